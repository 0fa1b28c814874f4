/*
 * Wraps Android Log. It adds a default tag, turns a null error message into text, and can split
 * long text into several log lines.
 */
package com.branolor.guangfu.model.utils.common;

import android.util.Log;

/**
 * Log output; complete() writes a long text in pieces so none is cut.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void complete(String tag, String msg, int pieceLength) {
        // For example, 2500 characters with pieceLength 1000 log three lines: 0–1000, 1000–2000
        // and 2000–2500. An empty message logs nothing.
        for (int start = 0; start < msg.length(); start += pieceLength) {
            Log.d(tag, msg.substring(start, Math.min(msg.length(), start + pieceLength)));
        }
    }
}
