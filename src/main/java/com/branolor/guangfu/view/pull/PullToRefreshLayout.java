/*
 * Lets a Pullable child be dragged down from its top to refresh, or up from its end to load more,
 * by intercepting touches in dispatchTouchEvent. The drag distance lives in offset and moves the
 * content through translationY. Two text hints placed behind the content show the current step. On
 * release past trigger, the layout sets state, holds the content open at exactly trigger and calls
 * the listener. Further pulls are ignored until the owner calls refreshFinish or loadMoreFinish,
 * which returns state to IDLE and offset to 0.
 */
package com.branolor.guangfu.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branolor.guangfu.R;

/**
 * Holds a Pullable list. Pulled down at its top past the trigger distance and let go, it refreshes;
 * pulled up at its end, it loads more. It stays open with a hint until the owner calls
 * refreshFinish or loadMoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * While state is not IDLE, touches pass straight to the children, so a second refresh or load
     * cannot start.
     */
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener listener;
    private boolean touchAble = true;
    private int state = IDLE;
    private float lastY;
    /**
     * A positive offset means the content is pulled down (header showing); a negative one means it
     * is pulled up (footer showing).
     */
    private float offset;
    private final float trigger;
    private View content;
    private TextView headHint;
    private TextView footHint;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The trigger is 60dp in pixels; at density 2.0 it is 120px. The same value sets the
        // height of the hint views.
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When several children are Pullable, the last one found becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                content = getChildAt(i);
            }
        }
        headHint = hint(Gravity.TOP);
        footHint = hint(Gravity.BOTTOM);
    }

    private TextView hint(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // Index 0 puts each hint beneath the content in drawing order, so it appears only once the
        // content has moved aside.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) trigger, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no Pullable child, touch disabled, or a refresh or load running, events go through
        // untouched.
        if (!touchAble || content == null || state != IDLE) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger's movement is halved for resistance. A 40px drag moves the content
                // 20px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Once a pull has started, it keeps following the finger in that direction and is
                // clamped at 0, so a single drag cannot cross from refresh to load-more.
                if (offset > 0 || (offset == 0 && dy > 0 && pullable.canPullDown())) {
                    setOffset(Math.max(0, offset + dy));
                } else if (offset < 0 || (offset == 0 && dy < 0 && pullable.canPullUp())) {
                    setOffset(Math.min(0, offset + dy));
                }
                // While pulled, children get ACTION_CANCEL instead of the move, so the list stops
                // scrolling and drops any press. Returning true consumes the move.
                if (offset != 0) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel decides the outcome. At offset >= trigger a refresh starts, at
                // <= -trigger a load starts, and anything in between springs back to 0.
                if (offset >= trigger) {
                    startRefresh();
                    return true;
                } else if (offset <= -trigger) {
                    startLoadMore();
                    return true;
                } else if (offset != 0) {
                    setOffset(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        state = REFRESHING;
        // state is set before setOffset, so the header shows the refreshing text rather than a
        // pull hint.
        setOffset(trigger);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        setOffset(-trigger);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * Uses content without a null check. Callers reach it only once content is set.
     */
    private void setOffset(float value) {
        offset = value;
        content.setTranslationY(offset);
        if (state == REFRESHING) {
            headHint.setText(R.string.ptr_refreshing);
        } else if (state == LOADING) {
            footHint.setText(R.string.ptr_loading);
        } else {
            headHint.setText(offset >= trigger ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
            footHint.setText(offset <= -trigger ? R.string.ptr_release_to_load : R.string.ptr_pull_up_to_load);
        }
    }

    /** Ends a refresh; result is SUCCEED or FAIL. */
    public void refreshFinish(int result) {
        // The result is not read; both outcomes close the layout the same way.
        finish();
    }

    /** Ends a load-more; result is SUCCEED or FAIL. */
    public void loadMoreFinish(int result) {
        finish();
    }

    /**
     * Alias of refreshFinish.
     */
    public void finishRefresh(int result) {
        refreshFinish(result);
    }

    public void finishLoadMore(int result) {
        loadMoreFinish(result);
    }

    /**
     * state returns to IDLE before setOffset(0), so the hints fall back to their pull texts.
     */
    private void finish() {
        state = IDLE;
        if (content != null) {
            setOffset(0);
        }
    }
}
