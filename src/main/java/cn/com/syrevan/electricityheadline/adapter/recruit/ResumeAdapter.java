/*
 * Lists the user's resumes, each row showing a completeness bar, title, update time and visibility
 * setting, with preview, refresh, export and edit actions. One resume is marked as chosen through
 * each bean's check flag. checkedResume points at the last one chosen, so a tap can clear it
 * before marking the new one. A bean flagged as default becomes the checked one the first time it
 * is bound. Preview and refresh go to the optional ResumeClickListener, while export and edit
 * start activities directly from context.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CvOutActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.MyCvActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.views.IntegrityProgressBar;

import java.util.ArrayList;

public class ResumeAdapter extends RecyclerView.Adapter {
    private ArrayList<ResumeBean> resumes;
    /**
     * The resume last marked as chosen; null until a default resume is bound or a row is tapped.
     */
    private ResumeBean checkedResume=null;
    private Context context;
    private ResumeClickListener listener;

    public ResumeAdapter(Context context) {
        this.context = context;
    }

    public void setOnResumeListener(ResumeClickListener listener) {
        this.listener = listener;
    }

    public interface ResumeClickListener {
        void onResumeSelected(ResumeBean resume);

        /**
         * Gets the row's time TextView along with the resume, so the listener can change the
         * update time shown.
         */
        void onResumeAction(View v, ResumeBean resume, TextView refreshTimeText);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<ResumeBean> getResumes() {
        return resumes;
    }

    public void setResumes(ArrayList<ResumeBean> resumes) {
        this.resumes = resumes;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ResumeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ResumeViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_my_cv_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ResumeViewHolder)holder,position);
    }

    public void bindItem(final ResumeViewHolder holder, int position) {
        final ResumeBean resume = resumes.get(position);
        // The refresh handler is attached only when a listener was set before this bind.
        if (listener != null) { // 刷新简历
            holder.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onResumeAction(holder.refreshButton, resume, holder.timeText);
                }
            });
        }
        // Reads the integrity value as a percentage; dividing by 100f keeps the fraction, so 80
        // gives 0.8.
        holder.progressBar.setPercent(resume.getIntegrityValue() / 100f);
        holder.titleText.setText(resume.getResumeTitle());
        holder.timeText.setText("更新:\n" + TimeUtils.formatDate(resume.getResumeUpdateDate()));
        if(resume.getResumeOpenTyple() == 0){
            holder.opennessText.setText("公开程度: 完全保密");
        }else if(resume.getResumeOpenTyple() == 1){
            holder.opennessText.setText("公开程度: 对我投递的企业公开");
        }else if(resume.getResumeOpenTyple() == 2){
            holder.opennessText.setText("公开程度: 对所有的企业公开");
        }else{
            holder.opennessText.setText("公开程度: 完全公开");
        }
        //控制checkbox的选中或者非选中的状态
        if (resume.isCheck()) {
            holder.itemLayout.setBackgroundResource(R.drawable.rc_shape_circle_red);
            holder.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.rc_shape_circle_write);
            holder.defaultIcon.setVisibility(View.GONE);
        }
        //初始默认选中和缓存
        if(resume.isIsDefault()){
            holder.itemLayout.setBackgroundResource(R.drawable.rc_shape_circle_red);
            holder.defaultIcon.setVisibility(View.VISIBLE);
            resume.setIsDefault(false);
            resume.setCheck(true);
            checkedResume=resume;
        }
        //选择简历
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous choice and then toggles this one. Tapping the resume that is
                // already chosen clears it to false and toggles it back to true, so it stays
                // chosen; tapping another resume turns the old one off and the new one on.
                if(checkedResume != null) {
                    checkedResume.setCheck(false);
                }
                resume.setCheck(!resume.isCheck());
                checkedResume = resume;
                // A full refresh is needed because two rows change, the old choice and the new
                // one.
                notifyDataSetChanged();
            }
        });
        //预览简历
        holder.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onResumeSelected(resume);
                }
            }
        });
        //导出
        holder.outButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CvOutActivity.class);
                // Export sends the ID as a string under "resumeId", while edit below sends the raw
                // value under "key_cv_id"; the two extras differ in both key and type.
                intent.putExtra("resumeId", resume.getResumeID() + "");
                context.startActivity(intent);
            }
        });
        //编辑
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCvActivity.class);
                intent.putExtra("key_cv_id", resume.getResumeID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resumes == null ? 0 : resumes.size();
    }

    class ResumeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerLayout;
        private TextView titleText;
        private TextView timeText;
        private TextView opennessText;
        private TextView previewButton;
        private TextView refreshButton;
        private TextView outButton;
        private TextView editButton;
        private RelativeLayout itemLayout;
        private IntegrityProgressBar progressBar;
        private ImageView defaultIcon;

        public ResumeViewHolder(View v) {
            super(v);
            containerLayout = (LinearLayout) v.findViewById(R.id.ll_chick);
            titleText = (TextView)v.findViewById(R.id.tv_title);
            timeText = (TextView) v.findViewById(R.id.tv_time);
            opennessText = (TextView) v.findViewById(R.id.tv_openness);
            previewButton = (TextView) v.findViewById(R.id.tv_preview);
            refreshButton = (TextView) v.findViewById(R.id.tv_refresh_resume);
            outButton = (TextView) v.findViewById(R.id.tv_resume_out);
            editButton = (TextView) v.findViewById(R.id.tv_edit);
            itemLayout = (RelativeLayout) v.findViewById(R.id.ll_item);
            progressBar = (IntegrityProgressBar) v.findViewById(R.id.progressBar);
            defaultIcon = (ImageView) v.findViewById(R.id.iv_default);
        }
    }
}
