/*
 * Binds a list of GFQHomeDetailCommentBean replies to rows that show the replying user, the reply
 * text, the title of what was replied to and the time since posting. A row tap reports the entry's
 * question id, and a tap on the user area reports the user id. Both go to an
 * OnReplyActionListener, which is set through the public field or the chainable setter and may be
 * absent. The adapter keeps the caller's list by reference: setComments replaces it and
 * addComments appends to it. Neither notifies the RecyclerView, so the caller must do that after
 * changing data.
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

import gfq.home.entity.GFQHomeDetailCommentBean;

import java.util.ArrayList;

public class UserReplyAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May stay null. Every click handler checks it before calling.
     */
    public OnReplyActionListener listener;
    /**
     * Null until setComments runs, in which case getItemCount reports 0.
     */
    private ArrayList<GFQHomeDetailCommentBean> comments;

    public UserReplyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself, so later edits the caller makes to it show up in the adapter.
     */
    public void setComments(ArrayList<GFQHomeDetailCommentBean> comments) {
        this.comments = comments;
    }

    /**
     * Does nothing until setComments has supplied a list.
     */
    public void addComments(ArrayList<GFQHomeDetailCommentBean> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        return new ReplyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        final GFQHomeDetailCommentBean contentBean = comments.get(position);
        if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
            // With no user, the avatar, name and badge are cleared.
            if(contentBean.getUser() != null) {
                // Both null and empty avatar paths are passed to Glide as an empty string.
                Glide.with(context).load(TextUtils.isEmpty(contentBean.getUser().getHeadImg()) ? "" :
                        contentBean.getUser().getHeadImg()).into(viewHolder.photo);
                viewHolder.nameText.setText(contentBean.getUser().getNickname());
                // Only an isVip value of exactly 1 shows the badge. Both branches set visibility
                // so a recycled row does not keep the previous item's badge.
                if(contentBean.getUser().getIsVip() == 1) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ic_hb_dynamic);
                    viewHolder.levelIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.levelIcon.setVisibility(View.GONE);
                }
            } else {
                Glide.with(context).load("").into(viewHolder.photo);
                viewHolder.nameText.setText("");
                viewHolder.levelIcon.setVisibility(View.GONE);
            }
            // The reply text goes in one view and the entry's title in another.
            viewHolder.replyText.setText(contentBean.getContent());
            viewHolder.commentText.setText(contentBean.getTitle());
            // The stored date is parsed, turned back into a string and formatted as a time-ago
            // text.
            viewHolder.timeText.setText(TimeUtils.
                    formatTimeAgo(String.valueOf(TimeUtils.parseDateTime(contentBean.getIndate()))));
            // Unlike the comment list, a row tap reports the question id rather than the entry's
            // own id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onItemClick(contentBean.getQuestionId());
                }
            });

            viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the user area does nothing when the entry has no user.
                    if(listener != null && contentBean.getUser() != null)
                        listener.onUserClick(contentBean.getUser().getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public UserReplyAdapter setOnItemClickListener(OnReplyActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Inflates the guangfu reply row layout, looks up each view once, and hides the follow control
     * at creation.
     */
    public class ReplyViewHolder extends BaseViewHolder {

        ImageView photo;    // 回复者头像
        RelativeLayout infoLayout;  // 用户二级界面跳转
        ImageView levelIcon;// 用户等级
        TextView nameText;  // 回复用户
        TextView signText;  // 用户签名
        TextView replyText; // 回复 内容
        TextView timeText;  // 回复时间
        TextView commentText;   // 回复文字
        TextView followText;    // 关注功能
        public ReplyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(com.branolor.guangfu.R.layout.adapter_user_reply_item, parent, false));
            photo = findView(itemView, com.branolor.guangfu.R.id.iv_gfq_detail_web_user_photo);
            infoLayout = findView(itemView, com.branolor.guangfu.R.id.ll_gfq_detail_user_info);
            levelIcon = findView(itemView, com.branolor.guangfu.R.id.iv_gfq_detail_user_level);
            nameText = findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_user_name);
            signText = findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_user_sign);
            replyText = findView(itemView, com.branolor.guangfu.R.id.tv_user_reply_context);
            timeText = findView(itemView, com.branolor.guangfu.R.id.tv_user_reply_time);
            commentText = findView(itemView, com.branolor.guangfu.R.id.tv_user_reply_comment);
            followText = findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_follow);
            followText.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks carry ids, and there is no delete action.
     */
    public interface OnReplyActionListener {
        void onItemClick(long id);
        void onUserClick(long id);
    }
}
