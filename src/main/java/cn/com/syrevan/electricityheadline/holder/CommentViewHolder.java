/*
 * Renders one comment row: author avatar and nickname, body, relative time, reply count, praise
 * count and an optional linked news item. Reply and praise taps go to a CommentActionListener
 * passed into bind. The constructor inflates the layout and looks up views once. bind must run
 * before any tap, because the tap handlers call the listener it stores. Long-pressing the body
 * copies its text to the clipboard, and inside CommentDetailActivity a logged-out user who taps
 * reply is sent to the login screen instead.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.DrawableHelper;
import cn.com.syrevan.electricityheadline.utils.HintUtility;
import cn.com.syrevan.electricityheadline.utils.LogUtil;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

public class CommentViewHolder extends BaseViewHolder implements View.OnLongClickListener {

    /**
     * Passed as the action argument of onCommentAction so one listener can tell a reply tap from a
     * praise tap.
     */
    public static final int ACTION_REPLY = 1;
    public static final int ACTION_PRAISE = 2;
    private final static String TAG = "CommentViewHolder";
    public CircleImageView headImg;
    public TextView nicknameText;
    public TextView contentText;
    public TextView timeText;
    public TextView replyText;
    public RelativeLayout commentContainer;
    public RelativeLayout replyContainer;

    public TextView praiseNumText;
    public ImageView praisePlusOneIcon;
    public RelativeLayout praiseContainer;

    private Context context;
    private LinearLayout newsEntry;
    private ImageView newsImage;
    private TextView newsTitleText;
    private CommentActionListener listener;

    public CommentViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_comment_vh, parent, false));
        // The caller's context, not the parent's, is the one the tap handlers test against
        // CommentDetailActivity and launch activities from.
        this.context = context;
        initViews();
    }

    private void initViews() {
        commentContainer = (RelativeLayout) findView(itemView, R.id.comment_container);
        replyContainer = (RelativeLayout) findView(itemView, R.id.replyContainer);
        headImg = (CircleImageView) findView(itemView, R.id.headImg);
        nicknameText = (TextView) findView(itemView, R.id.nickname_tv);
        contentText = (TextView) findView(itemView, R.id.content_tv);
        timeText = (TextView) findView(itemView, R.id.time_tv);
        replyText = (TextView) findView(itemView, R.id.reply_tv);

        newsEntry = (LinearLayout) findView(itemView, R.id.vgToNewsDetail);
        newsImage = (ImageView) findView(itemView, R.id.ivNewsDetail);
        newsTitleText = (TextView) findView(itemView, R.id.tvNewsDetailTitle);

        praiseContainer = (RelativeLayout) findView(itemView, R.id.praiseContainer);
        praiseNumText = (TextView) findView(itemView, R.id.praiseNumTv);
        praisePlusOneIcon = (ImageView) findView(itemView, R.id.praisePlusOne);
        // Only the body registers the long-click handler; onLongClick then dispatches on the view
        // id.
        contentText.setOnLongClickListener(this);
    }

    /**
     * A null bean changes nothing, so views and handlers set by an earlier bind call stay in
     * place.
     */
    public void bind(final CommentBean commentBean, final int position, CommentActionListener listener) {
        if (commentBean != null) {
            // The handlers below read this field when tapped rather than capturing the argument,
            // so a later setListener call changes where taps go.
            setListener(listener);

            //发表评论用户
            final UserBean user = commentBean.getUser();
            // With no user, the avatar and nickname are cleared.
            if (user != null) {
                GlideManager.getInstance().loadImage(user.getHeadImg(), headImg);
                nicknameText.setText(user.getNickname() == null ? "" : user.getNickname());
            } else {
                headImg.setImageDrawable(null);
                nicknameText.setText("");
            }
            contentText.setText(commentBean.getBody() == null ? "" : commentBean.getBody());  //评论内容
            timeText.setText(TimeUtils.formatRelativeTimeString(commentBean.getDateCreated())); //评论发布时间

            // A count of 0 shows only the reply label; a count of 3 shows "3" directly followed by
            // that label.
            replyText.setText(commentBean.getChildCount() == 0 ? context.getResources().getString(R.string.reply) :
                    (commentBean.getChildCount() + context.getResources().getString(R.string.reply)));
            // Clearing the flag after starting the animation keeps a later bind of the same bean
            // from playing it again.
            if (commentBean.isExecuteAnim()) {
                HintUtility.scaleInThenHide(praisePlusOneIcon);
                HintUtility.scaleIn(praiseNumText);
                commentBean.setExecuteAnim(false);
            }

            // The entry is hidden when there is no news, so a news link from an earlier bind does
            // not stay visible.
            if (commentBean.getNews() != null) {//评论涉及到新闻

                newsEntry.setVisibility(View.VISIBLE);
                final CommentBean.NewsBean newsBean = commentBean.getNews();
                newsTitleText.setText(TextUtils.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
                if (!TextUtils.isEmpty(newsBean.getHeadImg())) {
                    newsImage.setVisibility(View.VISIBLE);
                    GlideManager.getInstance().loadImage(newsBean.getHeadImg(), newsImage);
                } else {
                    newsImage.setVisibility(View.GONE);
                }
                newsEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsDetailActivity.launchActivity(context, newsBean.getId());
                    }
                });
            } else {
                newsEntry.setVisibility(View.GONE);
            }

            //评论具体回复
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login check applies only when the context is a CommentDetailActivity;
                    // anywhere else the tap goes to the listener whether or not the user is logged
                    // in.
                    if (context instanceof CommentDetailActivity && !AccountPrefs.isLoggedIn()) {
                        LoginActivity.launchActivity(context);
                    } else {
                        CommentViewHolder.this.listener.onCommentAction(view, position, ACTION_REPLY, commentBean);
                    }
                }
            });

            // Same rule as the body tap; both report ACTION_REPLY along with the view that was
            // actually tapped.
            replyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof CommentDetailActivity && !AccountPrefs.isLoggedIn()) {
                        LoginActivity.launchActivity(context);
                    } else {
                        CommentViewHolder.this.listener.onCommentAction(v, position, ACTION_REPLY, commentBean);
                    }
                }
            });

            //设置评论底部数据
            praiseNumText.setText(commentBean.getPointPraise() == 0 ? context.getString(R.string.praise) : String.valueOf(commentBean.getPointPraise()));
            // The icon state comes from getIspointpraise, the same value the praise tap below
            // checks to refuse a second praise.
            DrawableHelper.setThumbUpState(praiseNumText, commentBean.getIspointpraise(), 36);
            LogUtil.info(TAG, "bean.getIsPointPraise---->" + commentBean.getIspointpraise());
            praiseNumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any positive value counts as already praised, so only a value of 0 or below
                    // reaches the listener.
                    if (commentBean.getIspointpraise() > 0) {
                        AppUtils.showToastText(R.mipmap.toast_warn_icon, context.getString(R.string.you_already_praised));
                    } else {
                        CommentViewHolder.this.listener.onCommentAction(view, position, ACTION_PRAISE, commentBean);
                    }
                }
            });
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.content_tv:
                // 复制数据
                if (contentText != null) {
                    AppUtils.copyToClipboard(contentText.getText().toString());
                    AppUtils.showToastRes(R.mipmap.toast_success_icon, R.string.copy_success);
                } else {
                    // Reached only when the contentText lookup in initViews gave null.
                    AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.copy_fail);
                }
                // Returning true consumes the long press, so Android does not also fire the body's
                // click handler; any other id returns false.
                return true;
        }
        return false;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view, the position given to bind, one of the ACTION constants and the
     * bound bean.
     */
    public interface CommentActionListener {
        void onCommentAction(View view, int position, int action, CommentBean commentBean);
    }

}
