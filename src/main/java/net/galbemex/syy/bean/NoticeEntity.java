package net.galbemex.syy.bean;

import java.util.List;

/**
 * Notice list response.
 */
public class NoticeEntity {
    private int code;
    private String msg;
    private List<NoticeVO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<NoticeVO> getData() {
        return data;
    }
}
