/*
 * Turns a horizontal drag on a row into a translation of the surface view between 0 (closed) and
 * minus the bottom view's width (open). onInterceptTouchEvent records where the touch started and
 * claims the gesture once it is clearly sideways; onTouchEvent then moves the surface and decides
 * open or closed on release. open and close set the final offset, and only open notifies
 * listeners.
 */
package cn.com.syrevan.electricityheadline.views.rcswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A list row that swipes left to uncover the actions behind it. The last child is the surface
 * (the row itself); the first child is the bottom view, laid against the right edge. Releasing
 * past half the bottom view's width opens the row, otherwise it closes again.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The bottom view stays in place and the surface slides off it. */
        LayDown,
        /** The bottom view slides in together with the surface. */
        PullOut
    }

    /**
     * The default is PullOut. setShowMode reapplies the current offset, so the bottom view moves
     * straight to where the new mode puts it.
     */
    private ShowMode showMode = ShowMode.PullOut;
    private final ArrayList<SwipeItemListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY, startOffset;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        applyOffset(getSurfaceView().getTranslationX());
    }

    public void addSwipeListener(SwipeItemListener listener) {
        listeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildAt(0);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        applyOffset(-getBottomView().getWidth());
        // Listeners hear only the change from closed to open. A copy of the list is iterated, so a
        // listener may add listeners while it is being notified.
        if (!open) {
            open = true;
            for (SwipeItemListener listener : new ArrayList<>(listeners)) {
                listener.onSwipe(this);
            }
        }
    }

    public void close() {
        applyOffset(0);
        open = false;
    }

    private void applyOffset(float offset) {
        getSurfaceView().setTranslationX(offset);
        // In PullOut the bottom view sits its own width to the right of its laid-out place when
        // the offset is 0, and it slides in with the surface. With width 200 and offset -50 it is
        // shifted 150; at -200 it is in place.
        getBottomView().setTranslationX(showMode == ShowMode.PullOut ? getBottomView().getWidth() + offset : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        int width = bottomView.getMeasuredWidth();
        bottomView.layout(right - left - width, 0, right - left, bottomView.getMeasuredHeight());
        // Reapplying the offset after every layout keeps an open row open and a closed row closed
        // across relayouts.
        applyOffset(open ? -width : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move counts as a drag only past the touch slop and only when it is more
                // sideways than vertical. From then on the parent is told not to intercept, so an
                // enclosing list does not scroll during the swipe.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = getBottomView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the following events coming here even when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is the start offset plus finger travel, clamped to [-width, 0]. From
                // open with width 200 (offset -200), a 50 px move to the right gives -150.
                float offset = Math.max(-width, Math.min(0, startOffset + ev.getX() - downX));
                applyOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing past half the bottom view's width opens the row: with width 200, -101
                // opens and -100 closes.
                if (getSurfaceView().getTranslationX() < -width / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
