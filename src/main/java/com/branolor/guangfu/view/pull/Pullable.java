package com.branolor.guangfu.view.pull;

/**
 * The content of a PullToRefreshLayout: says whether it may be pulled down (it shows its top) or
 * up (it shows its end).
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
