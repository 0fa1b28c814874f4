package cn.com.syrevan.electricityheadline.views.rcswipe;

/**
 * Told when a row's swipe layout has been swiped open.
 */
public interface SwipeItemListener {
    void onSwipe(SwipeLayout swipeLayout);
}
