/*
 * Lists praise entries (PraiseBean) with the praising user's avatar, nickname, a shortened subject
 * and the creation time. Callers replace the list with setPraises or append with addPraises, and
 * each call redraws all rows. Row taps go to an optional PraiseClickListener, which receives the
 * row view and its PraiseBean.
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
import cn.com.syrevan.electricityheadline.bean.PraiseBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class PraiseAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PraiseBean> praises;
    /**
     * Read at bind time, so it must be set before rows are bound; rows bound earlier get no tap
     * handler until they are bound again.
     */
    private PraiseClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPraiseViewHolder makes every row.
        PraiseViewHolder viewHolder = (PraiseViewHolder) holder;
        bindPraiseViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPraiseViewHolder(parent, viewType);
    }

    public PraiseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置点赞
     */
    public void setPraises(List<PraiseBean> praises) {
        this.praises = praises;
        notifyDataSetChanged();
    }

    public List<PraiseBean> getPraises() {
        return praises;
    }


    /**
     * 添加点赞
     */
    public void addPraises(List<PraiseBean> praises) {
        // With no list held, the given list is taken as is; otherwise its items are appended, so
        // the held list must accept addAll.
        if (this.praises == null) {
            this.praises = praises;
        } else {
            this.praises.addAll(praises);
        }
        notifyDataSetChanged();
    }


    /**
     * 点击
     */
    public void setPraiseClickListener(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An unset list counts as zero rows.
        return praises == null ? 0 : praises.size();
    }

    public PraiseViewHolder createPraiseViewHolder(ViewGroup parent, int viewType) {
        return new PraiseViewHolder(parent);
    }

    public void bindPraiseViewHolder(final PraiseViewHolder holder, int position) {
        final PraiseBean praiseBean = praises.get(position);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder and bean are captured from this bind, so the callback gets the
                    // row's current item.
                    listener.onPraiseClick(holder.itemView, praiseBean);
                }
            });
        }
        // getUser() must not be null, since its nickname and avatar are read directly.
        holder.userName.setText(praiseBean.getUser().getNickname() + "");
        String content = praiseBean.getSubject();
        // An empty or null subject clears the content view. Longer subjects are cut to
        // 15 characters, so a 20-character subject shows 15 characters followed by "...".
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 15) {
                holder.contentText.setText(praiseBean.getSubject().substring(0, 15) + "...");
            } else {
                holder.contentText.setText(praiseBean.getSubject() + "");
            }
        } else {
            holder.contentText.setText("");
        }
        // With no avatar URL, nothing is loaded and the icon shows the default.
        if (!TextUtils.isEmpty(praiseBean.getUser().getHeadImg())) {
            new GlideImageLoader().loadImage(context, praiseBean.getUser().getHeadImg(), holder.icon);
        } else {
            holder.icon.setImageResource(R.mipmap.ic_default_icon);
        }
        // The creation string is converted by TimeUtils.toMillisString, parsed as a long and
        // divided by 1000 before it is formatted as a date or month-day.
        holder.timeText.setText(TimeUtils.formatDateOrMonthDay(Long.parseLong(TimeUtils.toMillisString(praiseBean.getDateCreated())) / 1000) + "");
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView icon;
        private TextView userName;
        private TextView timeText;
        private TextView contentText;

        public PraiseViewHolder(ViewGroup parent) {
            // attachToRoot is false so RecyclerView adds the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praise, parent, false));
            icon = ((CircleImageView) itemView.findViewById(R.id.icUserIcon));
            userName = ((TextView) itemView.findViewById(R.id.tvUserName));
            timeText = ((TextView) itemView.findViewById(R.id.tvUserTime));
            contentText = ((TextView) itemView.findViewById(R.id.tvContent));

        }
    }

    /**
     * Callback for row taps, given the tapped row view and its PraiseBean.
     */
    public interface PraiseClickListener{
        void onPraiseClick(View view, PraiseBean praise);
    }
}
