package app.home.utils;

import android.content.Context;

/**
 * dp to pixels for the screen's density, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
