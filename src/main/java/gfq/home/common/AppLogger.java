package gfq.home.common;

import android.util.Log;

/**
 * Debug log under the caller's simple class name.
 */
public class AppLogger {

    public static void log(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }
}
