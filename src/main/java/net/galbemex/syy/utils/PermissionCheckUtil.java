/*
 * Checks and requests runtime permissions as a group. checkPermissions stops at the first one not
 * granted. requestPermissions shows at most one hint toast naming the group, then asks for all of
 * them with request code 1, so the activity's result callback must handle that code.
 */
package net.galbemex.syy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionCheckUtil {

    // true only when every permission is granted
    public static boolean checkPermissions(Context context, String[] permissions) {
        // An empty array passes, returning true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // label names the permissions in the hint shown after an earlier refusal
    public static void requestPermissions(Activity activity, String[] permissions, String label) {
        for (String permission : permissions) {
            // A rationale is offered only after an earlier refusal, so the hint appears only then,
            // and at most once per call.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ToastUtils.shortToast(activity, "请允许" + label);
                break;
            }
        }
        // Every permission is requested again, even ones already granted.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
