/*
 * Renders one news list row: an optional author header, cover image, title with an optional
 * keyword highlight, a corner badge, source, comment count and publish time. bind prefers the
 * Realm record matching the passed bean's tid and tag, and stores the chosen bean as the tag of
 * the header and content views. onClick reads that tag back and either marks the item read, greys
 * the title and opens it, or opens the author's page. setHighlightKeyword and setChannelId take
 * effect only for bind and onClick calls made after them. The protected constructor takes a layout
 * id, and that layout must hold the same view ids.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.MediaPageVisitActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtil;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateOneViewHolder extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = "TemplateOneViewHolder";

    public TemplateOneViewHolder(Context context, ViewGroup parent) {
        this(context, parent, R.layout.template_one_vh);
    }

    protected TemplateOneViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        this.context = context;

        templateLayout = (LinearLayout) findView(itemView, R.id.template_one);

        //user
        userHeader = (RelativeLayout) findView(itemView, R.id.template_user_header);
        userHeadImg = (CircleImageView) findView(itemView, R.id.ivUserHeadImg);
        nicknameText = (TextView) findView(itemView, R.id.tvNickname);
        vipIcon = (ImageView) findView(itemView, R.id.ivIsVip);
        introduceText = (TextView) findView(itemView, R.id.tvIntroduce);

        //news
        newsListContent = (ViewGroup) findView(itemView, R.id.newsListContent);//内容区域整个背景区域
        titleText = (TextView) findView(itemView, R.id.tvTitle);
        headImg = (ImageView) findView(itemView, R.id.ivHeadImg);//图片
        iconImg = (ImageView) findView(itemView, R.id.ivIcon);
        sourceText = (TextView) findView(itemView, R.id.tvSource);
        commentCountText = (TextView) findView(itemView, R.id.tvCommentCount);//评论数
        inDateText = (TextView) findView(itemView, R.id.tvIndate);//发布时间
    }

    public void bind(ItemsBean originBean) {
        if (originBean != null) {
            // The stored copy wins so that its read flag, written in onClick, is still set when
            // the row is bound again; when no record matches, the passed bean is used.
            ItemsBean bean = RealmUtils.getRealm().where(ItemsBean.class).equalTo("tid", Long.valueOf(originBean.getTid())).equalTo("tag", originBean.getTag()).findFirst();
            if (bean == null) {
                bean = originBean;
            }
            // A user id of 0 counts as having no author, the same as a null user, and hides the
            // header.
            if (bean.getUser() == null || bean.getUser().getId() == 0) {
                userHeader.setVisibility(View.GONE);
            } else {
                userHeader.setVisibility(View.VISIBLE);
                // The header shows the avatar, nickname and introduction, with null texts turned
                // into empty strings; the vip badge appears only when isVip is exactly 1.
                UserBean userBean = bean.getUser();
                //头像
                Glide.with(context).load(TextUtils.isEmpty(userBean.getHeadImg()) ? "" : userBean.getHeadImg()).into(userHeadImg);
                //用户昵称
                nicknameText.setText(userBean.getNickname() == null ? "" : userBean.getNickname());
                //是否认证
                vipIcon.setVisibility(userBean.getIsVip() == 1? View.VISIBLE : View.GONE);
                //个人描述（介绍）
                introduceText.setText(userBean.getIntroduce() == null ? "" : userBean.getIntroduce());
            }

            //设置新闻图片
            if (TextUtils.isEmpty(bean.getHeadImg())) {
                headImg.setVisibility(View.GONE);
            } else {
                headImg.setVisibility(View.VISIBLE);
                GlideManager.getInstance().loadImageNoCache(bean.getHeadImg(), headImg, R.drawable.image_placeholder);
            }

            //设置新闻标题
            String title = bean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                String content = title;
                if (!TextUtils.isEmpty(highlightKeyword)) {
                    // The keyword is wrapped in a font tag in the highlight colour; the pattern
                    // and the replacement below are both quoted, so characters like . ( $ or \ in
                    // the keyword are taken literally. Matching is case-sensitive, so the keyword
                    // "solar" does not mark "Solar".
                    String highlighted = "<font color='" + context.getResources().getColor(R.color.nav_color_s) + "'>" + highlightKeyword + "</font>";
                    // Every match is wrapped, not just the first.
                    content = title.replaceAll(Pattern.quote(highlightKeyword), Matcher.quoteReplacement(highlighted));
                }
                // Even without a keyword the title goes through Html.fromHtml, so any markup it
                // contains is rendered rather than shown as text.
                titleText.setText(Html.fromHtml(content));
            } else {
                titleText.setText("");
            }
            // Read items get the grey c898989 and unread items get black.
            titleText.setTextColor(bean.isRead() ? ContextCompat
                            .getColor(context, R.color.c898989) : ContextCompat
                            .getColor(context, R.color.black));

            //设置新闻右上角小图标
            if (bean.getShowTempate() >= 10) {
                // Reached for a template value of 10 or more, which overrides the newType badge:
                // ads get the top icon and everything else the hot icon. Below 10, newType 1, 2 or
                // 3 picks a badge and any other value hides it.
                iconImg.setVisibility(View.VISIBLE);
                iconImg.setImageResource(bean.isAd() ? R.mipmap.icon_top : R.mipmap.icon_hot);
            } else {
                switch (bean.getNewType()) {
                    default:
                        iconImg.setVisibility(View.GONE);
                        break;
                    case 1:
                        iconImg.setVisibility(View.VISIBLE);
                        iconImg.setImageResource(R.mipmap.icon_advertisement);
                        break;

                    case 2:
                        iconImg.setVisibility(View.VISIBLE);
                        iconImg.setImageResource(R.mipmap.icon_dissertation);
                        break;

                    case 3:
                        iconImg.setVisibility(View.VISIBLE);
                        iconImg.setImageResource(R.mipmap.icon_live);
                        break;
                }
            }

            //新闻来源
            if (bean.getSource() != null && bean.getUser() == null) {
                // Reached only when the item has no user object at all, so an item whose user has
                // id 0 shows neither the header nor the source.
                sourceText.setVisibility(View.VISIBLE);
                sourceText.setText(bean.getSource());
            } else {
                sourceText.setVisibility(View.GONE);
            }

            // For example, 12 comments gives "12" followed by the comment label; with 0 the text
            // is still set, but the next line hides it.
            commentCountText.setText(bean.getComment() + context.getResources().getString(R.string.comment));

            //评论数
            commentCountText.setVisibility(bean.getComment() != 0 ? View.VISIBLE : View.GONE);

            //新闻发布时间
            String formatInDate = TextUtils.isEmpty(bean.getLoadDate()) ? TimeUtils.toMillisString(bean.getIndate()) : bean.getLoadDate();
            // loadDate is used when present; otherwise indate is first converted by
            // toMillisString, and the chosen string is then formatted relative to now.
            inDateText.setText(TimeUtils.formatTimeAgo(formatInDate));

            // Tagging both clickable views with the chosen bean, which may be the Realm copy, lets
            // the shared onClick know which item was tapped.
            userHeader.setTag(bean);
            userHeader.setOnClickListener(this);
            newsListContent.setTag(bean);
            newsListContent.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views get their tag in bind; a tap before any bind has a null tag, which
        // both cases check.
        ItemsBean bean = (ItemsBean) v.getTag();
        switch (v.getId()) {
            case R.id.newsListContent:
                if (bean != null) {
                    // Looked up again at click time because a stored Realm object may only be
                    // changed inside a transaction; a bean with no stored record is only flagged
                    // in memory.
                    final ItemsBean itemsBean = RealmUtils.getRealm().where(ItemsBean.class).equalTo("tid", Long.valueOf(bean.getTid())).equalTo("tag", bean.getTag()).findFirst();
                    if (itemsBean != null) {
                        RealmUtils.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                itemsBean.setRead(true);
                            }
                        });
                    } else {
                        bean.setRead(true);
                    }

                    // Set directly so the row looks read at once, matching the colour bind picks
                    // for read items.
                    titleText.setTextColor(ContextCompat
                            .getColor(context, R.color.c898989));
                    LogUtil.info(TAG, "bean.isRead()---after--->" + bean.isRead());

                    switch (bean.getJumpType()) {
                        case 0://内链
                            int newsType = bean.getNewType();
                            if (newsType == 4 || newsType == 5) {//类型4、5打开html页面
                                CommonUtils.openHtmlPage(context, bean.getHtml());
                            } else {
                                // Unlike the other holders, this call passes channelId, which
                                // stays 0 unless setChannelId was called.
                                NewsDetailActivity.launchActivity(context, channelId, bean.getId());
                            }
                            break;

                        case 1://外链
                            // External links open only when the bean has a url; otherwise the tap
                            // still marks the item read but opens nothing.
                            if (bean.getUrl() != null) {
                                WebViewActivity.launchActivity(context, bean);
                            }
                            break;
                    }
                }
                break;

            case R.id.template_user_header:
                if (bean != null && bean.getUser() != null) {
                    // The header is visible only for a non-null user with a nonzero id, so that id
                    // is the page opened.
                    MediaPageVisitActivity.launchActivity(context, bean.getUser().getId());
                }
                break;
        }
    }

    private Context context;
    public LinearLayout templateLayout;

    // UserHeader
    public RelativeLayout userHeader;
    public CircleImageView userHeadImg;
    public TextView nicknameText;
    public ImageView vipIcon;
    public TextView introduceText;

    //news
    public ViewGroup newsListContent;
    public TextView titleText;
    public ImageView headImg;
    public ImageView iconImg;
    public TextView sourceText;
    public TextView commentCountText;
    public TextView inDateText;
    /**
     * A null or empty value means titles are shown without highlighting.
     */
    private String highlightKeyword;
    private int channelId;

    public String getHighlightKeyword() {
        return highlightKeyword;
    }

    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
