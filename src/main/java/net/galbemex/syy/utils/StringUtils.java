/*
 * Small static formatting helpers: the current date, two-digit padding, decimal rounding and a
 * count badge that hides itself.
 */
package net.galbemex.syy.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串、日期、数字格式
 */
public class StringUtils {

    // 今天，yyyy-MM-dd
    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        // Uses the default locale and time zone of the device.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // 补零到两位：3 -> "03"
    public static String getZero(int num) {
        return getZero(String.valueOf(num));
    }

    public static String getZero(String num) {
        // Pads only one-character strings: "3" becomes "03", while "12" and "123" are returned
        // unchanged.
        return num.length() < 2 ? "0" + num : num;
    }

    // 四舍五入到 scale 位小数，不用科学计数法
    public static String round(double num, int scale) {
        // BigDecimal.valueOf goes through the double's shortest text, so 2.345 to 2 places gives
        // "2.35", and toPlainString avoids forms like "1E+3".
        return BigDecimal.valueOf(num).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    // 数量角标：大于 0 时显示，否则隐藏
    public static void setNum(TextView tv, String num) {
        // The text must be an integer; anything else makes parseInt throw.
        if (!TextUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
            tv.setText(num);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
