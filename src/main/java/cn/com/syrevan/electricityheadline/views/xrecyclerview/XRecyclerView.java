/*
 * Wraps the caller's adapter in WrapAdapter, which maps list positions to frame views or inner
 * items. dataObserver forwards the inner adapter's changes shifted by the header count. Touch
 * moves resize RefreshHeader, and a scroll that stops on the last position calls loadMore. The
 * listener's onRefresh and onLoadMore must be answered with refreshComplete, loadMoreComplete or
 * setNoMore, because the header state and loadingData block further requests until then.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header, extra header views and a load-more footer. The
 * adapter given to setAdapter is wrapped: position 0 is the refresh header (while pull refresh is
 * enabled), then the added headers, the items, and last the footer (while load more is enabled).
 */
public class XRecyclerView extends RecyclerView {

    /**
     * onRefresh comes from a release past the header's full height or from refresh(); onLoadMore
     * comes from loadMore(). While a refresh is running, no load more starts.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Frame view types are negative so inner items keep their own types, and the inner adapter's
     * types must not collide with them. Header types count down from TYPE_HEADER_BASE: header 0 is
     * -1000 and header 2 is -1002. Both -4 and -3 stay above -1000, so the header test in
     * onCreateViewHolder never catches them.
     */
    private static final int TYPE_REFRESH_HEADER = -4;
    private static final int TYPE_FOOTER = -3;
    private static final int TYPE_HEADER_BASE = -1000;
    /**
     * Finger travel is divided by this rate, so a 100 px pull grows the header by 50 px.
     */
    private static final float DRAG_RATE = 2f;

    /**
     * The list order is the display order, and each header's index in it gives its view type.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private final LoadingFooter footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from loadMore until loadMoreComplete or setNoMore; while it is set, no further
     * onLoadMore is sent.
     */
    private boolean loadingData;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * -1 means there is no previous Y, and the next touch event seeds it.
     */
    private float lastY = -1;

    /**
     * Shifts every inner position by the wrapper's header count. With pull refresh on and two
     * added headers the count is 3, so an inner insert at 0 becomes a wrapper insert at 3.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.headerCount(), toPosition + wrapAdapter.headerCount());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and footer are built once and reused; each is the only view of its frame
        // holder.
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // Toggling pull refresh changes the header count and shifts every position, so the whole
        // wrapper is redrawn.
        pullRefreshEnabled = enabled;
        notifyStructureChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning load more off also hides the footer, then the footer position is removed from
        // the count.
        if (!enabled) {
            footer.setState(LoadingFooter.STATE_COMPLETE);
        }
        notifyStructureChanged();
    }

    /**
     * The style numbers name loading animations; every style shows the platform's spinner here.
     */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /**
     * imageRes is shown while pulling; animationRes (an animation-list) runs while refreshing.
     */
    public void setRefreshAnimation(int imageRes, int animationRes) {
        refreshHeader.setAnimation(imageRes, animationRes);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyStructureChanged();
    }

