/*
 * Shows one comment thread. Position 0 is the host comment. Position 1 is a header with up to five
 * avatars of users who praised it, a praise count and a title line. Positions from 2 on are the
 * replies. The host and the replies are bound by CommentViewHolder with the CommentActionListener
 * given to the constructor. setData must run before addComment, addComments or updatePraise, since
 * those use the lists it fills in; each change redraws all rows.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.PraisedActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder.CommentActionListener;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 评论详情适配器
 */
public class CommentDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    private CommentActionListener listener;
    private List<UserBean> praisedUsers;
    private List<CommentBean> comments;
    /**
     * Public so callers can read the host; position 0 is bound from it.
     */
    public CommentBean hostComment;

    /**
     * Computed inside getItemCount and read in onBindViewHolder, so it reflects praisedUsers as of
     * the last count.
     */
    private boolean hasPraisedUsers;
    private int itemCount;

    /**
     * The header type is returned only for position 1; every other position uses the comment type.
     */
    private static final int VIEW_TYPE_HEADER = 100;
    private static final int VIEW_TYPE_COMMENT = 10;
    private static final String TAG = CommentDetailsAdapter.class.getSimpleName();


    public CommentDetailsAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;

    }


    public void setData(CommentBean host, List<UserBean> praisedUsers, List<CommentBean> comments) {
        this.hostComment = host;
        // Null lists become empty ones, so later add calls and size checks work.
        this.praisedUsers = praisedUsers == null ? new ArrayList<UserBean>() : praisedUsers;
        this.comments = comments == null ? new ArrayList<CommentBean>() : comments;
        notifyDataSetChanged();
    }


    public void addComment(CommentBean comment) {
        if (comment != null) {
            // New comments go to the front, so they appear at position 2, directly under the
            // header.
            comments.add(0, comment);
            notifyDataSetChanged();
        }
    }


    public void addComments(List<CommentBean> comments) {
        // A null list is treated as empty, and the redraw still happens.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }


    public void updatePraise(long commentId) {
        // A matching reply gets its praised flag set, its count raised by one and its animation
        // flag turned on. The search stops at the first match, and an unknown id changes nothing
        // and skips the redraw.
        if (hostComment.getId() != commentId) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId() == commentId) {
                    comments.get(i).setIspointpraise(1);
                    comments.get(i).setPointPraise(comments.get(i).getPointPraise() + 1);
                    comments.get(i).setExecuteAnim(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            hostComment.setIspointpraise(1);
            hostComment.setPointPraise(hostComment.getPointPraise() + 1);
            // Praising the host also puts the user from AccountPrefs.getUserBean first in the
            // avatar list, so the header shows that user on the next bind.
            praisedUsers.add(0, AccountPrefs.getUserBean());
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Example: with 3 replies the count is 1 for the host, plus 1 for the header, plus 3,
        // giving 5. With no replies it is 2, so the header row always exists even without praise.
        itemCount = 1;
        hasPraisedUsers = praisedUsers != null && praisedUsers.size() != 0;
        itemCount += 1;

        if (comments != null && comments.size() != 0) {
            itemCount += comments.size();
        }
        return itemCount;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_COMMENT;
        switch (position) {
            case 1:
                viewType = VIEW_TYPE_HEADER;
                break;
            default:
                break;
        }
        return viewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = CommentDetailsHeaderViewHolder.create(parent);
                break;
            default:
                viewHolder = new CommentViewHolder(context, parent);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentDetailsHeaderViewHolder) {
            CommentDetailsHeaderViewHolder h = (CommentDetailsHeaderViewHolder) holder;
            // The title switches between the all-comments text and the be-first text, depending on
            // whether any reply exists.
            h.allCommentView.setText(comments != null && comments.size() > 0 ? R.string.all_comment : R.string.forestall_comment);

            if (hasPraisedUsers) {
                h.middleLayout.setVisibility(View.VISIBLE);
                // At most five avatars are drawn, while the count text uses the full list size.
                // For example, 8 users give 5 avatars and the number 8 in the text.
                int limitCount = 5;
                int praisedSize = praisedUsers.size() > limitCount ? limitCount : praisedUsers.size();
                // Old avatars are removed first, because the header holder is rebound after each
                // redraw, for example after updatePraise.
                h.galleryLayout.removeAllViews();
                for (int i = 0; i < praisedSize; i++) {
                    CircleImageView avatarIV = new CircleImageView(context);
                    // The size 64 is in pixels, not dp.
                    avatarIV.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
                    Glide.with(context).load(praisedUsers.get(i).getHeadImg()).into(avatarIV);
                    h.galleryLayout.addView(avatarIV);
                }
                h.praiseCountView.setText(praisedUsers.size() + context.getString(R.string.human_praised));
                h.praiseCountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the praised-users screen for the host comment; a null host shows a
                        // warning toast instead.
                        if (hostComment != null)
                            PraisedActivity.start(context, hostComment);
                        else {
                            AppUtils.showToastRes(R.mipmap.toast_warn_icon, R.string.host_comment_is_null);
                        }
                    }
                });
            } else {
                h.middleLayout.setVisibility(View.GONE);
            }


        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            CommentBean comment = null;
            // Position 0 is the host and position 1 is the header, so the reply index is position
            // minus 2: position 2 shows comments.get(0).
            switch (position) {
                case 0:
                    comment = hostComment;
                    break;
                default:
                    comment = comments.get(position - 2);
                    break;
            }
            viewHolder.bind(comment, position, listener);
        }
    }


    private static class CommentDetailsHeaderViewHolder extends BaseViewHolder {
        private RelativeLayout middleLayout;
        private HorizontalScrollView photoScroll;
        private LinearLayout galleryLayout;
        private TextView praiseCountView;
        private ImageView arrowView;
        private TextView allCommentView;


        public CommentDetailsHeaderViewHolder(View itemView) {
            super(itemView);
            middleLayout = (RelativeLayout) findView(itemView, R.id.vgMid);
            photoScroll = (HorizontalScrollView) findView(itemView, R.id.hsvPhoto);
            galleryLayout = (LinearLayout) findView(itemView, R.id.vgGallery);
            praiseCountView = (TextView) findView(itemView, R.id.tvPraiseSumCount);
            arrowView = (ImageView) findView(itemView, R.id.ivRightArrow);
            allCommentView = (TextView) findView(itemView, R.id.tvAllComment);
        }

        public static CommentDetailsHeaderViewHolder create(ViewGroup parent) {
            // Inflates comment_details_firstvh into the parent without attaching it, as
            // RecyclerView requires.
            return new CommentDetailsHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_details_firstvh, parent, false));
        }
    }

}
