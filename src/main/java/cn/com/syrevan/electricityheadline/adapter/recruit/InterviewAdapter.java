/*
 * Shows a job seeker's application records as RecyclerView rows: company logo, job, place,
 * education, experience, date and a status badge chosen by the record's dispose state. Unread
 * records get a highlighted style, and tapping a row switches it to the read style locally before
 * the InterviewItemClickListener gets the position. For interview notices whose apple date has
 * passed, a footer appears with evaluate and offer buttons. Their clicks go to
 * InterviewEvaluateListener and InterviewOfferListener along with the bound record. Each listener
 * is checked when a row is bound, so it must be set before binding for its click handler to
 * attach.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

public class InterviewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and null until setInterviews or getInterviews runs; getItemCount treats
     * null as empty.
     */
    ArrayList<InterviewDataBean> interviews;

    Context context;
    Resources resources;
    private InterviewItemClickListener itemClickListener;
    private InterviewEvaluateListener evaluateListener;
    private InterviewOfferListener offerListener;

    public void setEvaluateListener(InterviewEvaluateListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }


    public void setOfferListener(InterviewOfferListener offerListener) {
        this.offerListener = offerListener;
    }


    public InterviewAdapter(Context context) {
        this.context=context;
        resources=context.getResources();
    }
    //求职信--求职投递记录消息列表
    public interface InterviewItemClickListener {
        void onItemClick(View clickView,int position);
    }

    //求职信--求职投递记录消息列表评价
    public interface InterviewEvaluateListener {
        void onEvaluate(TextView textView,InterviewDataBean interviewDataBean);
    }

    //求职信--求职投递记录消息列表确认offer
    public interface InterviewOfferListener {
        void onOffer(TextView textView,InterviewDataBean interviewDataBean);
    }

    public void setItemClickListener(InterviewItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    /**
     * Creates an empty list on first use, so callers always get a non-null list. This is the same
     * list the adapter renders.
     */
    public ArrayList<InterviewDataBean> getInterviews() {
        if (interviews==null){
            interviews=new ArrayList<>();
        }
        return interviews;
    }

    /**
     * A null argument is ignored. Otherwise items are appended, which needs the list to exist
     * already through setInterviews or getInterviews.
     */
    public void addInterviews(ArrayList<InterviewDataBean> interviewDataBeans) {
        if (interviewDataBeans!=null){
            interviews.addAll(interviewDataBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list by reference; null is allowed and shows no rows.
     */
    public void setInterviews(ArrayList<InterviewDataBean> interviewDataBeans) {
        interviews=interviewDataBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInterviewHolder(parent, viewType);
    }
    //求职信--求职投递记录消息
    public InterviewViewHolder createInterviewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.rc_item_inter_second,parent,false);
        return new InterviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InterviewViewHolder.
        bindInterview((InterviewViewHolder) holder, position);
    }
    //求职信--求职投递记录消息
    public void bindInterview(final InterviewViewHolder holder, final int position) {
        // A fresh drawable on each bind keeps rows from sharing one mutable badge background.
        final GradientDrawable stateBackground = new GradientDrawable();

        //判断点击按钮内容设置
        if (interviews.get(position).getIsUserEvaluate()){
            // Sets the evaluate label from the user's evaluation flag; for interview notices it is
            // set again together with its colour.
            holder.evaluateText.setText("已评价");
        }else {
            holder.evaluateText.setText("面试评价");
        }

        //每条消息的点击
        if (itemClickListener!=null){
            // Attached only if a listener exists at bind time. The handler keeps the position from
            // this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the row to the read look at once. The record's read flag is not
                    // changed here, so a later rebind shows the unread look again unless the
                    // listener updates the data.
                    holder.firstView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.secondView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.thirdView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.companyNameText.setTextColor(Color.parseColor("#989898"));
                    holder.positionText.setTextColor(Color.parseColor("#989898"));
                    holder.timeText.setTextColor(Color.parseColor("#989898"));
                    itemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }


        //评价--点击
        if (evaluateListener!=null){
            holder.evaluateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is read from the list when clicked, using the position captured
                    // at bind.
                    evaluateListener.onEvaluate(holder.evaluateText,interviews.get(position));
                }
            });
        }

        //offer--点击
        if (offerListener!=null){
            holder.offerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offerListener.onOffer(holder.offerText,interviews.get(position));
                }
            });
        }

        InterviewDataBean interviewDataBean=interviews.get(position);
        // Reset on every bind because recycled rows may come from earlier binds.
        holder.firstView.setVisibility(View.VISIBLE);

        // The read flag picks between the read style and the highlighted unread style for the
        // marker views and the three texts.
        if (interviewDataBean.isJobhunterIsRead()){
            holder.firstView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.secondView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.thirdView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.companyNameText.setTextColor(Color.parseColor("#989898"));
            holder.positionText.setTextColor(Color.parseColor("#989898"));
            holder.timeText.setTextColor(Color.parseColor("#989898"));
        }else {
            holder.companyNameText.setTextColor(Color.parseColor("#000000"));
            holder.positionText.setTextColor(Color.parseColor("#000000"));
            holder.timeText.setTextColor(Color.parseColor("#000000"));
            holder.firstView.setBackgroundColor(context.getResources().getColor(R.color.rc_theme_color));
            holder.secondView.setBackgroundColor(Color.parseColor("#FE4500"));
            holder.thirdView.setBackgroundColor(Color.parseColor("#FE4500"));
        }



        // An empty logo path shows the placeholder, which also replaces a logo left on a recycled
        // row.
        if (!TextUtils.isEmpty(interviewDataBean.getCompanyLogoPath())){
            GlideManager.getInstance().loadImage(interviewDataBean.getCompanyLogoPath(), holder.companyLogo);
        }else {
            holder.companyLogo.setImageResource(R.drawable.recruit_place_holder_img);
        }

        holder.companyNameText.setText(interviewDataBean.getCompanyName());
        holder.positionText.setText(interviewDataBean.getJobName());
        holder.placeText.setText(interviewDataBean.getWorkAddressShowName());
        holder.educationText.setText(interviewDataBean.getJobEducationName());

        // An empty dispose date clears the text so a recycled row does not show an old date.
        if (!TextUtils.isEmpty(interviewDataBean.getDisposeDate())){
            holder.timeText.setText(TimeUtils.formatDate(interviewDataBean.getDisposeDate()));
        }else {
            holder.timeText.setText("");
        }

        // -1 means no experience required, and a positive value is shown in years, so 3 gives
        // "3年". Zero and other negatives show the new-graduate label.
        if (interviewDataBean.getWorkYear()==-1){
            holder.experienceText.setText("经验不限");
        }else if (interviewDataBean.getWorkYear()>0&&interviewDataBean.getWorkYear()>=-1){
            holder.experienceText.setText(interviewDataBean.getWorkYear()+"年");
        }else {
            holder.experienceText.setText("应届毕业生");
        }


        // Chooses the badge. A read record in state 0 shows 被查看, 1 shows 待沟通, 2 shows the
        // interview notice, 3 shows 不合适, and anything else, including an unread state 0, shows
        // 投递成功. Each branch styles the shared badge drawable and hides the footer, which only
        // state 2 can show again.
        if (interviewDataBean.isIsRead()&&interviewDataBean.getDisposeState()==0){
            holder.stateText.setText("  被查看  ");
            holder.stateText.setTextColor(Color.parseColor("#595959"));
            stateBackground.setCornerRadius(5);
            stateBackground.setStroke(1, Color.parseColor("#c9c9c9"));
            stateBackground.setColor(Color.parseColor("#D8FEE4"));
            holder.interviewLayout.setVisibility(View.GONE);
            holder.stateText.setBackgroundDrawable(stateBackground);
        }else if(interviewDataBean.getDisposeState()==1){
            holder.stateText.setText("  待沟通  ");
            holder.stateText.setTextColor(Color.parseColor("#595959"));
            stateBackground.setCornerRadius(5);
            stateBackground.setStroke(1, Color.parseColor("#c9c9c9"));
            stateBackground.setColor(Color.parseColor("#D8FEE4"));
            holder.stateText.setBackgroundDrawable(stateBackground);
            holder.interviewLayout.setVisibility(View.GONE);
        }else if (interviewDataBean.getDisposeState()==2){
            holder.stateText.setText("面试通知");
            holder.stateText.setTextColor(Color.parseColor("#ffffff"));
            holder.interviewLayout.setVisibility(View.GONE);
            holder.firstView.setVisibility(View.VISIBLE);
            stateBackground.setCornerRadius(5);
            stateBackground.setStroke(1, Color.parseColor("#FD7900"));
            stateBackground.setColor(Color.parseColor("#FD7900"));
            holder.stateText.setBackgroundDrawable(stateBackground);

            //时间超出面试时间以后显示 评价&确认offer

            long time=System.currentTimeMillis();

            // The footer stays hidden when the apple date is empty. Otherwise it shows only once
            // the current time is past the parsed date.
            if (!TextUtils.isEmpty(interviews.get(position).getAppleDate())){
                if (time>TimeUtils.parseIsoDateTime(interviews.get(position).getAppleDate())){
                    holder.interviewLayout.setVisibility(View.VISIBLE);
                    // The offer flag is a string: "true" shows the confirmed label and "false" the
                    // rejected label, both greyed out. Null or empty shows the actionable button.
                    // Any other non-empty value leaves offerText as it was.
                    if (!TextUtils.isEmpty(interviews.get(position).getIsUserAffirmOffice())){
                        if (interviews.get(position).getIsUserAffirmOffice().equals("true")){
                            holder.offerText.setText("已确认OFFER");
                            holder.offerText.setTextColor(Color.parseColor("#c9c9c9"));
                        }else if (interviews.get(position).getIsUserAffirmOffice().equals("false")){
                            holder.offerText.setText("已被拒绝");
                            holder.offerText.setTextColor(Color.parseColor("#c9c9c9"));
                        }
                    }else {
                        holder.offerText.setText("确认OFFER");
                        holder.offerText.setTextColor(Color.parseColor("#000000"));
                    }

                    // Repeats the label choice from the top of this method and adds a colour:
                    // greyed once evaluated, dark while still possible.
                    if (interviews.get(position).getIsUserEvaluate()){
                        holder.evaluateText.setText("已评价");
                        holder.evaluateText.setTextColor(Color.parseColor("#c9c9c9"));
                    }else {
                        holder.evaluateText.setText("面试评价");
                        holder.evaluateText.setTextColor(Color.parseColor("#000000"));

                    }
                }else {
                    holder.interviewLayout.setVisibility(View.GONE);
                }
            }

        }else if (interviewDataBean.getDisposeState()==3){
            holder.stateText.setText("  不合适  ");
            holder.stateText.setTextColor(Color.parseColor("#595959"));
            stateBackground.setCornerRadius(5);
            stateBackground.setStroke(1, Color.parseColor("#c9c9c9"));
            stateBackground.setColor(Color.parseColor("#c9c9c9"));
            holder.stateText.setBackgroundDrawable(stateBackground);
            holder.interviewLayout.setVisibility(View.GONE);
        }else {
            // Fallback badge for unread state 0 and for any state outside 0 to 3.
            holder.stateText.setText("投递成功");
            stateBackground.setCornerRadius(5);
            stateBackground.setStroke(1, Color.parseColor("#c9c9c9"));
            stateBackground.setColor(Color.parseColor("#c9c9c9"));
            holder.stateText.setBackgroundDrawable(stateBackground);
            holder.stateText.setTextColor(Color.parseColor("#595959"));
            holder.interviewLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return interviews==null?0:interviews.size();
    }


    class InterviewViewHolder extends RecyclerView.ViewHolder{

        private ImageView companyLogo;
        private View firstView;
        private View secondView;
        private View thirdView;
        private TextView positionText;
        private TextView companyNameText;
        private TextView placeText;
        private TextView experienceText;
        private TextView educationText;
        private TextView timeText;
        private TextView moneyText;
        private TextView stateText;
        private LinearLayout linearLayout;
        private LinearLayout interviewLayout;
        private TextView evaluateText;
        private TextView offerText;


        /**
         * Child views are looked up once per holder so binding does not repeat findViewById.
         */
        public InterviewViewHolder(View itemView) {
            super(itemView);
            companyLogo= (ImageView) itemView.findViewById(R.id.ivcompanylogo);
            positionText=(TextView)itemView.findViewById(R.id.tv_company_position);
            companyNameText=(TextView)itemView.findViewById(R.id.tv_company_name);
            placeText=(TextView)itemView.findViewById(R.id.tv_company_place);
            experienceText=(TextView)itemView.findViewById(R.id.tv_company_experience);
            educationText=(TextView)itemView.findViewById(R.id.tv_company_education);
            timeText=(TextView)itemView.findViewById(R.id.inter_time);
            moneyText=(TextView)itemView.findViewById(R.id.inter_money);
            stateText=(TextView)itemView.findViewById(R.id.inter_state);
            interviewLayout=(LinearLayout)itemView.findViewById(R.id.ll_interview);
            evaluateText=(TextView)itemView.findViewById(R.id.tv_inter_evaluate);
            offerText=(TextView)itemView.findViewById(R.id.tv_ok_office);
            firstView=itemView.findViewById(R.id.inter_view);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.linearLayout);
            secondView=itemView.findViewById(R.id.inter_view2);
            thirdView=itemView.findViewById(R.id.inter_view3);

        }
    }
}
