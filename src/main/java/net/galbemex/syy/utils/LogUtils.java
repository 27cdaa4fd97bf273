/*
 * Thin wrappers over android.util.Log for the error and debug levels.
 */
package net.galbemex.syy.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
