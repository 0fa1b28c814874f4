/*
 * Writes info and error messages to Logcat, using a fixed app tag unless the caller passes its
 * own.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "electricityheadline";

    public static void info(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
