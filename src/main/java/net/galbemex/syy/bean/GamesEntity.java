/*
 * Answer listing games, each with a display name, an icon and a page url; code and msg come from
 * BaseEntity.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Game list; url is the H5 page of the game.
 */
public class GamesEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