    /**
     * With noMore the footer says so and no further onLoadMore is asked for.
     */
    public void setNoMore(boolean noMore) {
        // Clearing loadingData here means setNoMore also ends a running load more.
        loadingData = false;
        this.noMore = noMore;
        footer.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    public void loadMoreComplete() {
        loadingData = false;
        footer.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    public void refreshComplete() {
        // Collapses the header and resets noMore, so paging can start again after a refresh.
        refreshHeader.refreshComplete(null);
        setNoMore(false);
    }

    /**
     * Also shows when the list was last refreshed.
     */
    public void refreshComplete(String refreshTime) {
        refreshHeader.refreshComplete(refreshTime);
        setNoMore(false);
    }

    /**
     * Shows the refresh header and asks the listener to refresh, as a pull would.
     */
    public void refresh() {
        // The state check means a refresh already in progress gets no second onRefresh.
        if (pullRefreshEnabled && loadingListener != null && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            loadingListener.onRefresh();
        }
    }

    /**
     * Asks the listener for the next page, as reaching the end of the list would.
     */
    public void loadMore() {
        // Every guard must pass: a listener, load more enabled, no load already running, more data
        // expected, and no refresh in progress.
        if (loadingListener != null && loadingMoreEnabled && !loadingData && !noMore
                && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
            loadingData = true;
            footer.setState(LoadingFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    public void reset() {
        // Ends any load more and any refresh, and clears noMore.
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old inner adapter to the new one, so changes in the old
        // adapter stop reaching the list.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        // A null adapter clears the list and leaves no wrapper.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * The adapter given to setAdapter, not the wrapper.
     */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a GridLayoutManager gets a span lookup: headers and the footer take the full span
        // count, and items take one span. A lookup set on the manager later replaces this one.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isFrame(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load more is checked only when scrolling comes to rest.
        if (state == SCROLL_STATE_IDLE && isAtLastItem()) {
            loadMore();
        }
    }

    /**
     * Requires the wrapper's last position to be visible and the adapter to hold more positions
     * than the views laid out, so a list whose items all fit on screen never triggers load more.
     * For staggered grids, the furthest last-visible position across the spans is used; any other
     * layout manager never triggers load more.
     */
    private boolean isAtLastItem() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || wrapAdapter == null) {
            return false;
        }
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = last[0];
            for (int position : last) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return false;
        }
        return lastVisible >= wrapAdapter.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount();
    }

    /**
     * Raw screen Y is used because the list's own coordinates shift while the header grows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        // The action is not masked, so every action other than down and move ends the pull.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    // A pull only grows the header at the top of the list and while no refresh is
                    // running.
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // Returning false while the header shows keeps the list itself from
                        // scrolling with the pull.
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                // On release the header either snaps to refreshing and triggers onRefresh, or
                // collapses.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Treats the list as being at its top whenever the refresh header view has a parent, which
     * holds while position 0 is attached to the list.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    private void notifyStructureChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts dp to pixels with the display metrics: 60 dp at density 2 gives 120 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * One slot for the refresh header while pull refresh is on, plus one per added header.
         */
        int headerCount() {
            return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
        }

        boolean isFrame(int position) {
            // The footer is a frame only while load more is enabled, because only then does it
            // hold the last position.
            return position < headerCount() || (loadingMoreEnabled && position == getItemCount() - 1);
        }

        @Override
        public int getItemCount() {
            // With pull refresh on, one added header, 10 items and load more on, the count is 1 +
            // 1 + 10 + 1 = 13.
            return headerCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // In that 13-position case, 0 gives -4, 1 gives -1000, 2 to 11 give the inner types of
            // items 0 to 9, and 12 gives TYPE_FOOTER.
            if (pullRefreshEnabled && position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int header = position - (pullRefreshEnabled ? 1 : 0);
            if (header < headerViews.size()) {
                return TYPE_HEADER_BASE - header;
            }
            int item = position - headerCount();
            if (item < adapter.getItemCount()) {
                return adapter.getItemViewType(item);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCount();
            // Frame positions have no stable id.
            return item >= 0 && item < adapter.getItemCount() ? adapter.getItemId(item) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Each frame type always returns a holder around the same single view instance.
                return new FrameHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FrameHolder(footer);
            }
            if (viewType <= TYPE_HEADER_BASE) {
                // Reverses the header type: -1002 maps back to header index 2.
                return new FrameHolder(headerViews.get(TYPE_HEADER_BASE - viewType));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int item = position - headerCount();
            // Frame holders are not bound, since each already holds its own view. Items are bound
            // at their inner position.
            if (!(holder instanceof FrameHolder) && item >= 0 && item < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, item);
            }
        }

        /** A partial change (with payloads) reaches the adapter's own payload bind. */
        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int item = position - headerCount();
            // Same position mapping as the bind above, with the payloads passed through.
            if (!(holder instanceof FrameHolder) && item >= 0 && item < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, item, payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, frame views are given full span so they cross every column.
            if (holder instanceof FrameHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private static class FrameHolder extends ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
            // Views without layout params get full width and wrap-content height; views that
            // already have params keep them.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * The pull-to-refresh header: its height follows the finger; released past its full height it
     * refreshes.
     */
    private static class RefreshHeader extends LinearLayout {
        /**
         * The states are compared by number (state <= STATE_RELEASE_TO_REFRESH, state <
         * STATE_REFRESHING), so their order matters.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        /**
         * The header's visible height is content's layout-param height. It starts at 0, so the
         * header is collapsed.
         */
        private final LinearLayout content;
        private final ImageView arrow;
        private final ProgressBar progress;
        private final TextView status;
        private final TextView time;
        /**
         * 60 dp in pixels, used both as the release threshold and as the height held while
         * refreshing.
         */
        private final int measuredHeight;
        /**
         * 0 means no animation is set, and the platform spinner shows while refreshing.
         */
        private int animationRes;
        private int imageRes;
        /**
         * Read by the list to block pulls, refreshes and load more while a refresh is running.
         */
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            arrow = new ImageView(context);
            arrow.setImageResource(android.R.drawable.arrow_down_float);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(dp(context, 10), 0, 0, 0);
            status = new TextView(context);
            status.setText(R.string.xrv_pull_to_refresh);
            time = new TextView(context);
            time.setVisibility(GONE);
            texts.addView(status);
            texts.addView(time);
            content.addView(arrow);
            content.addView(progress);
            content.addView(texts);
            measuredHeight = dp(context, 60);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        void setAnimation(int imageRes, int animationRes) {
            arrow.setImageResource(imageRes);
            this.imageRes = imageRes;
            this.animationRes = animationRes;
        }

        int getVisibleHeight() {
            // Reads the layout-param height rather than the measured height, so it reflects the
            // last value set even before layout runs.
            return content.getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // The height never goes below 0, however far the finger moves up.
            lp.height = Math.max(0, height);
            content.setLayoutParams(lp);
        }

        void onMove(float delta) {
            // A collapsed header starts growing only on a downward move; once it is visible,
            // upward moves shrink it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                // Only normal and release states follow the height. With a 120 px threshold, 130
                // shows release-to-refresh and dropping back to 110 shows pull-to-refresh again.
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > measuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Returns true when the release starts a refresh.
         */
        boolean releaseAction() {
            boolean refreshing = false;
            // Releasing above the threshold starts refreshing, which snaps the height to
            // measuredHeight.
            if (getVisibleHeight() > measuredHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                refreshing = true;
            }
            // Any release that does not leave a refresh running collapses the header.
            if (state != STATE_REFRESHING) {
                setVisibleHeight(0);
            }
            return refreshing;
        }

        void refreshComplete(String refreshTime) {
            if (refreshTime != null) {
                time.setText(refreshTime);
                time.setVisibility(VISIBLE);
            }
            // DONE stops the animation and restores the pull image, then NORMAL right away
            // restores the arrow, spinner visibility and pull text, so the done text is not left
            // showing.
            setState(STATE_DONE);
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }

        void setState(int newState) {
            state = newState;
            // The drawable is read before the switch, so in DONE it is the animation still
            // running.
            Drawable drawable = arrow.getDrawable();
            switch (newState) {
                case STATE_REFRESHING:
                    setVisibleHeight(measuredHeight);
                    status.setText(R.string.xrv_refreshing);
                    // With an animation set, the arrow view plays it in place of the spinner.
                    if (animationRes != 0) {
                        arrow.setImageResource(animationRes);
                        if (arrow.getDrawable() instanceof AnimationDrawable) {
                            ((AnimationDrawable) arrow.getDrawable()).start();
                        }
                    } else {
                        arrow.setVisibility(GONE);
                        progress.setVisibility(VISIBLE);
                    }
                    break;
                case STATE_DONE:
                    status.setText(R.string.xrv_refresh_done);
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    if (animationRes != 0) {
                        arrow.setImageResource(imageRes);
                    }
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    status.setText(R.string.xrv_release_to_refresh);
                    break;
                default:
                    status.setText(R.string.xrv_pull_to_refresh);
                    arrow.setVisibility(VISIBLE);
                    progress.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * The footer: a spinner while a page loads, "no more" at the end, hidden otherwise.
     */
    private static class LoadingFooter extends LinearLayout {
        /**
         * The values are compared directly in setState; any state other than loading or no-more
         * hides the footer.
         */
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NO_MORE = 2;

        private final ProgressBar progress;
        private final TextView text;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setPadding(0, dp(context, 10), 0, dp(context, 10));
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            text = new TextView(context);
            text.setPadding(dp(context, 10), 0, 0, 0);
            addView(progress);
            addView(text);
            // The footer starts hidden, although its position remains in the wrapper while load
            // more is enabled.
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            switch (state) {
                case STATE_LOADING:
                    progress.setVisibility(VISIBLE);
                    text.setText(R.string.xrv_loading_more);
                    setVisibility(VISIBLE);
                    break;
                case STATE_NO_MORE:
                    progress.setVisibility(GONE);
                    text.setText(R.string.xrv_no_more);
                    setVisibility(VISIBLE);
                    break;
                default:
                    // Complete hides the whole footer with GONE, so it takes no space even though
                    // its position remains in the adapter.
                    setVisibility(GONE);
                    break;
            }
        }
    }
}
