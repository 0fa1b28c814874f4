/*
 * Shows job postings with company details: job title, salary, a bar-joined
 * location/education/experience line, up to four tags, company logo and name, a company line, a
 * relative time and a status icon. The int passed to the constructor picks what the company line
 * shows but does not change the row layout. setJobs replaces the backing list and addJobs appends
 * to it, and both are followed by a full rebind. onBindViewHolder hands each row to bindItem,
 * which sends clicks, with the row's bean, to the JobItemClickListener.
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
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * 职位列表适配器
 */
public class JobCompanyAdapter extends RecyclerView.Adapter {

    private ArrayList<ItemJobBean> jobs;
    /**
     * Display mode from the constructor; bindItem compares it with 5 to choose the company line.
     */
    private int type;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJobViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((JobViewHolder)holder,position);
    }

    public interface JobItemClickListener{
        void onJobItemClick(View view,ItemJobBean bean);
    }

    private JobItemClickListener itemClickListener;
    public void setItemClickListener(JobItemClickListener listener){
        this.itemClickListener=listener;
    }

    /**
     * Creates and keeps an empty list when none is held, so callers always get a list they can add
     * to.
     */
    public ArrayList<ItemJobBean> getJobs() {
        if(jobs==null){
            jobs=new ArrayList<>();
        }
        return jobs;
    }

    public void setJobs(ArrayList<ItemJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    /**
     * Adopts the incoming list itself when none is held, otherwise appends its items after the
     * current ones; the batch must not be null.
     */
    public void addJobs(ArrayList<ItemJobBean> jobs){
        if(this.jobs==null){
            this.jobs=jobs;
        }else{
            this.jobs.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    public JobCompanyAdapter(Context context,int type){
        this.context=context;
        this.type=type;
    }

    class JobViewHolder extends RecyclerView.ViewHolder{
        private TextView jobName, salary, jobType, companyName, companyType, time;
        private WarpLinearLayout labelLayout;
        private ImageView companyLogo,stateIcon;

        public JobViewHolder(View itemView) {
            super(itemView);
            jobName= (TextView) itemView.findViewById(R.id.tvJobName);
            salary= (TextView) itemView.findViewById(R.id.tvSalary);
            jobType= (TextView) itemView.findViewById(R.id.tvJobType);
            labelLayout= (WarpLinearLayout) itemView.findViewById(R.id.warpLinearLayout);
            companyLogo= (ImageView) itemView.findViewById(R.id.ivCompanyLogo);
            companyName= (TextView) itemView.findViewById(R.id.tvCompanyTitle);
            companyType= (TextView) itemView.findViewById(R.id.tvCompanyType);
            time= (TextView) itemView.findViewById(R.id.tvTime);
            stateIcon= (ImageView) itemView.findViewById(R.id.ivRecruitState);
        }
    }

    /**
     * Every row uses the same layout; the type argument is not read.
     */
    public JobViewHolder createJobViewHolder(ViewGroup parent,int type){
        return  new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_new_add_company,parent,false));
    }

    public void bindItem(final JobViewHolder holder, int position){
        final ItemJobBean bean=jobs.get(position);
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row turns grey on tap before the listener runs. The bean's read flag is
                    // untouched here, so a rebind recolours the row from isRead().
                    holder.jobName.setTextColor(Color.parseColor("#858585"));
                    holder.salary.setTextColor(Color.parseColor("#858585"));
                    holder.jobType.setTextColor(Color.parseColor("#858585"));
                    itemClickListener.onJobItemClick(holder.itemView,bean);
                }
            });
        }
        if(bean.isRead()){
            holder.jobName.setTextColor(Color.parseColor("#858585"));
            holder.salary.setTextColor(Color.parseColor("#858585"));
            holder.jobType.setTextColor(Color.parseColor("#858585"));
        }else{
            holder.jobName.setTextColor(Color.parseColor("#343434"));
            holder.salary.setTextColor(Color.parseColor("#ff4400"));
            holder.jobType.setTextColor(Color.parseColor("#343434"));
        }
        // The title holds only the job name, since the company name has its own field in this row.
        holder.jobName.setText(bean.getJobName());
        holder.salary.setText(bean.getPayValue());
        holder.jobType.setText(CommonUtils.joinWithBarSeparator(new String[]{bean.getWorkAddressShowName(),bean.getJobEducationName(),bean.getWorkYearName()}));
        holder.labelLayout.removeAllViews();
        // The check i>3 comes after inflating, so only indexes 0 to 3 can be shown, and empty
        // entries are skipped; {"", "a", "b", "c", "d"} shows a, b and c. The tag array must not
        // be null.
        for (int i =0; i<bean.getCorrelationlable().length; i++){
            View label = View.inflate(context,R.layout.rc_item_textview_bg_gray,null);
            TextView tv=(TextView)label.findViewById(R.id.textVew);
            if(i>3){
                break;
            }else{
                if(!TextUtils.isEmpty(bean.getCorrelationlable()[i])){
                    tv.setText(bean.getCorrelationlable()[i]);
                    holder.labelLayout.addView(label);
                }
            }
        }
        if(!TextUtils.isEmpty(bean.getCompanyLogoPath())){
            GlideManager.getInstance().loadImage(bean.getCompanyLogoPath(),holder.companyLogo);
        }else{
            // Clears the image so a recycled row does not keep another company's logo.
            holder.companyLogo.setImageDrawable(null);
        }
        holder.companyName.setText(bean.getCompanyName());
        // 类型 5 时显示评价数量
        if(type==5){
            // Shows the evaluate label, then the count, then a unit string, e.g. a count of 3
            // gives the label, "3" and the unit.
            holder.companyType.setText(context.getString(R.string.re_interview_evaluate_number)+bean.getEvaluateCount()+context.getString(R.string.one));
        }else {
            // Any other mode joins company nature, scale and industry with spaces.
            holder.companyType.setText(CommonUtils.joinWithSpaceSeparator(new String[]{bean.getCompanyNatureName(), bean.getCompanyScale(), bean.getCompanyIndustry()}));
        }
        // Relative label built from the newest refresh date through CommonUtils.
        holder.time.setText(CommonUtils.getRelativeDateLabel(bean.getNewestRefreshDate()));
        // Delivered is checked second and wins when both flags are set; with neither flag set the
        // icon is hidden.
        if(bean.isshipping()){
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.mipmap.rc_ic_help_wanted);
        }
        if(bean.isDeliver()){
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.mipmap.rc_ic_have_been_delivered);
        }
        if(!bean.isDeliver() && !bean.isshipping()){
            holder.stateIcon.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return jobs==null?0:jobs.size();
    }
}
