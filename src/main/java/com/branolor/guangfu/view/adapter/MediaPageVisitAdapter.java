/*
 * Row 0 is always the header, and rows 1 to n show items[0] to items[n-1], so the header appears
 * even while the list is null or empty. setUserInfo, setAttention and setData change the header
 * state or the list, and each calls notifyDataSetChanged, which rebinds every row. The follow
 * button's visibility, text and selected state, and the type its click reports, all derive from
 * the attention Boolean. One optional listener receives both kinds of click.
 */
package com.branolor.guangfu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.VisitMediaPageUserInfoBean;
import com.branolor.guangfu.model.bean.base.ItemsBean;

import java.util.List;

import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

/**
 * A user's page: a header with the user (avatar, name, introduction, article count and the follow
 * button) above the user's articles. Clicks report the article's index with R.string.none, or the
 * follow button with R.string.attention / R.string.already_attention by its current state.
 */
public class MediaPageVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NEWS = 1;

    protected final Context context;
    private List<ItemsBean> items;
    protected UserBean user;
    protected String introduce;
    /**
     * Formatted into R.string.article_count; it reads "0" until setData supplies a count.
     */
    private String count = "0";
    /**
     * Null until setUserInfo, and the follow button stays hidden while it is null. True shows the
     * already-followed text and the selected state.
     */
    private Boolean attention;
    private OnItemClickListener listener;

    public MediaPageVisitAdapter(Context context, List<ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setUserInfo(VisitMediaPageUserInfoBean info) {
        // info must carry a user, since its introduction is read right away. The adapter keeps
        // that user for the name and the avatar.
        user = info.getData();
        introduce = user.getIntroduce();
        attention = user.isIsFollows();
        notifyDataSetChanged();
    }

    /**
     * Changes only the follow state, yet the whole list rebinds.
     */
    public void setAttention(boolean attention) {
        this.attention = attention;
        notifyDataSetChanged();
    }

    public void setData(List<ItemsBean> items, String count) {
        // The list reference is kept as given, and count replaces the header's article count.
        this.items = items;
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NEWS;
    }

    @Override
    public int getItemCount() {
        // One header row plus the articles, so five items give six rows.
        return 1 + (items == null ? 0 : items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return viewType == TYPE_HEADER
                ? new HeaderHolder(inflater.inflate(R.layout.item_media_page_header, parent, false))
                : new NewsHolder(inflater.inflate(R.layout.item_media_page_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            final HeaderHolder header = (HeaderHolder) holder;
            header.name.setText(nickname());
            header.introduce.setText(TextUtils.isEmpty(introduce) ? context.getString(R.string.no_introduce) : introduce);
            header.count.setText(context.getString(R.string.article_count, count));
            // Without an avatar URL no load starts, and the ImageView keeps its current image.
            if (!TextUtils.isEmpty(headImg())) {
                GlideManager.getInstance().loadImage(headImg(), header.avatar, R.mipmap.ic_default_icon);
            }
            header.attention.setVisibility(attention == null ? View.GONE : View.VISIBLE);
            header.attention.setText(Boolean.TRUE.equals(attention) ? R.string.already_attention : R.string.attention);
            header.attention.setSelected(Boolean.TRUE.equals(attention));
            header.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both this click and a click on the first article pass index 0, so the
                        // type tells them apart. The type is read from attention when the button
                        // is pressed, not when the row was bound.
                        listener.onClick(v, 0, Boolean.TRUE.equals(attention) ? R.string.already_attention : R.string.attention);
                    }
                }
            });
        } else {
            // The header takes position 0, so adapter position 3 shows items.get(2).
            ItemsBean item = items.get(position - 1);
            NewsHolder news = (NewsHolder) holder;
            news.title.setText(item.getTitle());
            news.time.setText(item.getIndate());
            news.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is final and captured at bind time; each notifyDataSetChanged
                        // call rebinds the row and refreshes it.
                        listener.onClick(v, position - 1, R.string.none);
                    }
                }
            });
        }
    }

    /**
     * Returns an empty name before setUserInfo.
     */
    protected String nickname() {
        return user == null ? "" : user.getNickname();
    }

    /**
     * Returns null before setUserInfo, which the TextUtils.isEmpty check in the bind step treats
     * as no avatar.
     */
    protected String headImg() {
        return user == null ? null : user.getHeadImg();
    }

    public interface OnItemClickListener {
        void onClick(View convertView, int position, int type);
    }

    /**
     * Looks up the header views once per holder, so binding never searches the layout again.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView introduce;
        final TextView count;
        final TextView attention;

        HeaderHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.ivHeadImg);
            name = (TextView) view.findViewById(R.id.tvName);
            introduce = (TextView) view.findViewById(R.id.tvIntroduce);
            count = (TextView) view.findViewById(R.id.tvCount);
            attention = (TextView) view.findViewById(R.id.tvAttention);
        }
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        NewsHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvTitle);
            time = (TextView) view.findViewById(R.id.tvTime);
        }
    }
}
