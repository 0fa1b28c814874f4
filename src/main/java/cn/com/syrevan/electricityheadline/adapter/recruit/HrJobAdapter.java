/*
 * Shows a list of job postings in a RecyclerView, one row per ItemJobBean, with the recruiter's
 * avatar, name and resume handling rate under the job details. Callers fill the list with setJobs,
 * or page more rows in with addJobs, and each call triggers a full rebind. onCreateViewHolder
 * inflates one row layout and onBindViewHolder hands the row to bindItem, which reads the bean at
 * the bound position. Clicks reach the registered HrItemClickListener with the row view and its
 * bean, so the listener should be set before rows are bound.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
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
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * HR 职位列表适配器
 */
public class HrJobAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; it stays null until setJobs or addJobs is called, and getItemCount reports
     * zero until then.
     */
    private ArrayList<ItemJobBean> jobs;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHrViewHolder(parent,viewType);
    }

    /**
     * Receives the tapped row view together with its bean rather than a position.
     */
    public interface HrItemClickListener{
        void onHrItemClick(View view, ItemJobBean job);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HrJobViewHolder)holder,position);
    }

    private HrItemClickListener itemClickListener;
    public void setItemClickListener(HrItemClickListener listener){
        this.itemClickListener=listener;
    }

    public ArrayList<ItemJobBean> getHrJobs() {
        return jobs;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it only show after another
     * notify.
     */
    public void setJobs(ArrayList<ItemJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the incoming list is adopted as is; otherwise its items are
     * appended, e.g. 10 held plus 5 added puts the new items at positions 10 to 14. The batch must
     * not be null.
     */
    public void addJobs(ArrayList<ItemJobBean> jobs){
        if(this.jobs==null){
            this.jobs=jobs;
        }else{
            this.jobs.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    public HrJobAdapter(Context context){
        this.context=context;
    }

    class HrJobViewHolder extends RecyclerView.ViewHolder{
        private TextView jobName,salary,jobType,hrName,resumeRate;
        private CircleImageView hrAvatar;
        private WarpLinearLayout labelLayout;
        private ImageView stateIcon;

        public HrJobViewHolder(View itemView) {
            super(itemView);
            jobName= (TextView) itemView.findViewById(R.id.tvJobName);
            salary= (TextView) itemView.findViewById(R.id.tvSalary);
            jobType= (TextView) itemView.findViewById(R.id.tvJobType);
            labelLayout= (WarpLinearLayout) itemView.findViewById(R.id.warpLinearLayout);
            hrAvatar= (CircleImageView) itemView.findViewById(R.id.ivHrImg);
            hrName= (TextView) itemView.findViewById(R.id.tvHrName);
            resumeRate= (TextView) itemView.findViewById(R.id.tvHrResumeProcessingRate);
            stateIcon= (ImageView) itemView.findViewById(R.id.ivRecruitState);
        }
    }

    public HrJobViewHolder createHrViewHolder(ViewGroup parent,int type){
        return new HrJobViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_new_add_hr,parent,false));
    }

    /**
     * Colours the row by read state, then sets the title, the salary and a bar-joined line of
     * location, education and experience. After that it fills at most four tags, the avatar and
     * the status icon.
     */
    public void bindItem(final HrJobViewHolder holder, int position){
         final ItemJobBean job=jobs.get(position);
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Greys the texts at once so the row looks read before any rebind; the bean's
                    // read flag is not changed here, so a later rebind colours the row from
                    // isRead() again.
                    holder.jobName.setTextColor(Color.parseColor("#858585"));
                    holder.salary.setTextColor(Color.parseColor("#858585"));
                    holder.jobType.setTextColor(Color.parseColor("#858585"));
                    itemClickListener.onHrItemClick(holder.itemView,job);
                }
            });
        }
        if(job.isRead()){
            holder.jobName.setTextColor(Color.parseColor("#858585"));
            holder.salary.setTextColor(Color.parseColor("#858585"));
            holder.jobType.setTextColor(Color.parseColor("#858585"));
        }else{
            holder.jobName.setTextColor(Color.parseColor("#343434"));
            holder.salary.setTextColor(Color.parseColor("#ff4400"));
            holder.jobType.setTextColor(Color.parseColor("#343434"));
        }
        // The title is the job name followed by the company name in 【】, e.g. "Engineer【Name】".
        holder.jobName.setText(job.getJobName()+"【"+job.getCompanyName()+"】");
        holder.salary.setText(job.getPayValue());
        holder.jobType.setText(CommonUtils.joinWithBarSeparator(new String[]{job.getWorkAddressShowName(),job.getJobEducationName(),job.getWorkYearName()}));
        // Recycled rows still hold their old tag views, so these are cleared before the new tags
        // are added.
        holder.labelLayout.removeAllViews();
        // Stops at index 4, so only indexes 0 to 3 are considered, and empty strings are skipped;
        // for tags {"a","","b","c","d"} the row shows a, b and c. The tag array must not be null.
        for (int i =0; i<job.getCorrelationlable().length; i++){
            View label = View.inflate(context,R.layout.rc_item_textview_bg_gray,null);
            TextView tv=(TextView)label.findViewById(R.id.textVew);
            if(i>3){
                break;
            }else{
                if(!TextUtils.isEmpty(job.getCorrelationlable()[i])){
                    tv.setText(job.getCorrelationlable()[i]);
                    holder.labelLayout.addView(label);
                }
            }
        }
        // Without a head path the default icon is set, so a recycled row does not keep the
        // previous recruiter's picture.
        if(!TextUtils.isEmpty(job.getRealHeadPath())){
            GlideManager.getInstance().loadImage(job.getRealHeadPath(),holder.hrAvatar);
        }else{
            holder.hrAvatar.setImageResource(R.mipmap.ic_default_icon);
        }
        holder.hrName.setText(job.getLinkUserName());
        // The label text is followed by the lock rate and a percent sign, e.g. a rate of 80
        // appends "80%".
        holder.resumeRate.setText(context.getString(R.string.rv_resume_processing_rate)+job.getLockRate()+"%");
        // The delivered check runs second, so a bean that is both shipping and delivered shows the
        // delivered icon; with neither flag set the icon is hidden.
        if(job.isshipping()){
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.mipmap.rc_ic_help_wanted);
        }
        if(job.isDeliver()){
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.mipmap.rc_ic_have_been_delivered);
        }
        if(!job.isDeliver() && !job.isshipping()){
            holder.stateIcon.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return jobs==null?0:jobs.size();
    }
}
