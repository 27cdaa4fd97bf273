/*
 * Shared constants; qrcode is built from BASE_URL when the class loads.
 */
package net.galbemex.syy.base;

import net.galbemex.syy.http.RetrofitUtils;

public class GlobalField {
    // 关于页的二维码图片
    public static final String qrcode = RetrofitUtils.BASE_URL + "static/qrcode.png";
}
