/*
 * Shows a detail list in a RecyclerView. Each row is either a web header or a comment card. A row
 * whose bean has non-empty HTML text is drawn as the web header, with author, title, time, an HTML
 * body and a follow button. Every other row is drawn as a comment card, with avatar, text, an
 * image grid, a praise count and a reply button. Row 0's bean feeds every row: its praise count is
 * shown as the total on comment cards, and its author decides the follow button. Praise changes
 * update the beans in place and call notifyItemChanged with a NoticeType payload, so the
 * three-argument bind redraws only the praise or follow views. Callers hand in the list with
 * setComments and receive clicks through the listener.
 */
package gfq.home.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.MyGridView;

import com.bumptech.glide.Glide;
import com.branolor.guangfu.R;

import gfq.home.anim.PraiseAnimator;
import gfq.home.entity.GFQHomeDetailCommentBean;
import gfq.home.ui.home.ImageGridAdapter;
import app.home.utils.DensityUtils;
import app.home.utils.HtmlLoader;
import app.home.utils.ItemMarkRegistry;
import app.home.utils.ScreenUtils;
import app.home.utils.TwoToneText;
import gfq.home.utils.enums.NoticeType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: gfq.home.ui.detail
 * @ClassName: CommentAdapter
 * @Description:光伏圈
 */
