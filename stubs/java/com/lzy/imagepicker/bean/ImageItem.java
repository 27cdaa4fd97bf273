// Stand-in for lzy imagepicker: only the API this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** 选中的一张图片 */
public class ImageItem implements Serializable {
    public String path;
}
