/*
 * Lists comments in a RecyclerView, one row per CommentBean, with the avatar and nickname read
 * from AccountPrefs rather than from each comment. Callers replace the list with setComments or
 * append to it with addComments, and both calls redraw every row. onCreateViewHolder and
 * onBindViewHolder forward to the public create and bind methods. Binding fills the row and wires
 * two taps: the news title opens NewsDetailActivity for the comment's news id, and the rest of the
 * row opens CommentDetailActivity for the comment id.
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
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter{

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so the caller's later edits to it reach the rows
     * at the next notify.
     */
    private List<CommentBean> comments;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        bindCommentViewHolder(viewHolder, position);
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

    /**
     * With no list held yet, the given list is adopted as is; otherwise its items are appended, so
     * the held list must accept addAll.
     */
    public void addComments(List<CommentBean> comments) {
        if (this.comments == null) {
            this.comments = comments;
        } else {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    class CommentViewHolder extends BaseViewHolder {

        private ViewGroup container;
        private CircleImageView headImage;
        private TextView userName;
        private TextView commentText;
        private TextView timeText;
        private TextView newsTitle;

        public CommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false));
            container = (ViewGroup) findView(itemView, R.id.container);
            headImage = ((CircleImageView) itemView.findViewById(R.id.ivUserHead));
            userName = ((TextView) itemView.findViewById(R.id.tvUserName));
            commentText = ((TextView) itemView.findViewById(R.id.tvComment));
            timeText = ((TextView) itemView.findViewById(R.id.tvTime));
            newsTitle = ((TextView) itemView.findViewById(R.id.tvNewsTitle));
        }
    }

    public CommentAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType){
        return new CommentViewHolder(parent);
    }

    public void bindCommentViewHolder(CommentViewHolder holder, int position) {
        final CommentBean comment = comments.get(position);
        // Only a non-empty avatar URL is loaded, and the same account avatar goes on every row.
        if(!TextUtils.isEmpty(AccountPrefs.getHeadImg())) {
            GlideImageLoader loader = new GlideImageLoader();
            loader.loadImage(context, AccountPrefs.getHeadImg(), holder.headImage);
        }
        holder.userName.setText(AccountPrefs.getNickName() + "");
        // The creation time is turned into a string, converted by TimeUtils.toMillisString, parsed
        // as a long and divided by 1000 before it is formatted as a date or month-day.
        holder.timeText.setText(TimeUtils.formatDateOrMonthDay(Long.parseLong(TimeUtils.toMillisString(comment.getDateCreated() + "")) / 1000));
        holder.commentText.setText(comment.getBody() + "");
        // A subject over 26 characters is cut, so a 30-character subject shows its first 26
        // characters plus "...", one of exactly 26 shows whole, and a null subject shows empty.
        if (comment.getSubject() != null && comment.getSubject().length() > 26) {
            holder.newsTitle.setText(comment.getSubject().substring(0, 26) + "...");
        } else {
            holder.newsTitle.setText(comment.getSubject() == null ? "" : comment.getSubject());
        }
        // Both listeners are set again on each bind and capture this row's comment, so a recycled
        // holder never opens the previous row's item.
        holder.newsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.start(context, comment.getNewsId());
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDetailActivity.start(context, comment.getId());
            }
        });
    }
}
