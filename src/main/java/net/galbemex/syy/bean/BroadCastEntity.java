/*
 * Answer for the home ticker; data is a list of entries that each carry only a title string.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Broadcast titles for the home ticker.
 */
public class BroadCastEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
