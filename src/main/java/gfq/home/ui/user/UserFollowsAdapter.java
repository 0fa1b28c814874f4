/*
 * Binds follow-list rows (avatar, VIP badge, nickname, introduction and follow button) and keeps
 * each item's followsOfMe flag in step with what its button offers. listType selects the button
 * rules. In the follows list, the constructor's followed flag makes every row show the followed
 * state. In the fans list, every other user is offered a follow. In both lists the signed-in
 * user's own row has no button, when followed is false. Follow and user-info taps go to an
 * OnFollowActionListener, and logged-out follow taps open LoginActivity instead. A change
 * notification carrying any payload flips one row's button and flag in place, without a full
 * rebind.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.branolor.guangfu.R;

import gfq.home.entity.UserFollowsItemBean;
import gfq.home.ui.config.IntentKeys;

import java.util.ArrayList;
import java.util.List;

public class UserFollowsAdapter extends RecyclerView.Adapter {

    private ArrayList<UserFollowsItemBean> items;
    private Context context;

    public OnFollowActionListener listener;
    /**
     * Read only for the follows list: true makes every row show the followed state.
     */
    private boolean followed;
    /**
     * Compared with IntentKeys.FOLLOWS_TYPE_FOLLOWS and FOLLOWS_TYPE_FOLLOWS_ME on every bind; it
     * must be non-null because equals is called on it.
     */
    private String listType;

    public UserFollowsAdapter(Context context, String listType, boolean followed) {
        this.context = context;
        this.followed = followed;
        this.listType = listType;
    }

    public void setItems(ArrayList<UserFollowsItemBean> items) {
        this.items = items;
    }

    /**
     * Returns null until setItems has been called.
     */
    public ArrayList<UserFollowsItemBean> getItems() {
        return items;
    }

    /**
     * Appends into the list passed to setItems; when none has been set, the new items are dropped.
     */
    public void addItems(ArrayList<UserFollowsItemBean> items) {
        if (this.items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFollowsViewHolder(parent);
    }

    /**
     * RecyclerView delivers payloads here when notifyItemChanged is called with one; such binds
     * only toggle the follow button. Example: an item with followsOfMe true shows 关注; a payload
     * bind switches it to grey 已关注 and sets the flag false, so the next tap reports follow=false.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        if(payloads.isEmpty()) {
            // An empty payload list means a normal full bind.
            onBindViewHolder(holder, position);
        } else {
            final UserFollowsItemBean item = items.get(position);
            if (holder instanceof UserFollowsViewHolder) {
                UserFollowsViewHolder viewHolder = (UserFollowsViewHolder) holder;
                //局部刷新
                if (item.isFollowsOfMe()) {
                    viewHolder.followButton.setText("已关注");
                    viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.c999999));
                    viewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solidffffff_stroke999999_corners5));
                    item.setFollowsOfMe(false);
                } else {
                    viewHolder.followButton.setText("关注");
                    viewHolder.followButton.setTextColor(context.getResources().getColor(cn.com.syrevan.dl.R.color.rc_theme_color));
                    viewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solidffffff_stroke654afc_corners5));
                    item.setFollowsOfMe(true);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserFollowsItemBean item = items.get(position);
        if (holder instanceof UserFollowsViewHolder) {
            UserFollowsViewHolder viewHolder = (UserFollowsViewHolder) holder;

            // user
            GlideManager.getInstance().loadImageNoCache(item.getHeadImg(), viewHolder.avatar, cn.com.syrevan.dl.R.mipmap.user_photo);
            if (item.getIsVip() == 1) {
                viewHolder.levelIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.levelIcon.setVisibility(View.GONE);
            }
            viewHolder.nameText.setText(item.getNickname());
            viewHolder.signText.setText(item.getIntroduce());
            // position is the index at bind time, and the flag is read at tap time, so the
            // listener receives what the button currently offers: true when it shows 关注.
            viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out taps open the login screen and never reach the listener.
                    if (!AccountPrefs.isLoggedIn()) {
                        LoginActivity.start(context);
                    } else {
                        if (listener != null) {
                            listener.onFollowClick(position, item.isFollowsOfMe(), item.getId());
                        }
                    }
                }
            });
            viewHolder.userInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUserInfoClick(item.getId());
                    }
                }
            });

            //设置关注状态
            if (listType.equals(IntentKeys.FOLLOWS_TYPE_FOLLOWS)) { //如果是关注列表

                // followsOfMe records the button state rather than the relationship: the followed
                // state stores false, and that value is passed as follow on the next tap.
                if (followed) {
                    viewHolder.followButton.setText("已关注");
                    viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.c999999));
                    viewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solidffffff_stroke999999_corners5));
                    item.setFollowsOfMe(false);
                } else {
                    //若关注为自己
                    if (AccountPrefs.getId() == item.getId()) {
                        viewHolder.followButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.followButton.setVisibility(View.VISIBLE);
                        viewHolder.followButton.setText("关注");
                        viewHolder.followButton.setTextColor(context.getResources().getColor(cn.com.syrevan.dl.R.color.rc_theme_color));
                        viewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solidffffff_stroke654afc_corners5));
                        item.setFollowsOfMe(true);
                    }

                }
            }

            // Checked separately from the follows branch; a listType matching neither constant
            // leaves the button's text and visibility as the recycled view had them.
            if (listType.equals(IntentKeys.FOLLOWS_TYPE_FOLLOWS_ME)) { //如果是粉丝列表

                if (AccountPrefs.getId() == item.getId()) {
                    viewHolder.followButton.setVisibility(View.GONE);
                } else {
                    //粉丝列表不分互相关注
                    viewHolder.followButton.setVisibility(View.VISIBLE);
                    // Every other fan row starts offering a follow, so followsOfMe starts true for
                    // each of them.
                    viewHolder.followButton.setText("关注");
                    viewHolder.followButton.setTextColor(context.getResources().getColor(cn.com.syrevan.dl.R.color.rc_theme_color));
                    viewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solidffffff_stroke654afc_corners5));
                    item.setFollowsOfMe(true);
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * As in the feed adapter's holder, the field lookups run after the super constructor has
     * stored the inflated row.
     */
    public class UserFollowsViewHolder extends BaseViewHolder {
        CircleImageView avatar = (CircleImageView) findView(itemView, R.id.iv_gfq_detail_web_user_photo);
        ImageView levelIcon = (ImageView) findView(itemView, R.id.iv_gfq_detail_user_level);
        TextView nameText = (TextView) findView(itemView, R.id.tv_gfq_detail_user_name);
        TextView signText = (TextView) findView(itemView, R.id.tv_gfq_detail_user_sign);
        TextView followButton = (TextView) findView(itemView, R.id.tv_gfq_detail_follow);
        LinearLayout userInfo = (LinearLayout) findView(itemView, R.id.ll_gfq_follows_user_info);

        public UserFollowsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_follows_item, parent, false));
        }
    }

    public UserFollowsAdapter setListener(OnFollowActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * follow carries the item's followsOfMe at tap time, and idx the row's position at bind time,
     * which a caller can use for a payload notification on that row.
     */
    public interface OnFollowActionListener {
        void onFollowClick(int idx, boolean follow, long userId);
        void onUserInfoClick(long userId);
    }
}
