package net.galbemex.syy.bean;

import java.util.List;

/**
 * Sign-in answer: msg heads the text, data lists the prizes won.
 */
public class PrizeEntity extends BaseEntity {
    private List<PrizeVO> data;

    public List<PrizeVO> getData() {
        return data;
    }
}
