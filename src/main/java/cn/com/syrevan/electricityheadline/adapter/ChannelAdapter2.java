/*
 * Backs a channel-picking guide list in one of three display modes fixed at construction: checkbox
 * rows, or image tiles from one of two icon sets (GF with eight icons, HB with ten). Every row's
 * view type is that mode, so createGuideHolder builds only one holder kind and bindViewHolder
 * dispatches on the holder's class. Each row shows its channel as selected when isTop is 1. Clicks
 * go to the OnItemClickListener with the row position, and the adapter never changes isTop itself.
 * insertRecommend, getTopChannels and hasTopChannel read or edit the channel list shared with the
 * caller, and the two nested decorations supply item spacing.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.fragment.NewsFragment;
import cn.com.syrevan.electricityheadline.utils.SystemUtils;

import java.util.ArrayList;

public class ChannelAdapter2 extends RecyclerView.Adapter{

    private static final String TAG = ChannelAdapter2.class.getSimpleName();

    public static final int TYPE_CHECKBOX   = 0;
    public static final int TYPE_IMAGE_GF  = 1;
    public static final int TYPE_IMAGE_HB  = 2;

    /**
     * Held by reference, so the insertion made by insertRecommend shows up in the caller's list
     * too, and bindViewHolder reads the list live on every bind.
     */
    private ArrayList<ChannelBean> channels;
    /**
     * One of the three TYPE_ constants; it is the view type of every row and also decides how
     * getItemCount and bindViewHolder map rows to channels.
     */
    private int mode;

    private OnItemClickListener listener;

    /**
     * GF icons indexed by row position, with one unselected and one selected resource per row;
     * each array has eight entries, so a GF row position must stay below eight.
     */
    private int[] unselectedGf = new int[]{R.mipmap.select_gf_1, R.mipmap.select_gf_2, R.mipmap.select_gf_3,
            R.mipmap.select_gf_4, R.mipmap.select_gf_5, R.mipmap.select_gf_6, R.mipmap.select_gf_7, R
            .mipmap.select_gf_8,};
    private int[] selectedGf = new int[]{R.mipmap.selected_gf_1, R.mipmap.selected_gf_2, R.mipmap.selected_gf_3,
            R.mipmap.selected_gf_4, R.mipmap.selected_gf_5, R.mipmap.selected_gf_6, R.mipmap.selected_gf_7, R
            .mipmap.selected_gf_8,};
    /**
     * HB counterparts with ten entries each, so an HB row position must stay below ten.
     */
    private int[] unselectedHb = new int[]{R.mipmap.select_hb_1, R.mipmap.select_hb_2, R.mipmap.select_hb_3,
            R.mipmap.select_hb_4, R.mipmap.select_hb_5, R.mipmap.select_hb_6, R.mipmap.select_hb_7, R
            .mipmap.select_hb_8, R.mipmap.select_hb_9, R.mipmap.select_hb_10,};
    private int[] selectedHb = new int[]{R.mipmap.selected_hb_1, R.mipmap.selected_hb_2, R.mipmap.selected_hb_3,
            R.mipmap.selected_hb_4, R.mipmap.selected_hb_5, R.mipmap.selected_hb_6, R.mipmap.selected_hb_7, R
            .mipmap.selected_hb_8, R.mipmap.selected_hb_9, R.mipmap.selected_hb_10,};

    /**
     * Receives the clicked view and the row position captured at bind time; in GF mode this is the
     * row, not the channel index, which is one higher for rows past 4.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public ChannelAdapter2(ArrayList<ChannelBean> channels, int mode) {
        this.channels = channels;
        this.mode = mode;
    }

    /**
     * Puts a fresh recommend channel, marked as top and headline, at index 0 of the shared list
     * and returns that same list; calling it twice leaves two such entries.
     */
    public ArrayList<ChannelBean> insertRecommend() {
        ChannelBean bean = new ChannelBean();
        bean.setTitle("推荐");
        bean.setId(NewsFragment.RECOMMEND_ID);
        bean.setIsTop(1);
        bean.setHeadline(true);
        channels.add(0, bean);
        return channels;
    }

    /**
     * Builds a new list led by a fresh recommend channel, then adds every channel with isTop 1 in
     * list order, skipping any entry that already carries RECOMMEND_ID so the recommend channel
     * appears once. Example: [recommend, A top, B not top, C top] gives [new recommend, A, C].
     */
    public ArrayList<ChannelBean> getTopChannels() {
        ArrayList<ChannelBean> topChannels = new ArrayList<>();
        ChannelBean recommend = new ChannelBean();
        recommend.setTitle("推荐");
        recommend.setId(NewsFragment.RECOMMEND_ID);
        recommend.setIsTop(1);
        recommend.setHeadline(true);
        topChannels.add(recommend);
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() != NewsFragment.RECOMMEND_ID && channels.get(i).getIsTop() == 1) topChannels.add(channels.get(i));
        }
        return topChannels;
    }

    /**
     * Returns true as soon as any channel has isTop 1, and that includes an inserted recommend
     * entry; an empty list gives false.
     */
    public boolean hasTopChannel() {
        boolean flag = false;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getIsTop() == 1) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // GF mode shows two fewer rows than there are channels, because bindViewHolder skips index
        // 5 and the last channel falls outside the count. Example: ten channels give eight rows,
        // where rows 0 to 4 show channels 0 to 4 and rows 5 to 7 show channels 6 to 8.
        if (mode == TYPE_IMAGE_GF) {
            return channels == null ? 0 : channels.size() - 2;
        } else {
            return channels == null ? 0 : channels.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the adapter's mode, so one list holds only one holder kind.
        return mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGuideHolder(parent, viewType);
    }

    public BaseViewHolder createGuideHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Only the three TYPE_ constants map to a holder; any other view type leaves it null.
        switch (viewType) {
            case TYPE_CHECKBOX:
                holder = DlGuideHolder.create(parent);
                break;
            case TYPE_IMAGE_GF:
                holder = GfGuideHolder.create(parent);
                break;
            case TYPE_IMAGE_HB:
                holder = HbGuideHolder.create(parent);
                break;
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder viewHolder, final int position) {
        // Dispatch is on the holder class created from the mode, not on the channel data.
        if (viewHolder instanceof DlGuideHolder) {
            final DlGuideHolder dlGuideHolder = (DlGuideHolder) viewHolder;
            ChannelBean channel = channels.get(position);
            dlGuideHolder.checkBox.setText("" + channel.getTitle());
            dlGuideHolder.checkBox.setChecked(channel.getIsTop() == 1);
            // The listener is called without a null check, so setOnItemClickListener must run
            // before any row can be clicked. The checkbox toggles its own checked state on click,
            // and the next bind resets it from isTop.
            dlGuideHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(dlGuideHolder.checkBox, position);
                }
            });
        } else if (viewHolder instanceof GfGuideHolder) {
            final GfGuideHolder gfGuideHolder = (GfGuideHolder) viewHolder;
            // 位置大于4时跳过下标为5的频道
            ChannelBean channel = position <= 4 ? channels.get(position) : channels.get(position + 1);
            // The channel's isTop chooses between the selected and unselected icon, while the icon
            // slot itself is chosen by row position, not by channel index.
            gfGuideHolder.icon.setImageResource(
                    channel.getIsTop() == 1 ? selectedGf[position] : unselectedGf[position]);
            gfGuideHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(gfGuideHolder.icon, position);
                }
            });
        } else if (viewHolder instanceof HbGuideHolder) {
            final HbGuideHolder hbGuideHolder = (HbGuideHolder) viewHolder;
            ChannelBean channel = channels.get(position);
            // HB rows map one to one onto channels, and the row position indexes both the list and
            // the icon arrays.
            hbGuideHolder.icon.setImageResource(
                    channel.getIsTop() == 1 ? selectedHb[position] : unselectedHb[position]);
            hbGuideHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(hbGuideHolder.icon, position);
                }
            });
        }
    }

    private static class DlGuideHolder extends BaseViewHolder {

        private CheckBox checkBox;

        public DlGuideHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) findView(itemView, R.id.cbGuideTopicType);
        }

        private static DlGuideHolder create(ViewGroup parent) {
            return new DlGuideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_dl,
                    parent, false));
        }

    }

    /**
     * The GF and HB holders differ only in the layout they inflate; both look up ivGuideItem as
     * their icon.
     */
    private static class GfGuideHolder extends BaseViewHolder {

        private ImageView icon;

        public GfGuideHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.ivGuideItem);
        }

        private static GfGuideHolder create(ViewGroup parent) {
            return new GfGuideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_gf,
                    parent, false));
        }

    }

    private static class HbGuideHolder extends BaseViewHolder {

        private ImageView icon;

        public HbGuideHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.ivGuideItem);
        }

        private static HbGuideHolder create(ViewGroup parent) {
            return new HbGuideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_hb,
                    parent, false));
        }

    }

    /**
     * Pads each item by 5dp on every side, so neighbouring items end up 10dp apart.
     */
    public static class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int spacing = SystemUtils.dp2px(parent.getContext(), 5);
            outRect.set(spacing, spacing, spacing, spacing);
        }

    }

    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Uses the layout position, so the offsets follow where the row sits during layout.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int wideSpacing = SystemUtils.dp2px(parent.getContext(), 30);
            int noSpacing = 0;
            int topSpacing = SystemUtils.dp2px(parent.getContext(), 27);
            int bottomSpacing = SystemUtils.dp2px(parent.getContext(), 3);
            // Even positions 0 to 8 get 27dp on top, 30dp on the right and 3dp below; odd
            // positions 1 to 9 get 30dp on the left and 30dp below. Positions from 10 up keep the
            // zero offsets set by the super call.
            switch (position) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 8:
                    outRect.set(noSpacing, topSpacing, wideSpacing, bottomSpacing);
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                    outRect.set(wideSpacing, noSpacing, noSpacing, wideSpacing);
                    break;
            }
        }

    }

}
