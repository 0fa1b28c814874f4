/*
 * Lays out a live-stream list in up to four parts. These are one banner row holding up to three
 * items from the past week, one advance-notice row, a headed newest section of other items up to
 * two weeks old, and a headed review section of older items. setItems and appendItems rebuild the
 * section lists through sortItems. getItemCount then turns the list sizes into boundary positions
 * that getItemViewType, onBindViewHolder and DividerDecoration all read, so each of those reads
 * depends on getItemCount having run since the last sortItems.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.base.other.PlaceholderAdapter;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.BannerViewHolder;
import cn.com.syrevan.electricityheadline.holder.LiveNewestViewHolder;
import cn.com.syrevan.electricityheadline.holder.LiveNoticeViewHolder;
import cn.com.syrevan.electricityheadline.holder.LiveReviewViewHolder;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;

import com.google.gson.Gson;

import gfq.home.common.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends PlaceholderAdapter {

    private static final String TAG = LiveListAdapter.class.getSimpleName();

    private Context context;
    private int mode;

    /**
     * The one item shown in the notice row, picked by sortItems and kept out of every section; it
     * is null when no title matches.
     */
    private ItemsBean advanceNotice;

    /**
     * DividerDecoration reads these from the attached adapter. They hold whatever this instance's
     * last getItemCount call computed.
     */
    private int newestEnd;
    private int reviewEnd;
    private int recentEnd;
    private int totalEnd;

    private List<ItemsBean> allItems;   // 所有数据

    private List<ItemsBean> recentItems;    // 最近一周的直播，轮播图展示，最多展示3个
    private List<ItemsBean> twoWeekItems;   // 一周内轮播图之外的及两周内的直播，最新展示
    private List<ItemsBean> olderItems; // 大于两周的直播，重温展示


    /**
     * The lists start out null, so each check here creates an empty list, which lets getItemCount
     * return 0 before any data arrives.
     */
    public LiveListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        if (recentItems == null) recentItems = new ArrayList<>();
        if (twoWeekItems == null) twoWeekItems = new ArrayList<>();
        if (olderItems == null) olderItems = new ArrayList<>();
        if (allItems == null) allItems = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so a later appendItems adds into the
     * caller's list.
     */
    public void setItems(List<ItemsBean> items) {
        allItems = items == null ? new ArrayList<>() : items;
        sortItems();
        notifyDataSetChanged();
    }

    public void appendItems(List<ItemsBean> items) {
        // Empty or null input returns before any sorting or notifying.
        if (items == null || items.size() == 0) return;
        if (allItems == null) allItems = new ArrayList<>();
        allItems.addAll(items);
        sortItems();
        notifyDataSetChanged();
    }

    public List<ItemsBean> getItems() {
        return allItems;
    }

    private ItemsBean createNoticeBean() {
        ItemsBean item = new Gson().fromJson("{\n" +
                "                \"comment\": 0,\n" +
                "                \"headImg\": \"http://img.news.example/image/20170922/6364168859758593865340608.jpg?t=1506062995674\",\n" +
                "                \"id\": 777,\n" +
                "                \"imageList\": \"http://img.news.example/image/20170922/6364168859758593865340608.jpg?t=1506062995674\",\n" +
                "                \"indate\": \"2017-09-22 14:49:47\",\n" +
                "                \"isAd\": true,\n" +
                "                \"jumpType\": 1,\n" +
                "                \"newType\": 3,\n" +
                "                \"showTempate\": 0,\n" +
                "                \"tid\": 777,\n" +
                "                \"title\": \"河南省第二届光伏论坛暨光伏扶贫研讨会\",\n" +
                "                \"url\": \"https://api.news.example/home/TopicNews/3/777/?isapp=0\"\n" +
                "            }", ItemsBean.class);
        item.setTitle("直播预告|**********|直播时间$$$$$$$$$$");
        return item;
    }

    /**
     * Rebuilds everything from allItems: the section lists are cleared and advanceNotice is reset
     * first, so items never pile up across calls.
     */
    private void sortItems() {
        if (recentItems != null) recentItems.clear();
        if (twoWeekItems != null) twoWeekItems.clear();
        if (olderItems != null) olderItems.clear();
        advanceNotice = null;
        // Because this starts at 0, only a notice whose indate is above 0 can be picked; on a tie
        // the earlier item in allItems wins, since the comparison is strict.
        long latestNoticeTime = 0;
        for (ItemsBean item : allItems) {
            // 获取直播预告
            long indate = TimeUtils.parseWithPattern(item.getIndate(), "yyyy-MM-dd HH:mm:ss");
            // The latest-dated title match becomes advanceNotice; other matches stay in the
            // sections.
            if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().contains(context.getString(R.string.live_advance_notice))
                    && indate > latestNoticeTime) {
                advanceNotice = item;
                AppLogger.log(LiveListAdapter.class, "直播预告：" + indate + "   当前时间：" + System.currentTimeMillis());
                latestNoticeTime = indate;
            }
        }
        for (ItemsBean item : allItems) {
            // This is an identity check, so only the chosen notice object is skipped; another item
            // with the same fields still lands in a section.
            if (item == advanceNotice) continue;

            // Age is measured in seconds from now, with now taken again for each item. Seven days
            // is 604800 seconds and fourteen days is 1209600. For example, an item 8 days old
            // (691200 seconds) goes to twoWeekItems, and a fourth item from the past week also
            // overflows there once the banner holds three.
            long now = System.currentTimeMillis() / 1000;
            long creating = TimeUtils.parseDateTime(item.getIndate()) / 1000;
            if (now - creating <= 24 * 60 * 60 * 7) {
                if (recentItems.size() < 3) {
                    recentItems.add(item);
                } else {
                    twoWeekItems.add(item);
                }
            } else if (now - creating <= 24 * 60 * 60 * 14) {
                twoWeekItems.add(item);
            } else {
                olderItems.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // 计算各分区的结束位置，最新、重温分区各多一项标题
        int total = 0;
        // The banner takes one row however many recent items there are. Example: 2 recent, a
        // notice, 4 two-week and 3 older items give recentEnd 1, newestEnd 2, reviewEnd 7 and
        // totalEnd 11. That makes row 0 the banner, row 1 the notice, row 2 the newest header,
        // rows 3 to 6 the two-week items, row 7 the review header and rows 8 to 10 the older
        // items.
        recentEnd = recentItems == null || recentItems.size() == 0 ? 0 : 1;
        total += recentEnd;

        newestEnd = advanceNotice == null ? total : total + 1;
        total = newestEnd;
        // An empty section adds no header either, so reviewEnd then equals newestEnd.
        if (twoWeekItems != null && twoWeekItems.size() != 0) total += (twoWeekItems.size() + 1);
        reviewEnd = total;

        if (olderItems != null && olderItems.size() != 0) total += (olderItems.size() + 1);
        totalEnd = total;
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // 101 to 104 pair with the holders in onCreateViewHolder; 105 is the header type and the
        // fallback for the first row of the newest and review ranges.
        int viewType = 105;
        if (position < recentEnd) {
            viewType = 101;
        } else if (position < newestEnd) {
            viewType = 102;
        } else if (position < reviewEnd) {
            // The first row of the newest range is its header. With no two-week items the ranges
            // collapse and newestEnd equals reviewEnd, so that row falls through to the branch
            // below, where it is the review header.
            if (position != newestEnd) {
                viewType = 103;
            }
        } else if (position < totalEnd) {
            if (position != reviewEnd) {
                viewType = 104;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 101:
                holder = new BannerViewHolder(parent);
                break;
            case 102:
                holder = new LiveNoticeViewHolder(parent);
                break;
            case 103:
                holder = new LiveNewestViewHolder(parent);
                break;
            case 104:
                holder = new LiveReviewViewHolder(parent);
                break;
            case 105:
            default:
                holder = new StaticTextHolder(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof StaticTextHolder) {
            StaticTextHolder staticTextHolder = (StaticTextHolder) holder;
            // A header at newestEnd reads as newest unless the two-week section is empty; in that
            // case newestEnd equals reviewEnd and the single header reads as review.
            staticTextHolder.textView.setText(position == newestEnd && position != reviewEnd ? R.string.live_newest : R.string.live_review);
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindBanner(recentItems);
        } else if (holder instanceof LiveNoticeViewHolder) {
            ((LiveNoticeViewHolder) holder).bind(advanceNotice);
        } else if (holder instanceof LiveNewestViewHolder) {
            LiveNewestViewHolder newestViewHolder = (LiveNewestViewHolder) holder;
            // Subtracts the header row: with newestEnd 2, row 3 maps to twoWeekItems[0].
            int index = 1;
            index += newestEnd;
            newestViewHolder.bind(twoWeekItems.get(position - index));
        } else if (holder instanceof LiveReviewViewHolder) {
            LiveReviewViewHolder reviewViewHolder = (LiveReviewViewHolder) holder;
            // Uses the same offset past the review header: with reviewEnd 7, row 8 maps to
            // olderItems[0].
            int index = 1;
            index += reviewEnd;
            reviewViewHolder.bind(olderItems.get(position - index));
        }
    }

    // 最新 重温标签
    private class StaticTextHolder extends BaseViewHolder {

        private Context context;
        private ViewGroup container;
        private TextView textView;

        public StaticTextHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_live_static_text, parent, false));
            container = (ViewGroup) findView(itemView, R.id.container);
            textView = (TextView) findView(itemView, R.id.tvStaticText);
        }
    }

    /**
     * Needs a LiveListAdapter attached to the RecyclerView, since both methods cast the adapter
     * and read its section boundaries.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight = 60 * 2;
        private Drawable divider;

        /**
         * dividerHeight is in pixels and replaces the field's default; the drawable comes from
         * shape_gray_divider_50dp.
         */
        public DividerDecoration(Context context, int dividerHeight) {
            this.divider = ContextCompat.getDrawable(context, R.drawable.shape_gray_divider_50dp);
            this.dividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row except the headers and the first row under each header reserves
            // dividerHeight pixels below it for the divider that onDraw paints. With newestEnd 2
            // and reviewEnd 7, rows 2, 3, 7 and 8 get no gap.
            int position = parent.getChildLayoutPosition(view);
            int total = parent.getAdapter().getItemCount();
            LiveListAdapter adapter = (LiveListAdapter) parent.getAdapter();
            int height = 0;
            if (position != adapter.newestEnd && position != adapter.newestEnd + 1 && position != adapter.reviewEnd &&
                    position != adapter.reviewEnd + 1) height = dividerHeight;
            outRect.set(0, 0, 0, height);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        public void drawDividers(Canvas canvas, RecyclerView parent) {
            final int childCount = parent.getChildCount();
            LiveListAdapter adapter = (LiveListAdapter) parent.getAdapter();
            int foot = childCount - 1;
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                int position = parent.getChildLayoutPosition(child);
                // Header rows and the first row under each header never get a divider drawn, and
                // neither does the last visible child.
                if (position == adapter.newestEnd || position == adapter.newestEnd + 1 ||
                        position == adapter.reviewEnd || position == adapter.reviewEnd + 1) continue;
                // The divider fills the gap reserved by getItemOffsets: it spans the child's
                // width, starts just below the child's bottom margin and is dividerHeight tall.
                final int left = child.getLeft();
                final int right = child.getRight();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                if (i != foot) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }

    }

}
