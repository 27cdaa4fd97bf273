package net.galbemex.syy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Token types that can be traded; price is the AGC price of one unit.
 */
public class TradeEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Passed between the money screens as the extra "CurrTrade".
     */
    public static class DataBean implements Serializable {
        private int id;
        private String symbol;
        private double price;

        public int getId() {
            return id;
        }

        public String getSymbol() {
            return symbol;
        }

        public double getPrice() {
            return price;
        }
    }
}
