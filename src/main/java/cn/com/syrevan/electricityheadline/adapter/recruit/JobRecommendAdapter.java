/*
 * Shows recommended jobs in a RecyclerView, one JobViewHolder per ItemJobBean. Binding fills each
 * row from its bean: delivered marker, company logo or a gray placeholder, job and company names,
 * refresh time, location, experience label and education. Each row's view is tagged with its bean,
 * and a tap hands that bean to the JobItemClickListener if one is set. setJobs replaces the list
 * and refreshes all rows, while getJobs exposes the list for in-place edits.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

/**
 * 推荐职位列表的adapter
 */
public class JobRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ItemJobBean> jobs;
    private JobItemClickListener itemClickListener;

    public JobRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_send_recommend, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only reached when jobs is non-null, since getItemCount reports 0 otherwise.
        ItemJobBean job = jobs.get(position);
        // The tag lets the click handler read the bean bound to this row at tap time rather than
        // one captured at an earlier bind.
        holder.itemView.setTag(job);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((ItemJobBean) view.getTag());
                }
            }
        });

        // Both branches set visibility because a recycled holder may still show the marker from a
        // previous job.
        if (job.isDeliver()) {
            ((JobViewHolder) holder).deliveredIcon.setVisibility(View.VISIBLE);
        } else {
            ((JobViewHolder) holder).deliveredIcon.setVisibility(View.GONE);
        }

        String logoUrl = job.getCompanyLogoPath();
        // A null or empty path falls back to the placeholder drawable, which also replaces a logo
        // left on a recycled view.
        if (!TextUtils.isEmpty(logoUrl)) {
            GlideManager.getInstance().loadImage(logoUrl, ((JobViewHolder) holder).companyLogo);
        } else {
            ((JobViewHolder) holder).companyLogo.setImageResource(R.drawable.shape_gray_divider);
        }
        ((JobViewHolder) holder).jobName.setText(job.getJobName());
        ((JobViewHolder) holder).publishTime.setText(TimeUtils.formatJsonTimeLabel(job.getNewestRefreshDate()));
        ((JobViewHolder) holder).companyName.setText(job.getCompanyName());
        ((JobViewHolder) holder).companyPlace.setText(job.getWorkAddressShowName());
        // A workYear of -1 shows "经验不限" (no experience required), and 0 shows "应届毕业生" (new
        // graduates). Any other value is shown as a number of years, e.g. 3 becomes "3年".
        if (job.getWorkYear() == -1) {
            ((JobViewHolder) holder).companyExperience.setText("经验不限");
        } else if (job.getWorkYear() == 0) {
            ((JobViewHolder) holder).companyExperience.setText("应届毕业生");
        } else {
            ((JobViewHolder) holder).companyExperience.setText(job.getWorkYear() + "年");
        }
        ((JobViewHolder) holder).companyEducation.setText(job.getJobEducationName());

    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    public ArrayList<ItemJobBean> getJobs() {
        // Creates and stores an empty list on first call so callers always get a list they can add
        // to. Unlike setJobs, such additions do not refresh the RecyclerView by themselves.
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        return jobs;
    }

    public void setJobs(ArrayList<ItemJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(JobItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface JobItemClickListener {
        void onItemClick(ItemJobBean jobBean);
    }

    class JobViewHolder extends RecyclerView.ViewHolder {
        private ImageView deliveredIcon;
        private ImageView companyLogo;
        private TextView jobName;
        private TextView publishTime;
        private TextView companyName;
        private TextView companyPlace;
        private TextView companyExperience;
        private TextView companyEducation;


        public JobViewHolder(View itemView) {
            super(itemView);
            deliveredIcon = (ImageView) itemView.findViewById(R.id.ivSended);
            companyLogo = (ImageView) itemView.findViewById(R.id.ivCompanyLogo);
            jobName = (TextView) itemView.findViewById(R.id.tvJobName);
            publishTime = (TextView) itemView.findViewById(R.id.tvTime);
            companyName = (TextView) itemView.findViewById(R.id.tvCompanyName);
            companyPlace = (TextView) itemView.findViewById(R.id.tvCompanyPlace);
            companyExperience = (TextView) itemView.findViewById(R.id.tvCompanyExperience);
            companyEducation = (TextView) itemView.findViewById(R.id.tvCompanyEducation);
        }
    }
}
