/*
 * Binds a list of GFQHomeDetailCommentBean entries to rows that show the author, the view and
 * reply counts, the title, the time since publication and a delete button. Clicks on the row, the
 * author area or delete go to an OnCommentActionListener, which is set through the public field or
 * the chainable setter and may be absent. The adapter keeps the caller's list by reference:
 * setComments replaces it, addComments appends to it, and getComments hands the same list back.
 * None of these notifies the RecyclerView, so the caller must do that after changing data.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.graphics.Typeface;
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

public class UserCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May stay null. Every click handler checks it before calling.
     */
    public OnCommentActionListener listener;
    /**
     * Null until setComments runs, in which case getItemCount reports 0.
     */
    private ArrayList<GFQHomeDetailCommentBean> comments;

    public UserCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself, so later edits the caller makes to it show up in the adapter.
     */
    public void setComments(ArrayList<GFQHomeDetailCommentBean> comments) {
        this.comments = comments;
    }

    /**
     * Does nothing until setComments has supplied a list, because there is nothing to add to yet.
     */
    public void addComments(ArrayList<GFQHomeDetailCommentBean> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        }
    }

    /**
     * Returns the live list, so a delete handler can remove the row at the position it was given.
     */
    public ArrayList<GFQHomeDetailCommentBean> getComments() {
        return comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        return new CommentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        // Looked up before the holder type check. The final local is captured by the click
        // listeners below.
        final GFQHomeDetailCommentBean contentBean = comments.get(position);
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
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
            // For example, 12 clicks and 3 answers give "浏览12", a tab, then "回复3".
            viewHolder.numText.setText("浏览" + contentBean.getClicks() + "\t回复" + contentBean.getAnswers());
            viewHolder.titleText.setText(contentBean.getTitle());  // 内容为标题
            viewHolder.signText.setVisibility(View.VISIBLE);
            // The stored date is parsed, turned back into a string and formatted as a time-ago
            // text, then prefixed with "已发布 · ".
            viewHolder.signText.setText("已发布 · " + TimeUtils.
                    formatTimeAgo(String.valueOf(TimeUtils.parseDateTime(contentBean.getIndate()))));
            // Delete reports the position captured at bind time, not an id, so the listener looks
            // the row up by index in getComments.
            viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null)
                        listener.onDeleteClick(position);
                }
            });
            // Tapping the row reports the comment's own id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onItemClick(contentBean.getId());
                }
            });
            viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the author area does nothing when the entry has no user.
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
    public UserCommentAdapter setOnItemClickListener(OnCommentActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Inflated from the guangfu layout. The follow control is hidden, and the name is set bold
     * with a fixed color once at creation, so binding does not redo this.
     */
    private class CommentViewHolder extends BaseViewHolder {

        ImageView photo;    // 回复者头像
        ImageView levelIcon;// 用户等级
        TextView nameText;  // 回复用户
        TextView signText;  // 用户签名
        TextView followText;  // 关注
        TextView numText;   // 用户浏览量/回复数
        TextView titleText;// 回复内容
        TextView deleteText;  // 删除回复
        RelativeLayout infoLayout;  // 用户二级界面跳转
        public CommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(com.branolor.guangfu.R.layout.adapter_user_manager_item, parent, false));
            photo = findView(itemView, com.branolor.guangfu.R.id.iv_gfq_detail_web_user_photo);
            levelIcon = findView(itemView, com.branolor.guangfu.R.id.iv_gfq_detail_user_level);
            nameText = findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_user_name);
            signText = findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_user_sign);
            followText = findView(itemView, com.branolor.guangfu.R.id.tv_gfq_detail_follow);
            numText = findView(itemView, com.branolor.guangfu.R.id.tv_manager_send_num);
            deleteText = findView(itemView, com.branolor.guangfu.R.id.tv_manager_send_del);
            titleText = findView(itemView, com.branolor.guangfu.R.id.tv_manager_send_context);
            infoLayout = findView(itemView, com.branolor.guangfu.R.id.ll_gfq_detail_user_info);
            followText.setVisibility(View.GONE);
            nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            nameText.setTextColor(context.getResources().getColor(com.branolor.guangfu.R.color.c333333));
        }
    }

    /**
     * Delete reports a list position, while item and user clicks report ids.
     */
    public interface OnCommentActionListener {
        void onDeleteClick(int pos);
        void onItemClick(long id);
        void onUserClick(long id);
    }
}
