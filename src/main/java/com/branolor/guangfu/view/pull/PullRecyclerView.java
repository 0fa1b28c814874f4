/*
 * Lets a PullToRefreshLayout ask this RecyclerView whether it may be pulled. A direction is
 * allowed only while its flag is on and the list is already scrolled to that end.
 */
package com.branolor.guangfu.view.pull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that a PullToRefreshLayout pulls; each direction can be switched off.
 */
public class PullRecyclerView extends RecyclerView implements Pullable {

    /**
     * Both directions are enabled until a setter turns them off.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        // canScrollVertically(-1) is false only when the list shows its first row at the top, so a
        // pull down starts only from the top.
        return canPullDown && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return canPullUp && !canScrollVertically(1);
    }
}
