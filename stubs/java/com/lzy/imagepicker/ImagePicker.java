// Stand-in for lzy imagepicker: only the API this app calls.
package com.lzy.imagepicker;

/** 选图设置（全局单例，设置会一直保留），由 ImageGridActivity 读取 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final ImagePicker INSTANCE = new ImagePicker();
    private boolean crop;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** 选中后裁成居中的正方形 */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    /** 只有单选：ImageGridActivity 点一张即返回，所以单选的设置无事可做 */
    public void setMultiMode(boolean multiMode) {
    }

    public void setSelectLimit(int selectLimit) {
    }
}
