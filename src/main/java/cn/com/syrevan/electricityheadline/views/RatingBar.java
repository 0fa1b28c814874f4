/*
 * Draws a score as a row of five image views created once in the constructor. setStar stores the
 * score and repaints every star, and setStarHalfDrawable swaps the half image and repaints using
 * the stored score.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.electricityheadline.R;

/**
 * Five stars showing a score from 0 to 5 in half steps: full stars, then a half star when the
 * score has a fraction, then empty stars.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private Drawable halfDrawable;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        halfDrawable = ContextCompat.getDrawable(context, R.mipmap.rc_ic_half_star);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new ImageView(context));
        }
        setStar(0);
    }

    public void setStarHalfDrawable(Drawable halfDrawable) {
        this.halfDrawable = halfDrawable;
        setStar(star);
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = (ImageView) getChildAt(i);
            // Star i is full when the score reaches i+1, half when the score lies strictly between
            // i and i+1, and empty otherwise. Any fraction gives a half star, so 3.5 and 3.1 both
            // show three full, one half and one empty. Scores above 5 show five full stars and
            // scores at or below 0 show five empty ones.
            if (i + 1 <= star) {
                view.setImageResource(R.mipmap.rc_ic_full_star);
            } else if (i < star) {
                view.setImageDrawable(halfDrawable);
            } else {
                view.setImageResource(R.mipmap.rc_ic_empty_star);
            }
        }
    }
}
