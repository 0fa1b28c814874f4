/*
 * Lists a company's management team, one row per CompanyManagerListBean, each showing an avatar, a
 * name, an introduction and a job title. setManagers replaces the list and redraws it; until it is
 * called the count is zero. A tap on a row passes the bean bound to that row to the optional
 * ManagerClickListener.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyManagerListBean;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class CompanyManagerAdapter extends RecyclerView.Adapter{

    /**
     * Kept by reference from setManagers, so later edits by the caller appear only after a notify
     * call.
     */
    private List<CompanyManagerListBean> managers;
    private Context context;
    private ManagerClickListener clickListener;

    public CompanyManagerAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setManagers(List<CompanyManagerListBean> managers) {
        this.managers = managers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setOnManagerClickListener(ManagerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ManagerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row layout params suited to the
        // RecyclerView without adding it to the parent.
        return new ManagerViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_management_team, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ManagerViewHolder) holder,position);
    }

    public void bindItem(ManagerViewHolder holder, int position) {
        // Final so the click listener captures this row's bean; a recycled holder gets a fresh
        // listener on every bind, so the tap reports the item currently shown.
        final CompanyManagerListBean manager = managers.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (clickListener != null) {
                    clickListener.onManagerClick(manager);
                }
            }
        });
        // A null or empty path shows the default avatar, which also replaces any image left over
        // from a recycled row.
        if (!TextUtils.isEmpty(manager.getHRHeadPath())) {
            GlideManager.getInstance().loadImage(manager.getHRHeadPath(),holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.mipmap.rc_ic_user_comment_default);
        }
        // Concatenating with an empty string turns the value into text, so a null value is shown
        // as the word null.
        holder.nameText.setText("" + manager.getHRUserName());
        holder.introText.setText("" + manager.getHRIntroduction());
        holder.jobText.setText("" + manager.getHRJobName());
    }

    @Override
    public int getItemCount() {
        return managers == null ? 0 : managers.size();
    }

    class ManagerViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameText;
        private TextView jobText;
        private TextView introText;

        public ManagerViewHolder(View v) {
            super(v);
            avatarView = (CircleImageView)v.findViewById(R.id.ivUserHeader);
            nameText = (TextView)v.findViewById(R.id.tvCpName);
            jobText = (TextView)v.findViewById(R.id.tvCpJob);
            introText = (TextView)v.findViewById(R.id.tvContent);
        }
    }

    public interface ManagerClickListener {
        public void onManagerClick(CompanyManagerListBean manager);
    }
}
