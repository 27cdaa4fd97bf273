/*
 * Answer for the credits record. Besides code and msg from BaseEntity, it has its own message
 * field for the text, and data holding the entries and the credit total.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Credits record (old mobile path): success is code 0 and the text is in message.
 */
public class BiEntity extends BaseEntity {
    /**
     * A separate field from BaseEntity's msg; read this one for the text.
     */
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * An int, so the total carries no fraction.
         */
        private int credits;

        public List<ListBean> getList() {
            return list;
        }

        public int getCredits() {
            return credits;
        }

        /**
         * get_credits is signed: negative for spending.
         */
        public static class ListBean {
            private String message;
            private String get_time;
            private int get_credits;

            public String getMessage() {
                return message;
            }

            public String getGet_time() {
                return get_time;
            }

            public int getGet_credits() {
                return get_credits;
            }
        }
    }
}
