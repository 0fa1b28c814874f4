package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Sizes in pixels for the screen's density, and an icon after a text.
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        return SystemUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return SystemUtils.dp2px(context, dp);
    }

    /**
     * Puts the icon right of the text; 0 takes it away.
     */
    public static void setTextDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * An icon right of the text, a few dp away from it.
     */
    public static void setIconDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablePadding(dp2px(textView.getContext(), 4));
        setTextDrawable(textView, resId);
    }
}
