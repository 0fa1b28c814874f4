package cn.com.syrevan.electricityheadline.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The praise effect on an icon: it swells once and settles back.
 */
public class AnimationHelper {

    public static void playPraiseAnimation(ImageView icon) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(200);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        icon.startAnimation(pulse);
    }
}
