package net.galbemex.syy.bean;

import java.util.List;

/**
 * Broadcast titles for the home ticker.
 */
public class BroadCastEntity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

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
