/*
 * Lists job postings, one row per ItemJobBean, showing the company logo, job title, relative
 * refresh time, company, location, required experience, education and an applied marker. setJobs
 * replaces the backing list, and appendJobs adds a page to it; both redraw every row. The bound
 * bean is stored as the row's tag, so the click handler reads the item currently shown and
 * forwards it to the optional JobClickListener.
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
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

public class JobListAdapter extends RecyclerView.Adapter{

    private ArrayList<ItemJobBean> jobs;
    Context context;
    private JobClickListener clickListener;

    public ArrayList<ItemJobBean> getJobs() {
        return jobs;
    }

    public void appendJobs(ArrayList<ItemJobBean> jobs) {
        // A null page is ignored; any other page is added to the list from setJobs, so setJobs
        // must have supplied a list first.
        if (jobs != null){
            // addAll writes into the same list object that was passed to setJobs, so the caller's
            // list grows too.
            this.jobs.addAll(jobs);
            notifyDataSetChanged();
        }

    }

    public void setJobs(ArrayList<ItemJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    public JobListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public JobViewHolder createItemHolder(ViewGroup parent, int viewType) {
        JobViewHolder holder = new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_send_recommend, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((JobViewHolder) holder, position);
    }

    public void bindItem(JobViewHolder holder, int position) {
        final ItemJobBean job = jobs.get(position);
        // The tag is refreshed on every bind, so a recycled row's click reports the job it now
        // shows.
        holder.itemView.setTag(job);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onJobClick((ItemJobBean) v.getTag());
                }
            }
        });
        String logoUrl = job.getCompanyLogoPath();
        if (!TextUtils.isEmpty(logoUrl)) {
            GlideManager.getInstance().loadImage(logoUrl, holder.logoImage);
        } else {
            // Clearing the drawable stops a recycled row from showing the previous job's logo when
            // this job has none.
            holder.logoImage.setImageDrawable(null);
        }
        holder.jobNameText.setText(job.getJobName());
        // The label is computed by CommonUtils from the job's newest refresh date.
        holder.timeText.setText(CommonUtils.getRelativeDateLabel(job.getNewestRefreshDate()));
        holder.companyNameText.setText(job.getCompanyName());
        holder.placeText.setText(job.getWorkAddressShowName());
        // Example: -1 gives 经验不限 (no experience limit), 0 gives 应届毕业生 (new graduate), and 3 gives
        // "3年" (3 years); any other negative value also falls to the last branch, for example
        // "-2年".
        if(job.getWorkYear() == -1){
            holder.experienceText.setText("经验不限");
        }else if(job.getWorkYear() == 0){
            holder.experienceText.setText("应届毕业生");
        }else{
            holder.experienceText.setText(job.getWorkYear() + "年");
        }
        holder.educationText.setText(job.getJobEducationName());
        // Visibility is set in both branches because the holder may come from a row that showed
        // the marker.
        if(job.isDeliver()) {
            holder.deliveredIcon.setVisibility(View.VISIBLE);
        }else{
            holder.deliveredIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    class JobViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoImage;
        private TextView jobNameText;
        private TextView timeText;
        private TextView companyNameText;
        private TextView placeText;
        private TextView experienceText;
        private TextView educationText;
        private ImageView deliveredIcon;

        public JobViewHolder(View v) {
            super(v);
            logoImage = (ImageView)v.findViewById(R.id.ivCompanyLogo);
            jobNameText = (TextView)v.findViewById(R.id.tvJobName);
            timeText = (TextView)v.findViewById(R.id.tvTime);
            companyNameText = (TextView)v.findViewById(R.id.tvCompanyName);
            placeText = (TextView)v.findViewById(R.id.tvCompanyPlace);
            experienceText = (TextView)v.findViewById(R.id.tvCompanyExperience);
            educationText = (TextView)v.findViewById(R.id.tvCompanyEducation);
            deliveredIcon = (ImageView)v.findViewById(R.id.ivSended);
        }
    }

    public void setOnJobClickListener(JobClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface JobClickListener {
        public void onJobClick(ItemJobBean job);
    }
}
