package net.galbemex.syy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入校验
 */
public class ValidateUtil {

    // An empty (after trim) field fails and its hint is shown as the toast.
    public static boolean verifyEditText(EditText et, Context context) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            ToastUtils.shortToast(context, et.getHint() == null ? null : et.getHint().toString());
            return false;
        }
        return true;
    }
}
