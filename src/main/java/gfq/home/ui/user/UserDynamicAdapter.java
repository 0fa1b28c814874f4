/*
 * Binds a list of UserActivitiesListBean entries to rows showing the posting user's avatar,
 * nickname and VIP badge, the entry's text, the referenced item's title, and a relative time built
 * from the reference's indate. The list is installed with setItems and grown with addItems, and
 * getItemCount reads it directly, so the caller must call notifyDataSetChanged after either. Taps
 * on a row's reference title or user block go to the OnDynamicActionListener set through
 * setListener; while none is set, taps do nothing.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.hb.R;

import com.bumptech.glide.Glide;

import gfq.home.entity.UserActivitiesListBean;

import java.util.ArrayList;

public class UserDynamicAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy; it stays null until setItems or getItems runs,
     * which getItemCount reports as zero rows.
     */
    private ArrayList<UserActivitiesListBean> items;
    private Context context;

    public OnDynamicActionListener listener;

    public UserDynamicAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<UserActivitiesListBean> items) {
        this.items = items;
    }

    /**
     * Appends into the list passed to setItems, so that caller-owned list grows too; when no list
     * has been set yet, the new items are dropped rather than starting a list.
     */
    public void addItems(ArrayList<UserActivitiesListBean> items) {
        if (this.items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Creates and keeps an empty list on first call when none is set, so later addItems calls have
     * a list to append to.
     */
    public ArrayList<UserActivitiesListBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserActivitiesListBean item = items.get(position);
        if (holder instanceof DynamicViewHolder) {
            DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;

            // user
            if (item.getUser() != null) {
                // A missing head image becomes an empty string, so Glide is still called and
                // replaces whatever image the recycled view showed before.
                String headImg = TextUtils.isEmpty(item.getUser().getHeadImg()) ? "" : item.getUser().getHeadImg();
                Glide.with(context).load(headImg).into(dynamicViewHolder.avatar);
                dynamicViewHolder.nameText.setText(item.getUser().getNickname());
                if (item.getUser().getIsVip() == 1) {
                    dynamicViewHolder.levelIcon.setImageResource(R.mipmap.ic_hb_dynamic);
                    dynamicViewHolder.levelIcon.setVisibility(View.VISIBLE);
                } else {
                    dynamicViewHolder.levelIcon.setVisibility(View.GONE);
                }
            } else {
                // Rows are recycled, so the user-less case must clear the avatar, name and badge
                // explicitly or they would keep the previous row's values.
                Glide.with(context).load("").into(dynamicViewHolder.avatar);
                dynamicViewHolder.nameText.setText("");
                dynamicViewHolder.levelIcon.setVisibility(View.GONE);
            }

            // dynamic
            dynamicViewHolder.contentText.setText(item.getContent());
            dynamicViewHolder.referenceText.setText(item.getReference().getTitle());
            // The parsed time is turned into text by concatenating it with an empty string before
            // formatTimeAgo formats it.
            dynamicViewHolder.timeText.setText(TimeUtils.formatTimeAgo(TimeUtils.parseDateTime(item.getReference().getIndate()) + ""));

            // listener
            dynamicViewHolder.referenceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onActivityClick(item.getActivitType(), item.getReference().getId());
                    }
                }
            });
            dynamicViewHolder.userInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a user there is no id to report, so the tap is ignored.
                    if (listener != null && item.getUser() != null) {
                        listener.onUserClick(item.getUser().getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The view lookups are field initializers, which Java runs after the super constructor has
     * stored the inflated itemView, so findView has a view to search.
     */
    public class DynamicViewHolder extends BaseViewHolder {
        ImageView avatar = (ImageView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_detail_web_user_photo);
        RelativeLayout userInfo = (RelativeLayout) findView(itemView, com.branolor.guangfu.R.id.ll_gfq_detail_user_info);
        ImageView levelIcon = (ImageView) findView(itemView, com.branolor.guangfu.R.id.iv_gfq_detail_user_level);
        TextView nameText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_user_name);
        TextView signText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_user_sign);
        TextView contentText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_user_reply_context);
        TextView timeText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_user_reply_time);
        TextView referenceText = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_user_reply_comment);
        TextView followButton = (TextView) findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_follow);

        public DynamicViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.branolor.guangfu.R.layout.adapter_user_reply_item, parent, false));
            // The row layout contains a follow button that this feed does not use, so it is hidden
            // once per holder.
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the adapter so creation and listener setup can be chained.
     */
    public UserDynamicAdapter setListener(OnDynamicActionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDynamicActionListener {
        void onUserClick(long id);
        void onActivityClick(int type, long referenceId);
    }
}
