package gfq.home.utils.listener;

import android.view.View;

/**
 * A click listener that ignores a click within DEBOUNCE_INTERVAL ms of the last accepted one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int DEBOUNCE_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > DEBOUNCE_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
