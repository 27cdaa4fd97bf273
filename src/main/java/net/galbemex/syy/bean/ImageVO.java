package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * One picture for PhotoviewListActivity: status 1 = local file (webpathL), 7 = drawable id, else
 * path as Glide takes it (url or file path).
 */
public class ImageVO implements Serializable {
    private int status;
    private String webpathL;
    private int drawableId;
    private String path;

    public int getStatus() {
        return status;
    }

    public String getWebpathL() {
        return webpathL;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getPath() {
        return path;
    }
}
