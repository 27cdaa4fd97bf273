package net.galbemex.syy.bean;

import java.util.List;

/**
 * Trade log rows; num is signed text, e.g. "-3".
 */
public class TradeListEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String num;
        private String create_time;

        public String getRemark() {
            return remark;
        }

        public String getNum() {
            return num;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
