package net.galbemex.syy.bean;

/**
 * Plain response: a status code and a message, no data.
 */
public class BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
