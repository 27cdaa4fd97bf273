/*
 * Answer listing role skins; data splits them into man and woman lists, both of ManBean, each an
 * id with an image url.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Role skins, split into male and female lists of the same shape.
 */
public class RoleEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ManBean> man;
        /**
         * Uses ManBean as well, so code reading either list works the same way.
         */
        private List<ManBean> woman;

        public List<ManBean> getMan() {
            return man;
        }

        public List<ManBean> getWoman() {
            return woman;
        }

        public static class ManBean {
            private int id;
            private String url;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
