package cn.com.syrevan.electricityheadline.utils;

import android.widget.ImageView;

/**
 * The praise effect on an icon: it scales in, as the news comments' praise does (HintUtility).
 */
public class AnimationHelper {

    public static void playPraiseAnimation(ImageView icon) {
        HintUtility.scaleIn(icon);
    }
}
