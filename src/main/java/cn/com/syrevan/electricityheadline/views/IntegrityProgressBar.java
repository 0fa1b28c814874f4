package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A resume's integrity as a horizontal bar, filled to a fraction between 0 and 1.
 */
public class IntegrityProgressBar extends ProgressBar {

    public IntegrityProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setPercent(float percent) {
        setProgress(Math.round(percent * 100));
    }
}
