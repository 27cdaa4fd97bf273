/*
 * Answer listing coffers capital records; each row has a title, value, date and status, all kept
 * as the strings sent.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Coffers capital records.
 */
public class RechargeRecordEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String value;
        private String date;
        /**
         * Text, so compare it as a string.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
