package net.galbemex.syy.bean;

import java.util.List;

/**
 * Task (event) list response.
 */
public class TaskEntity {
    private int code;
    private String msg;
    private List<TaskVO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TaskVO> getData() {
        return data;
    }
}
