package net.galbemex.syy.bean;

import java.util.List;

/**
 * Balances of the coffers or the wallet, one row per token.
 */
public class CoffersEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
