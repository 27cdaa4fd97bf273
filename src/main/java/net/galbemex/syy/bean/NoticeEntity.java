/*
 * Answer whose data is a list of NoticeVO, each one notice with HTML content.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Notice list response.
 */
public class NoticeEntity extends BaseEntity {
    private List<NoticeVO> data;

    public List<NoticeVO> getData() {
        return data;
    }
}
