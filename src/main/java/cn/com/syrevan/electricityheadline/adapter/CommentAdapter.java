/*
 * Lists a user's comments, each row showing the author's avatar, nickname, relative time, comment
 * body and the subject of the commented item. setComments replaces the list and addComments
 * appends to it; both redraw every row. onCreateViewHolder and onBindViewHolder forward to the
 * public createCommentViewHolder and bindViewHolder. A row click handler is attached only when a
 * listener was set before that row was bound.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

/**
 * @describe 评论适配器
 */
public class CommentAdapter extends RecyclerView.Adapter {


    /**
     * Inner holder that inflates item_my_comment and looks up its five views once.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nameView, timeView, commentView, titleView;

        public CommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false));

            avatarView = itemView.findViewById(R.id.ivUserHead);
            nameView = itemView.findViewById(R.id.tvUserName);
            timeView = itemView.findViewById(R.id.tvTime);
            commentView = itemView.findViewById(R.id.tvComment);
            titleView = itemView.findViewById(R.id.tvNewsTitle);
        }
    }

    private Context context;
    private OnCommentClickListener listener;
    private List<CommentBean> comments;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(List<CommentBean> comments) {
        if (this.comments == null) {
            // With no current list, the given list is kept as is; otherwise its items are appended
            // to the existing list.
            this.comments = comments;
        } else {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent);
    }

    public void bindViewHolder(final CommentViewHolder holder, int position) {
        final CommentBean comment = comments.get(position);
        // The click handler is attached only if a listener exists at bind time. A holder bound
        // earlier keeps the handler from its previous binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the comment captured at bind time, not one looked up again by
                    // position.
                    listener.onCommentClick(holder.itemView, comment);
                }
            });
        }
        // An empty head image URL shows the bundled default icon; otherwise a new GlideImageLoader
        // is created for each bind.
        if (!TextUtils.isEmpty(comment.getUser().getHeadImg())) {
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            glideImageLoader.loadImage(context, comment.getUser().getHeadImg(), holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.mipmap.ic_default_icon);
        }
        holder.nameView.setText(comment.getUser().getNickname());
        // The creation date is converted to milliseconds and then to relative time. Appending ""
        // passes a String to setText whatever formatTimeAgo returns.
        holder.timeView.setText(TimeUtils.formatTimeAgo(TimeUtils.toMillisString(comment.getDateCreated())) + "");
        // A null or empty body or subject becomes an empty string, so a recycled row never keeps
        // the previous comment's text.
        holder.commentView.setText(TextUtils.isEmpty(comment.getBody()) ? "" : comment.getBody());
        holder.titleView.setText(TextUtils.isEmpty(comment.getSubject()) ? "" : comment.getSubject());
    }


    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public interface OnCommentClickListener {
        void onCommentClick(View view, CommentBean bean);
    }
}
