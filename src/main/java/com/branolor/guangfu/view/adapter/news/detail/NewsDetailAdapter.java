/*
 * Lays out an article as rows at fixed offsets: the head at position 0, one row per body block,
 * then five fixed rows (keywords, praise, ad, related, comment title), then one row per comment
 * and a footer. The adapter shows nothing until setDetail is called, and setDetail must come
 * before the other rows can bind, since they all read detail. View types are computed from these
 * offsets and double as indices into the layout array. Clicks go through click() to one listener
 * with a string resource id naming the action; comment rows instead report to commentListener with
 * 1 for open and 2 for praise.
 */
package com.branolor.guangfu.view.adapter.news.detail;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.base.CommentBean;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.base.NewsListItem;
import com.branolor.guangfu.model.bean.item.DetailContentModel;
import com.branolor.guangfu.model.bean.item.NewsDetailItem;
import com.branolor.guangfu.view.listener.CommentClickListener;
import com.branolor.guangfu.model.api.elec.ElecNum;
import com.bumptech.glide.Glide;

import cn.com.syrevan.electricityheadline.utils.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an article: its head (title, source, time, author), its body blocks, keywords with
 * the original link, praise and trample, the ad, related news, then the comments and a footer.
 * Clicks name what was hit by a string resource id.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<NewsDetailAdapter.Holder> {
    /**
     * View types are also indices into the layouts array, and TYPE_KEYWORDS through
     * TYPE_COMMENT_TITLE must stay consecutive because getItemViewType returns TYPE_KEYWORDS plus
     * an offset.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BLOCK = 1;
    private static final int TYPE_KEYWORDS = 2;
    private static final int TYPE_PRAISE = 3;
    private static final int TYPE_AD = 4;
    private static final int TYPE_RELATED = 5;
    private static final int TYPE_COMMENT_TITLE = 6;
    private static final int TYPE_COMMENT = 7;
    private static final int TYPE_FOOTER = 8;
    /**
     * Blocks of any other type are shown as images.
     */
    private static final int BLOCK_TEXT = 0;

    /**
     * Both lists are replaced, not cleared, by setDetail and setComments.
     */
    public List<DetailContentModel> headerItems = new ArrayList<>();
    public List<CommentBean> commentItems = new ArrayList<>();

    private final Activity activity;
    private final CommentClickListener.OnCommentItemClickListener commentListener;
    private OnItemClickListener listener;
    private NewsDetailItem detail;
    private NewsListItem ad;
    /**
     * Decides the follow button's text and selected state in the head row.
     */
    private boolean attention;

    public NewsDetailAdapter(Activity activity, CommentClickListener.OnCommentItemClickListener commentListener) {
        this.activity = activity;
        this.commentListener = commentListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDetail(NewsDetailItem detail) {
        this.detail = detail;
        // detail must not be null here; contents that are null count as no blocks.
        headerItems = detail.getContents() == null ? new ArrayList<DetailContentModel>() : detail.getContents();
        notifyDataSetChanged();
    }

    public void setAd(NewsListItem ad) {
        this.ad = ad;
        notifyDataSetChanged();
    }

    public void setComments(List<CommentBean> comments) {
        // The given list is kept, so later addComments and addComment add to that same list.
        commentItems = comments == null ? new ArrayList<CommentBean>() : comments;
        notifyDataSetChanged();
    }

    public void addComments(List<CommentBean> comments) {
        if (comments != null) {
            commentItems.addAll(comments);
        }
        notifyDataSetChanged();
    }

    public void addComment(CommentBean comment) {
        // A new comment goes first, to the top of the comment rows.
        commentItems.add(0, comment);
        notifyDataSetChanged();
    }

    /**
     * 1 after the reader praised the article, 0 after the reader trampled it.
     */
    public void updatePraiseStatus(int isPraise) {
        // This does nothing before setDetail.
        if (detail != null) {
            detail.setIsPraise(isPraise);
            // Any value other than IS_PRAISE_LIKE_1 counts as a trample.
            if (isPraise == ElecNum.IS_PRAISE_LIKE_1) {
                detail.setPraise(detail.getPraise() + 1);
            } else {
                detail.setTrample(detail.getTrample() + 1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the first comment with this id as praised and adds one to its count. If no comment has
     * the id, nothing changes and no refresh happens.
     */
    public void updatePraiseStatus(long commentId) {
        for (CommentBean comment : commentItems) {
            if (comment.getId() == commentId) {
                comment.setIspointpraise(1);
                comment.setPointPraise(comment.getPointPraise() + 1);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void updateAttentionStatus(boolean attention) {
        this.attention = attention;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 blocks and 2 comments give 1 + 3 + 5 + 2 + 1 = 12 rows.
        return detail == null ? 0 : 1 + headerItems.size() + 5 + commentItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // With 3 blocks, positions 1 to 3 give an index of -3 to -1, which are blocks. Positions 4
        // to 8 give 0 to 4, which are types 2 to 6. Positions 9 and 10 are comments, and 11 is the
        // footer.
        int index = position - 1 - headerItems.size();
        if (index < 0) {
            return TYPE_BLOCK;
        }
        if (index < 5) {
            return TYPE_KEYWORDS + index;
        }
        return index - 5 < commentItems.size() ? TYPE_COMMENT : TYPE_FOOTER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The order must match the type numbers; the comment title and the footer share the label
        // layout.
        int[] layouts = {R.layout.item_news_detail_head, R.layout.item_news_detail_block, R.layout.item_news_detail_keywords,
                R.layout.item_news_detail_praise, R.layout.item_news_detail_ad, R.layout.item_news_detail_related,
                R.layout.item_news_detail_label, R.layout.universal_comment_vh, R.layout.item_news_detail_label};
        return new Holder(LayoutInflater.from(activity).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                bindHead(holder);
                break;
            case TYPE_BLOCK:
                // Block rows start at position 1, after the head.
                bindBlock(holder, position, headerItems.get(position - 1));
                break;
            case TYPE_KEYWORDS:
                bindKeywords(holder, position);
                break;
            case TYPE_PRAISE:
                // Both buttons show counts, and the selected state marks the reader's own vote.
                // Neither is selected if isPraise matches neither constant.
                holder.text(R.id.tvPraise).setText(activity.getString(R.string.praise) + " " + detail.getPraise());
                holder.text(R.id.tvPraise).setSelected(detail.getIsPraise() == ElecNum.IS_PRAISE_LIKE_1);
                holder.text(R.id.tvTrample).setText(activity.getString(R.string.trample) + " " + detail.getTrample());
                holder.text(R.id.tvTrample).setSelected(detail.getIsPraise() == ElecNum.IS_PRAISE_HATE_0);
                click(holder.text(R.id.tvPraise), position, R.string.praise, "", "");
                click(holder.text(R.id.tvTrample), position, R.string.trample, "", "");
                break;
            case TYPE_AD:
                // The ad row always exists to keep the offsets fixed; without an ad its content is
                // hidden.
                holder.itemView.findViewById(R.id.vgAd).setVisibility(ad == null ? View.GONE : View.VISIBLE);
                if (ad != null) {
                    holder.text(R.id.tvAdTitle).setText(ad.getTitle());
                    Glide.with(activity).load(ad.getHeadImg()).into((ImageView) holder.itemView.findViewById(R.id.ivAd));
                    // The listener gets the ad title as content and the ad URL as link.
                    click(holder.itemView, position, R.string.advertisement, ad.getTitle(), ad.getUrl());
                }
                break;
            case TYPE_RELATED:
                bindRelated(holder, position);
                break;
            case TYPE_COMMENT_TITLE:
                // With no comments, the label invites the reader to comment first.
                holder.text(R.id.tvLabel).setText(commentItems.isEmpty() ? R.string.forestall_comment : R.string.all_comment);
                break;
            case TYPE_COMMENT:
                // Subtracts the head, the blocks and the five fixed rows to get the comment index.
                bindComment(holder, position, commentItems.get(position - 1 - headerItems.size() - 5));
                break;
            default:
                // The footer shares the label layout, so it clears any text left from a comment
                // title.
                holder.text(R.id.tvLabel).setText("");
                break;
        }
    }

    private void bindHead(Holder holder) {
        holder.text(R.id.tvTitle).setText(detail.getTitle());
        holder.text(R.id.tvSource).setText(detail.getSource());
        holder.text(R.id.tvTime).setText(detail.getIndate());
        View author = holder.itemView.findViewById(R.id.vgAuthor);
        author.setVisibility(detail.getUser() == null ? View.GONE : View.VISIBLE);
        if (detail.getUser() != null) {
            holder.text(R.id.tvAuthor).setText(detail.getUser().getNickname());
            Glide.with(activity).load(detail.getUser().getHeadImg()).into((ImageView) holder.itemView.findViewById(R.id.ivAuthor));
            TextView follow = holder.text(R.id.tvAttention);
            follow.setText(attention ? R.string.already_attention : R.string.attention);
            follow.setSelected(attention);
            // The resource id reports the current follow state, so the listener can tell follow
            // from unfollow.
            click(follow, 0, attention ? R.string.already_attention : R.string.attention, "", "");
        }
    }

    private void bindBlock(Holder holder, int position, DetailContentModel block) {
        TextView text = holder.text(R.id.tvBlock);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.ivBlock);
        boolean isText = block.getType() == BLOCK_TEXT;
        text.setVisibility(isText ? View.VISIBLE : View.GONE);
        image.setVisibility(isText ? View.GONE : View.VISIBLE);
        if (isText) {
            // Text blocks are parsed as HTML.
            text.setText(Html.fromHtml(block.getContent()));
        } else {
            Glide.with(activity).load(block.getContent()).into(image);
            // Tapping an image sends its URL as content.
            click(image, position, R.string.news_detail_to_photoViewer, block.getContent(), "");
        }
    }

    private void bindKeywords(Holder holder, int position) {
        LinearLayout keywords = (LinearLayout) holder.itemView.findViewById(R.id.vgKeywords);
        // Holders are recycled, so old tags are removed first or they would pile up on every bind.
        keywords.removeAllViews();
        if (detail.getKeywords() != null) {
            for (String keyword : detail.getKeywords()) {
                TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_news_detail_keyword, keywords, false);
                tag.setText(keyword);
                click(tag, position, R.string.news_detail_key_to_search, keyword, "");
                keywords.addView(tag);
            }
        }
        TextView original = holder.text(R.id.tvOriginal);
        // The link is hidden when sourceUrl is empty, but its click is still wired.
        original.setVisibility(TextUtils.isEmpty(detail.getSourceUrl()) ? View.GONE : View.VISIBLE);
        click(original, position, R.string.news_detail_to_original_text, detail.getTitle(), detail.getSourceUrl());
    }

    private void bindRelated(Holder holder, int position) {
        LinearLayout related = (LinearLayout) holder.itemView.findViewById(R.id.vgRelated);
        related.removeAllViews();
        // A null or empty related list hides the whole box.
        boolean empty = detail.getRelated() == null || detail.getRelated().isEmpty();
        holder.itemView.findViewById(R.id.vgRelatedBox).setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            for (ItemsBean item : detail.getRelated()) {
                TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_news_detail_keyword, related, false);
                row.setText(item.getTitle());
                // Content carries the related item's id and link carries its news type, both as
                // strings.
                click(row, position, R.string.content_detial, String.valueOf(item.getId()), String.valueOf(item.getNewType()));
                related.addView(row);
            }
        }
    }

    private void bindComment(Holder holder, final int position, final CommentBean comment) {
        if (comment.getUser() != null) {
            holder.text(R.id.nickname_tv).setText(comment.getUser().getNickname());
            Glide.with(activity).load(comment.getUser().getHeadImg()).into((ImageView) holder.itemView.findViewById(R.id.headImg));
        } else {
            holder.text(R.id.nickname_tv).setText("");
            Glide.with(activity).load((String) null).into((ImageView) holder.itemView.findViewById(R.id.headImg));
        }
        holder.text(R.id.content_tv).setText(comment.getBody());
        holder.text(R.id.time_tv).setText(comment.getDateCreated());
        // The reply count is prefixed to the localized "reply" text.
        holder.text(R.id.reply_tv).setText(comment.getChildCount() + activity.getString(R.string.reply));
        TextView praise = holder.text(R.id.praiseNumTv);
        praise.setText(String.valueOf(comment.getPointPraise()));
        DrawableHelper.setThumbUpState(praise, comment.getIspointpraise(), 36);
        // The shared comment layout's link back to a news item is not used inside the article
        // itself.
        holder.itemView.findViewById(R.id.vgToNewsDetail).setVisibility(View.GONE);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter position captured at bind time, not the index into
                // commentItems.
                commentListener.onCommentItemClick(v, position, 1, comment);
            }
        };
        holder.itemView.findViewById(R.id.comment_container).setOnClickListener(open);
        holder.text(R.id.content_tv).setOnClickListener(open);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListener.onCommentItemClick(v, position, 2, comment);
            }
        });
    }

    /**
     * The listener field is read at click time, so it may be set after binding; while it is null,
     * clicks do nothing.
     */
    private void click(View view, final int position, final int resId, final String content, final String link) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, position, resId, content, link);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up on every call and casts it, so the id must name a TextView in the row.
         */
        TextView text(int id) {
            return (TextView) itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, int resId, String content, String link);
    }

    /**
     * A thin gap under every row.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves a 2-pixel gap below each row without drawing anything in it.
            outRect.bottom = 2;
        }
    }
}
