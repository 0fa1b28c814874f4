/*
 * Turns touch events into debounced clicks. Each ACTION_UP is compared with the time of the last
 * accepted one, and only a gap longer than DEBOUNCE_INTERVAL calls onThrottledClick.
 */
package gfq.home.utils.listener;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public abstract class ThrottleClickListener implements View.OnTouchListener {
    /**
     * 1000毫秒内不能再次点击
     */
    public static final int DEBOUNCE_INTERVAL = 1000;
    private long lastClickTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                long time = Calendar.getInstance().getTimeInMillis();
                // The test is strict: after a click accepted at 5000 ms, an up at 6000 is dropped
                // and one at 6001 passes.
                if (time - lastClickTime > DEBOUNCE_INTERVAL) {
                    lastClickTime = time;
                    onThrottledClick(v);
                }
                break;
            default:
                break;
        }

        // Every event is consumed, so the view's own click and long-press handling never run.
        return true;
    }

    /**
     * 防止连续点击监听
     */
    public abstract void onThrottledClick(View view);

}
