package net.galbemex.syy.bean;

/**
 * One prize won, e.g. name "AGC" with value "5".
 */
public class PrizeVO {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
