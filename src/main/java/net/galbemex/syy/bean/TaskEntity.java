/*
 * Answer whose data is a list of TaskVO, one per task or event.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Task (event) list response.
 */
public class TaskEntity extends BaseEntity {
    private List<TaskVO> data;

    public List<TaskVO> getData() {
        return data;
    }
}
