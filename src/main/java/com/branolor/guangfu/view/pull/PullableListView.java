/*
 * Serves a PullToRefreshLayout as a Pullable ListView and reports scroll speed through its own
 * OnScrollListener. On each scroll callback it compares the first visible row's index and top with
 * the previous values, and divides the pixels moved by the milliseconds elapsed. The latest scroll
 * state, taken from onScrollStateChanged, goes along with each speed.
 */
package com.branolor.guangfu.view.pull;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that a PullToRefreshLayout pulls, and that reports how fast it scrolls: a positive
 * speed (pixels per millisecond) while its content moves up, a negative one while it moves down.
 */
public class PullableListView extends ListView implements Pullable {

    public interface OnScrollViewListener {
        void onScrollSpeed(PullableListView scrollView, int scrollState, double speed);
    }

    /**
     * Only pulling down can be switched off; pulling up depends on whether the list has items.
     */
    private boolean canPullDown = true;
    private OnScrollViewListener scrollViewListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * The first visible index, its top and the time of the previous onScroll, used to measure the
     * next one.
     */
    private int lastPosition;
    private int lastTop;
    private long lastTime;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildAt(0) is the first visible row; with no rows, or no listener, nothing is
                // measured or stored.
                View first = getChildAt(0);
                if (first == null || scrollViewListener == null) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                int top = first.getTop();
                // For the same first row, the speed comes from how far its top moved: top going
                // from 0 to -30 gives 30, meaning the content moved up. If the first row changed,
                // each row is counted at the current first row's height, so going from row 3 to
                // row 5 with 100px rows gives 200.
                int moved = firstVisibleItem == lastPosition ? lastTop - top
                        : (firstVisibleItem - lastPosition) * first.getHeight();
                // Zero movement is skipped, and so is a second callback within the same
                // millisecond, which would divide by zero.
                if (moved != 0 && now > lastTime) {
                    scrollViewListener.onScrollSpeed(PullableListView.this, scrollState, (double) moved / (now - lastTime));
                }
                lastPosition = firstVisibleItem;
                lastTop = top;
                lastTime = now;
            }
        });
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean canPullDown() {
        return canPullDown && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        // A pull up needs at least one item and the list scrolled to its end.
        return getCount() > 0 && !canScrollVertically(1);
    }
}
