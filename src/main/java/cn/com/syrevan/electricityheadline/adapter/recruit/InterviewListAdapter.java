/*
 * Lists interview messages, one row per ItemJobBean, showing the company logo, job name and
 * company name, an optional place, education and experience, a time label and the pay. setJobs
 * replaces the list, and addJobs appends through getJobs, which creates an empty list on first
 * use, so paging works before any set; each call triggers a full rebind. bindItem reads the bean
 * at the bound position and reports clicks to the InterviewItemClickListener by position.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

/**
 * 面试消息列表适配器
 */

public class InterviewListAdapter extends RecyclerView.Adapter {

    ArrayList<ItemJobBean> jobs;
    Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInterviewViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((InterviewViewHolder)holder,position);
    }

    /**
     * Reports the row view and the position it was bound at, not the bean; the caller looks the
     * bean up through getJobs.
     */
    public interface InterviewItemClickListener{
        void onInterviewItemClick(View view,int position);
    }

    private InterviewItemClickListener itemClickListener;

    public InterviewListAdapter(Context context){
        this.context=context;
    }

    public void setJobs(ArrayList<ItemJobBean> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }


    /**
     * A null batch is ignored and no notify happens.
     */
    public void addJobs(ArrayList<ItemJobBean> beans){
        if(beans!=null){
            getJobs().addAll(beans);
            notifyDataSetChanged();
        }
    }
    /**
     * Never returns null: the list is created on first use and kept.
     */
    public ArrayList<ItemJobBean> getJobs() {
        if(jobs==null){
            jobs=new ArrayList<>();
        }
        return jobs;
    }

    class InterviewViewHolder extends RecyclerView.ViewHolder{

        private ImageView companyLogo;
        private TextView position,companyName,place,experience,education,interTime,interMoney;
        private LinearLayout interviewLayout;
        private View interviewView;
        private TextView evaluate,okText;

        public InterviewViewHolder(View itemView) {
            super(itemView);
            companyLogo=(ImageView)itemView.findViewById(R.id.ivcompanylogo);
            position=(TextView)itemView.findViewById(R.id.tv_company_position);
            companyName=(TextView)itemView.findViewById(R.id.tv_company_name);
            place=(TextView)itemView.findViewById(R.id.tv_company_place);
            experience=(TextView)itemView.findViewById(R.id.tv_company_experience);
            education=(TextView)itemView.findViewById(R.id.tv_company_education);
            interTime=(TextView)itemView.findViewById(R.id.inter_time);
            interMoney=(TextView)itemView.findViewById(R.id.inter_money);
            interviewLayout=(LinearLayout)itemView.findViewById(R.id.ll_interview);
            evaluate=(TextView)itemView.findViewById(R.id.tv_inter_evaluate);
            okText=(TextView)itemView.findViewById(R.id.tv_ok_office);
            interviewView=itemView.findViewById(R.id.inter_view);
        }
    }

    public InterviewViewHolder createInterviewViewHolder(ViewGroup parent, int type){
        return new InterviewViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_inter_msg_list,parent,false));
    }


    /**
     * position is final because the click listener captures it. A listener set after binding only
     * reaches rows bound later.
     */
    public void bindItem(final InterviewViewHolder holder, final int position){
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onInterviewItemClick(holder.itemView,position);
                }
            });
        }
        ItemJobBean bean=jobs.get(position);
        // Rows without a logo path get the grey divider shape, so a recycled row does not show an
        // earlier logo.
        if(!TextUtils.isEmpty(bean.getCompanyLogoPath())){
            GlideManager.getInstance().loadImage(bean.getCompanyLogoPath(),holder.companyLogo);
        }else{
            holder.companyLogo.setImageResource(R.drawable.shape_gray_divider);
        }

        holder.companyName.setText(bean.getCompanyName());
        holder.position.setText(bean.getJobName());
        // Place, education and experience are each hidden when empty, so the row collapses instead
        // of showing blank fields.
        if(!TextUtils.isEmpty(bean.getWorkAddressShowName())){
            holder.place.setText(bean.getWorkAddressShowName());
            holder.place.setVisibility(View.VISIBLE);
        }else{
            holder.place.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(bean.getJobEducationName())){
            holder.education.setVisibility(View.VISIBLE);
            holder.education.setText(bean.getJobEducationName());
        }else{
            holder.education.setVisibility(View.GONE);
        }
        // The time label comes from the newest refresh date through TimeUtils.
        holder.interTime.setText(TimeUtils.formatJsonTimeLabel(bean.getNewestRefreshDate()));
        // Always shown; an empty pay value leaves it blank.
        holder.interMoney.setVisibility(View.VISIBLE);
        holder.interMoney.setText(bean.getPayValue());
        // The interview section and its view stay hidden on every row.
        holder.interviewView.setVisibility(View.GONE);
        holder.interviewLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(bean.getWorkYearName())){
            holder.experience.setText(bean.getWorkYearName());
            holder.experience.setVisibility(View.VISIBLE);
        }else{
            holder.experience.setVisibility(View.GONE);
        }
    }

    /**
     * Reports zero until a list exists.
     */
    @Override
    public int getItemCount() {
        return jobs==null?0:jobs.size();
    }

    public void setItemClickListener(InterviewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
