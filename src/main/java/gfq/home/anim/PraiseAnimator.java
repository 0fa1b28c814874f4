package gfq.home.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The praise effect: the icon pulses and the "+1" label rises and fades, then hides again.
 */
public class PraiseAnimator {

    public static void play(ImageView icon, final TextView plusOne) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(150);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        icon.startAnimation(pulse);

        AnimationSet rise = new AnimationSet(true);
        rise.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f));
        rise.addAnimation(new AlphaAnimation(1f, 0f));
        rise.setDuration(600);
        rise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                plusOne.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        plusOne.setVisibility(View.VISIBLE);
        plusOne.startAnimation(rise);
    }

    public static void playAnimation(ImageView icon, TextView plusOne) {
        play(icon, plusOne);
    }
}
