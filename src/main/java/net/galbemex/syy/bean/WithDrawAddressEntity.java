/*
 * Answer listing saved withdrawal addresses, each an address with a memo. DataBean is Serializable
 * so one entry can be put in an Intent.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Saved withdrawal addresses.
 */
public class WithDrawAddressEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returned to WithDrawActivity as the extra "WithDrawAddressEntity".
     */
    public static class DataBean implements Serializable {
        /**
         * Both fields are text with no setters.
         */
        private String memo;
        private String address;

        public String getMemo() {
            return memo;
        }

        public String getAddress() {
            return address;
        }
    }
}
