package com.branolor.guangfu.utils;

import android.util.Log;

/**
 * Debug output of the screens, under the given tag.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
