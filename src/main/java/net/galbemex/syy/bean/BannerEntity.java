package net.galbemex.syy.bean;

import java.util.List;

/**
 * Splash and loading images.
 */
public class BannerEntity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
