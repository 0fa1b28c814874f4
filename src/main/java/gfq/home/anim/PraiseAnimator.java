package gfq.home.anim;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.utils.HintUtility;

/**
 * The praise effect, the one the news comments play (HintUtility): the icon scales in, and the
 * "+1" label scales in and hides again.
 */
public class PraiseAnimator {

    public static void play(ImageView icon, TextView plusOne) {
        HintUtility.scaleIn(icon);
        HintUtility.scaleInThenHide(plusOne);
    }

    public static void playAnimation(ImageView icon, TextView plusOne) {
        play(icon, plusOne);
    }
}
