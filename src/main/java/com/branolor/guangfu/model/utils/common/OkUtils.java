/*
 * Helper methods that read screen metrics, connectivity and activity state from the given Context
 * or Activity; none of them keeps any state.
 */
package com.branolor.guangfu.model.utils.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * Device and screen state: screen size, network, whether an activity still runs.
 */
public final class OkUtils {

    private OkUtils() {
    }

    /** The screen size as "width*height" in pixels. */
    public static String getScreenWxH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 screen gives "1080*1920".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static boolean checkNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActivityLive(Activity activity) {
        // A null activity, one that is finishing, or one that is destroyed all count as not live.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
