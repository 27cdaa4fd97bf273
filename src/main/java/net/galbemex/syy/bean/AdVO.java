package net.galbemex.syy.bean;

/**
 * One banner of ADBannerView; id is the view tag.
 */
public class AdVO {
    private int id;
    private String title;
    private String img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
