/*
 * Answer listing image entries; each DataBean carries one image string, and code and msg come from
 * BaseEntity.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Splash and loading images.
 */
public class BannerEntity extends BaseEntity {
    private List<DataBean> data;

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
