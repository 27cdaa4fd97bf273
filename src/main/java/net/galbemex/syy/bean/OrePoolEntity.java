/*
 * Answer listing ore pool totals; each row is a name and a value, both text, so labels and amounts
 * are shown as the server sends them.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Ore pool totals, one name/value row each.
 */
public class OrePoolEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