public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value leaves the holder null.
     */
    private final int TYPE_WEB = 1024;
    private final int TYPE_COMMENT = 1025;

    private Context context;

    /**
     * The caller's list, stored and returned by reference; index 0 holds the item whose author and
     * praise count the other rows read.
     */
    private ArrayList<GFQHomeDetailCommentBean> comments;

    public void setComments(ArrayList<GFQHomeDetailCommentBean> comments) {
        this.comments = comments;
    }

    public ArrayList<GFQHomeDetailCommentBean> getComments() {
        return comments;
    }

    /**
     * Screen size is read once here; screenWidth later sizes the image-grid cells.
     */
    public CommentAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder viewHolder = null;
        switch (i) {
            case TYPE_WEB:
                viewHolder = new WebCommentViewHolder(viewGroup);
                break;
            case TYPE_COMMENT:
                viewHolder = new CommentViewHolder(viewGroup);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        if (list.isEmpty()) {
            onBindViewHolder(viewHolder, i);
        } else {
            final GFQHomeDetailCommentBean comment = comments.get(i);

            if (viewHolder instanceof CommentViewHolder) {
                CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
                // The row's own count is refreshed for either payload. ANSWER also refreshes the
                // total from row 0. COMMENT swaps the icon and plays the animation only when the
                // row is now praised.
                commentViewHolder.zanNumView.setText(comment.getPointpraises() + "");
                if (list.get(0) == NoticeType.ANSWER)
                    commentViewHolder.allZanView.setText(comments.get(0).getPointpraises() + "赞");

                if (list.get(0) == NoticeType.COMMENT) {
                    if (comment.getIsPoint()) {
                        commentViewHolder.zanIcon.setImageResource(R.mipmap.ic_gfq_comment_praise_select);
                        PraiseAnimator.play(commentViewHolder.zanIcon, commentViewHolder.zanAddView);
                    } else {
                        commentViewHolder.zanIcon.setImageResource(R.mipmap.ic_gfq_comment_praise);
                    }
                }
            }

            // In this partial path the follow button reflects the bound row's own user, while the
            // full bind reads row 0's user.
            if (viewHolder instanceof WebCommentViewHolder) {
                WebCommentViewHolder commentViewHolder = (WebCommentViewHolder) viewHolder;
                if (comment.getUser().isIsFollows()) {
                    commentViewHolder.followButton.setText("已关注");
                    commentViewHolder.followButton.setTextColor(context.getResources().getColor(R.color.c999999));
                    commentViewHolder.followButton.setBackground(null);
                } else {
                    commentViewHolder.followButton.setText("关注");
                    commentViewHolder.followButton.setTextColor(context.getResources().getColor(R.color.cffffff));
                    commentViewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solid65c4a1_stroke65c4a1_corners5));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final GFQHomeDetailCommentBean comment = comments.get(i);
        if (viewHolder instanceof WebCommentViewHolder) {
            WebCommentViewHolder commentViewHolder = (WebCommentViewHolder) viewHolder;

            if (comment.getUser() != null) {
                // A null or empty avatar URL is passed to Glide as an empty string.
                Glide.with(context).load(TextUtils.isEmpty(comment.getUser().getHeadImg()) ? "" : comment.getUser().getHeadImg()).into(commentViewHolder.userPhoto);
                commentViewHolder.userNameView.setText(comment.getUser().getNickname());
                commentViewHolder.userNameView.setTextColor(context.getResources().getColor(R.color.c333333));
                // A VIP flag of 1 shows the level icon; any other value hides it, so a recycled
                // holder does not keep a stale icon.
                if (comment.getUser().getIsVip() == 1) {
                    commentViewHolder.userLevelIcon.setImageResource(cn.com.syrevan.hb.R.mipmap.ic_hb_dynamic);
                    commentViewHolder.userLevelIcon.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.userLevelIcon.setVisibility(View.GONE);
                }
                // The button is hidden when the signed-in account is row 0's author. Its follow
                // text and colours also come from row 0's user.
                if (AccountPrefs.getId() == comments.get(0).getUser().getId())
                    commentViewHolder.followButton.setVisibility(View.GONE);
                else {
                    commentViewHolder.followButton.setVisibility(View.VISIBLE);
                    if (comments.get(0).getUser().isIsFollows()) {
                        commentViewHolder.followButton.setText("已关注");
                        commentViewHolder.followButton.setTextColor(context.getResources().getColor(R.color.c999999));
                        commentViewHolder.followButton.setBackground(null);
                    } else {
                        commentViewHolder.followButton.setText("关注");
                        commentViewHolder.followButton.setTextColor(context.getResources().getColor(R.color.cffffff));
                        commentViewHolder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_solid65c4a1_stroke65c4a1_corners5));
                    }
                }
            }

            commentViewHolder.titleView.setText(comment.getTitle());


            commentViewHolder.userSignView.setVisibility(View.VISIBLE);
            // The stored date is parsed, turned back into a string and formatted as a relative
            // time.
            commentViewHolder.userSignView.setText(TimeUtils.formatTimeAgo(String.valueOf(TimeUtils.parseDateTime(comment.getIndate()))));
            HtmlLoader.load(context, commentViewHolder.webView, comment.getHtmlText());
            // The "no comment" prompt shows only when the list holds just this single item, so no
            // comment rows follow it.
            if (getComments().size() == 1)
                commentViewHolder.noCommentView.setVisibility(View.VISIBLE);
            else
                commentViewHolder.noCommentView.setVisibility(View.GONE);

            // Listeners are set anew on every bind so that each closure captures the comment now
            // bound to the recycled holder.
            commentViewHolder.noCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onNoCommentClick();
                }
            });

            commentViewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Sends row 0's follow flag together with the bound row's user id, and only
                    // when both users and a listener exist.
                    if (comment.getUser() != null && listener != null)
                        if (comments.get(0).getUser() != null)
                            listener.onFollowStateClick(comments.get(0).getUser().isIsFollows(), comment.getUser().getId());
                }
            });

            commentViewHolder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (comment.getUser() != null && listener != null)
                        listener.onUserClick(comment.getUser().getId());
                }
            });
        } else if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;

            // The else branch clears the avatar, name and VIP icon so a recycled holder does not
            // show the previous user.
            if (comment.getUser() != null) {
                Glide.with(context).load(TextUtils.isEmpty(comment.getUser().getHeadImg()) ? "" : comment.getUser().getHeadImg()).into(commentViewHolder.userPhoto);
                commentViewHolder.userNameView.setText(comment.getUser().getNickname());
                if (comment.getUser().getIsVip() == 1) {
                    commentViewHolder.userVipIcon.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.userVipIcon.setVisibility(View.GONE);
                }
            } else {
                Glide.with(context).load("").into(commentViewHolder.userPhoto);
                commentViewHolder.userNameView.setText("");
                commentViewHolder.userVipIcon.setVisibility(View.GONE);
            }
            // The total is row 0's praise count followed by "赞", for example 12 shows "12赞".
            commentViewHolder.allZanView.setText(comments.get(0).getPointpraises() + "赞");
            commentViewHolder.zanNumView.setText(comment.getPointpraises() + "");
            if (comment.getIsPoint()) {
                commentViewHolder.zanIcon.setImageResource(R.mipmap.ic_gfq_comment_praise_select);

            } else {
                commentViewHolder.zanIcon.setImageResource(R.mipmap.ic_gfq_comment_praise);
            }
            commentViewHolder.zanRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap only shows a toast; this cast requires the constructor's
                    // context to be an Activity. Otherwise the id is marked in the registry and
                    // the count is raised locally, which triggers the COMMENT payload rebind. Row
                    // 0's count is then reported to the listener. Example: 4 praises become 5, the
                    // flag becomes true and the selected icon animates.
                    if (comment.getIsPoint()) {
                        ToastUtils.show((Activity) context, "您已经点过赞");
                    } else {

                        ItemMarkRegistry.getInstance().mark(ItemMarkRegistry.REPLY_TYPE, comment.getId());
                        incrementCommentPraise(comment, i);
                        if (listener != null)
                            listener.onAnswerPraiseClick(comment.getId(), comments.get(0).getPointpraises());
                    }
                }
            });
            commentViewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (comment.getUser() != null && listener != null)
                        listener.onUserClick(comment.getUser().getId());
                }
            });
            commentViewHolder.userCommentInfoView.setText(comment.getContent());
            //第二个item底部要显示全部评论
            if (i == 1) {
                commentViewHolder.allCommentLayout.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.allCommentLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(comment.getImageList())) {
                // The image field is split on a literal pipe; the backslashes are needed because
                // split takes a regex. "a.jpg|b.jpg" yields two entries, and trailing empty parts
                // are dropped, so "a.jpg|" yields one.
                String[] images = comment.getImageList().split("\\|");
                ArrayList<String> imageList = new ArrayList<>();
                for (int index = 0; index < images.length; index++) {
                    imageList.add(images[index]);
                }
                if (imageList == null) {
                    commentViewHolder.commentImageGrid.setVisibility(View.GONE);
                    return;
                } else {
                    commentViewHolder.commentImageGrid.setVisibility(View.VISIBLE);
                    int horizontalSpacing = DensityUtils.dp2px(context, 5);
                    int padding = DensityUtils.dp2px(context, 12);
                    commentViewHolder.commentImageGrid.setNumColumns(3);
                    // Three columns share the width left after two 5dp gaps and 12dp padding on
                    // each side. Example: width 1080 px at density 3 gives gaps of 15 and padding
                    // of 36, so (1080 − 30 − 72) / 3 = 326 px per cell.
                    imageWidth = (screenWidth - horizontalSpacing * 2 - padding * 2) / 3;
                    //可以点击

                    ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, imageList, imageWidth, false);
                    imageGridAdapter.setClickable(true);
                    commentViewHolder.commentImageGrid.setAdapter(imageGridAdapter);
                    imageGridAdapter.setClickListener(new ImageGridAdapter.ImageClickListener() {
                        @Override
                        public void onImageClick(ArrayList<String> images, String image) {
                            if (listener != null) {
                                listener.onImageClick(images, image);

                            }
                        }
                    });
                }
            } else {
                commentViewHolder.commentImageGrid.setVisibility(View.GONE);
            }
            // The button reads as the relative time plus " · " in one tone, then "回复" in the
            // second tone.
            commentViewHolder.commentButton.setText(TwoToneText.buildTwoToneText(TimeUtils.formatTimeAgo(String.valueOf(TimeUtils.parseDateTime(comment.getIndate()))) + " · ", "回复"));
            commentViewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onReplyClick("//@" + (comment.getUser() == null ? "" : comment.getUser().getNickname()) + ":" + comment.getContent());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows only from whether the HTML text is null or empty, so row 0 is a
        // web header only when its bean carries HTML.
        if (TextUtils.isEmpty(comments.get(position).getHtmlText())) {
            return TYPE_COMMENT;
        } else {
            return TYPE_WEB;
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows.
        return comments != null ? comments.size() : 0;
    }

    /**
     * Appends only when a list was already set, and sends no notify call, so the caller must
     * trigger the refresh.
     */
    public void addComments(ArrayList<GFQHomeDetailCommentBean> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        }
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public CommentAdapter setListener(OnCommentActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every click handler checks this for null before use, so without a listener clicks do
     * nothing. A praise tap still updates the count locally.
     */
    public OnCommentActionListener listener;

    /**
     * Click callbacks. onAnswerPraiseClick is fired by the praise button, and onFollowStateClick by
     * the follow button.
     */
    public interface OnCommentActionListener {
        public void onUserClick(long id);

        public void onAnswerPraiseClick(long id, int point);

        public void onReplyClick(String content);

        public void onNoCommentClick();

        public void onImageClick(ArrayList<String> images, String image);

        public void onFollowStateClick(boolean isFollow, long id);
    }

    public class WebCommentViewHolder extends BaseViewHolder {
        TextView noCommentView, titleView, userNameView, userSignView, followButton;
        LinearLayout webRoot;
        RelativeLayout userInfoLayout;
        ImageView userPhoto, userLevelIcon;
        WebView webView;


        /**
         * Inflated with attachToRoot false because RecyclerView attaches the item view itself; the
         * author name is set bold once here rather than on every bind.
         */
        public WebCommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gfq_detail_webview_item, parent, false));
            noCommentView = (TextView) findView(itemView, R.id.tv_gfq_detail_no_comment);
            webView = (WebView) findView(itemView, R.id.wv_gfq_detail_info);
            titleView = (TextView) findView(itemView, R.id.tv_gfq_detail_title);
            userInfoLayout = (RelativeLayout) findView(itemView, R.id.ll_gfq_detail_user_info);
            userPhoto = (ImageView) findView(itemView, R.id.iv_gfq_detail_web_user_photo);
            userLevelIcon = (ImageView) findView(itemView, R.id.iv_gfq_detail_user_level);
            userNameView = (TextView) findView(itemView, R.id.tv_gfq_detail_user_name);
            userSignView = (TextView) findView(itemView, R.id.tv_gfq_detail_user_sign);
            followButton = (TextView) findView(itemView, R.id.tv_gfq_detail_follow);
            webRoot = (LinearLayout) findView(itemView, R.id.ll_gfq_web_root);

            userNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public class CommentViewHolder extends BaseViewHolder {
        CircleImageView userPhoto;
        TextView userNameView, allZanView, userCommentInfoView, commentButton, zanNumView, zanAddView;
        ImageView zanIcon;
        MyGridView commentImageGrid;
        LinearLayout allCommentLayout, userDetailLayout;
        RelativeLayout userInfoLayout, zanRootLayout;
        ImageView userVipIcon;

        /**
         * All child views are looked up once at creation so that binds only set their content.
         */
        public CommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gfq_detail_comment_item, parent, false));
            userInfoLayout = (RelativeLayout) findView(itemView, R.id.iv_gfq_detail_user_info);
            userPhoto = (CircleImageView) findView(itemView, R.id.iv_gfq_detail_user_photo);
            userNameView = (TextView) findView(itemView, R.id.tv_gfq_user_name);
            allZanView = (TextView) findView(itemView, R.id.tv_gfq_all_zan);
            userDetailLayout = (LinearLayout) findView(itemView, R.id.iv_gfq_detail_user_detail);
            userCommentInfoView = (TextView) findView(itemView, R.id.tv_gfq_detail_user_comment_info);
            commentImageGrid = (MyGridView) findView(itemView, R.id.gv_gfq_detail_user_comment_img);
            commentButton = (TextView) findView(itemView, R.id.tv_gfq_detail_comment_btn);
            allCommentLayout = (LinearLayout) findView(itemView, R.id.ll_gfq_all_comment);
            zanNumView = (TextView) findView(itemView, R.id.tv_gfq_comment_zan_num);
            userVipIcon = (ImageView) findView(itemView, R.id.iv_gfq_detail_user_vip);

            // The "+1" view that PraiseAnimator animates together with the icon when a COMMENT
            // payload arrives.
            zanAddView = (TextView) findView(itemView, R.id.tv_gfq_comment_jia1);
            zanIcon = (ImageView) findView(itemView, R.id.tv_gfq_comment_zan_icon);
            zanRootLayout = (RelativeLayout) findView(itemView, R.id.rl_point_root);

        }
    }

    /**
     * Recomputed on each bind that shows images, from screenWidth captured in the constructor.
     */
    private int imageWidth;
    private int screenHeight;
    private int screenWidth;

    /**
     * Changes the bean in place, then notifies with the COMMENT payload so only the count, icon
     * and animation update. A null comment is ignored.
     */
    private void incrementCommentPraise(GFQHomeDetailCommentBean comment, int i) {
        if (comment != null) {
            comment.setPointpraises(comment.getPointpraises() + 1);
            comment.setIsPoint(true);
            notifyItemChanged(i, NoticeType.COMMENT);
        }
    }



    /**
     * Raises row 0's count, for example from 10 to 11, and notifies position 1 with ANSWER. Only
     * that row's total is redrawn at once; other cards show the new total on their next full bind.
     * A null or empty list returns early.
     */
    public void incrementAnswerPraise() {
        if (comments == null || comments.size() == 0)
            return;
        comments.get(0).setPointpraises(comments.get(0).getPointpraises() + 1);
        notifyItemChanged(1, NoticeType.ANSWER);
    }
}
