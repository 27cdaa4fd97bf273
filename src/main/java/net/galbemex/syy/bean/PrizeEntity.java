package net.galbemex.syy.bean;

import java.util.List;

/**
 * Sign-in answer: msg heads the text, data lists the prizes won.
 */
public class PrizeEntity {
    private int code;
    private String msg;
    private List<PrizeVO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PrizeVO> getData() {
        return data;
    }
}
