package net.galbemex.syy.bean;

/**
 * The envelope of every answer: a status code and a message; the other entities add their data.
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
