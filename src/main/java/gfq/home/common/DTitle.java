/*
 * Wraps an inflated title-bar view and finds its left icon, title, right icon and right text once,
 * in the constructor. The two set-up methods choose which right view shows: setIconsAndTitle shows
 * the icon, setTitleBar shows the text, and each hides the other. Colour setters take resource ids
 * and resolve them through the bar's Resources. The right click listener is shared by both right
 * views and fires only while the tapped view is enabled.
 */
package gfq.home.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolor.guangfu.R;

/**
 * The title bar of the community screens (layout view_d_title): a left icon, the title, and on the
 * right an icon or a text button. Colours are given as colour resource ids. Every setter returns
 * the bar so calls chain.
 */
public class DTitle {

    public interface LeftClickListener {
        void onClick();
    }

    public interface RightClickListener {
        void onClick();
    }

    private View bar;
    private ImageView leftIcon, rightIcon;
    private TextView titleText, rightText;

    /**
     * The bar must contain all four ids; any view not found is stored as null and fails in the
     * first setter that uses it.
     */
    public DTitle(View bar) {
        this.bar = bar;
        leftIcon = (ImageView) bar.findViewById(R.id.iv_d_title_left);
        titleText = (TextView) bar.findViewById(R.id.tv_d_title);
        rightIcon = (ImageView) bar.findViewById(R.id.iv_d_title_right);
        rightText = (TextView) bar.findViewById(R.id.tv_d_title_right);
    }

    /**
     * Shows the right icon and hides the right text.
     */
    public DTitle setIconsAndTitle(int leftRes, String title, int rightRes) {
        leftIcon.setImageResource(leftRes);
        titleText.setText(title);
        rightIcon.setImageResource(rightRes);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows the right text and hides the right icon.
     */
    public DTitle setTitleBar(int leftRes, String title, String right) {
        leftIcon.setImageResource(leftRes);
        titleText.setText(title);
        rightText.setText(right);
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        return this;
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so 18 means 18sp.
     */
    public DTitle setTitleSize(int sp) {
        titleText.setTextSize(sp);
        return this;
    }

    public DTitle setTextColor(int colorRes) {
        titleText.setTextColor(color(colorRes));
        return this;
    }

    /**
     * Alias of setTextColor.
     */
    public DTitle setTitleColor(int colorRes) {
        return setTextColor(colorRes);
    }

    public DTitle setBackgroundColorRes(int colorRes) {
        bar.setBackgroundColor(color(colorRes));
        return this;
    }

    /**
     * Takes a colour resource id, not a colour value; it delegates to setBackgroundColorRes.
     */
    public DTitle setBackgroundColor(int colorRes) {
        return setBackgroundColorRes(colorRes);
    }

    public DTitle setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    public DTitle setRightTextColor(int colorRes) {
        rightText.setTextColor(color(colorRes));
        return this;
    }

    /**
     * which names the right view the callers mean (113, the text button); a disabled button
     * ignores clicks.
     */
    public DTitle setRightEnabled(int which, boolean enabled) {
        // Changes only the right text button, whatever which is.
        rightText.setEnabled(enabled);
        return this;
    }

    /**
     * The listener is not null-checked, so a null listener fails on the first tap.
     */
    public DTitle setLeftClickListener(final LeftClickListener listener) {
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    public DTitle setRightClickListener(final RightClickListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled check lets setRightEnabled(…, false) mute the button without
                // removing its listener.
                if (v.isEnabled()) {
                    listener.onClick();
                }
            }
        };
        rightIcon.setOnClickListener(click);
        rightText.setOnClickListener(click);
        return this;
    }

    /**
     * Resolves a colour resource id into an ARGB value through the bar's Resources.
     */
    private int color(int colorRes) {
        return bar.getResources().getColor(colorRes);
    }
}
