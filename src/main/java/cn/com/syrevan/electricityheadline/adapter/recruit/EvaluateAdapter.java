/*
 * Binds a list of interview evaluations to RecyclerView rows. Each row shows the reviewer's
 * avatar, name, job, time and text, plus a star rating averaged from three scores, tag chips, a
 * like counter and an optional reply. Data arrives through setEvaluates or addEvaluates, and
 * getItemCount shows at most three rows until setExpanded(true) takes effect on the next refresh.
 * Clicking the like text hands the evaluation and the row's plus-one icon to the
 * EvaluateItemListener. The caller then reports the like through markPraised, which updates the
 * model and stores its id in praisedId so the next bind of that row plays the like animation once.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.EvaluateInfoBean;
import cn.com.syrevan.electricityheadline.utils.AnimationHelper;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.RatingBar;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

//面试评价列表
public class EvaluateAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, loading drawables and colours, and creating the tag TextViews built
     * in code.
     */
    private Context context;
    /**
     * Held by reference, not copied, and may be null until data is set; getItemCount treats null
     * as an empty list.
     */
    private List<EvaluateInfoBean> evaluates;
    private EvaluateItemListener evaluateListener;
    //是否展示全部
    private boolean expanded=false;
    /**
     * Id of the evaluation whose like animation is pending; -1 means none. markPraised sets it,
     * and bindEvaluate consumes it and resets it.
     */
    private long praisedId = -1L;

    public EvaluateAdapter(Context context) {
        this.context = context;
    }

    public void setEvaluateListener(EvaluateItemListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }

    /**
     * Finds the first evaluation with the same id, marks it liked by the user and sets its count
     * to the passed bean's count plus one, so a bean with 7 likes stores 8. It then records the id
     * and refreshes every row. A null argument or an id with no match changes nothing. A non-null
     * argument needs the list to be set already.
     */
    public void markPraised(EvaluateInfoBean praised) {
        if (praised != null ) {
            for (EvaluateInfoBean model : evaluates) {
                if (model.getEvaluteID() == praised.getEvaluteID()) {
                    praisedId = model.getEvaluteID();
                    model.setUserPraise(true);
                    model.setLikeCount(praised.getLikeCount() + 1);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    //判断是否点击展示全部
    public void setExpanded(boolean expanded) {
        // Does not notify the adapter, so the new row count only appears after the next notify
        // call.
        this.expanded = expanded;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect the rows shown.
     */
    public List<EvaluateInfoBean> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<EvaluateInfoBean> evaluates) {
        this.evaluates = evaluates;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as is; otherwise its items are appended to the
     * current list, which may be the caller's list from setEvaluates.
     */
    public void addEvaluates(ArrayList<EvaluateInfoBean> evaluates) {
        if (this.evaluates==null){
            this.evaluates=evaluates;
        }else {
            this.evaluates.addAll(evaluates);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEvaluateHolder(parent, viewType);
    }

    public EvaluateViewHolder createEvaluateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_interview_evaluation, parent, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EvaluateViewHolder.
        bindEvaluate((EvaluateViewHolder) holder, position);
    }

    public void bindEvaluate(final EvaluateViewHolder holder, final int position) {
        // Indexes the full list; when collapsed, getItemCount keeps the position below three.
        final EvaluateInfoBean evaluate = evaluates.get(position);

        //点赞点击
        holder.praiseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks. The handler is replaced on every bind so it always refers to the
                // evaluation now in the row.
                if (evaluateListener != null) {
                    evaluateListener.onEvaluateClick(evaluate,holder.praiseIcon);
                }
            }
        });


        //点赞动画展示
        if (evaluate.getEvaluteID() == praisedId) {
            // Resetting the id right after playing keeps the animation from replaying when the row
            // is bound again, for example while scrolling.
            AnimationHelper.playPraiseAnimation(holder.praiseIcon);
            praisedId = -1L;
        }

        //头像
        if (evaluate.isAnonymity()){
            // Anonymous reviews never load a remote picture. Sex code 1 and 2 pick their own
            // icons, and any other value gets the default icon.
            if (evaluate.getUserSex()==1){
                holder.userAvatar.setImageResource(R.mipmap.rc_ic_user_comment_man);
            }else if (evaluate.getUserSex()==2){
                holder.userAvatar.setImageResource(R.mipmap.rc_ic_user_comment_woman);
            }else {
                holder.userAvatar.setImageResource(R.mipmap.rc_ic_user_comment_default);
            }
        }else {
            // Named reviews load the remote picture through Glide when a path exists, and
            // otherwise fall back to the same sex-based icons.
            if (!TextUtils.isEmpty(evaluate.getHeadPicPath())) {
                GlideManager.getInstance().loadImage(evaluate.getHeadPicPath(), holder.userAvatar);
            } else {
                if (evaluate.getUserSex()==1){
                    holder.userAvatar.setImageResource(R.mipmap.rc_ic_user_comment_man);
                }else if (evaluate.getUserSex()==2){
                    holder.userAvatar.setImageResource(R.mipmap.rc_ic_user_comment_woman);
                }else {
                    holder.userAvatar.setImageResource(R.mipmap.rc_ic_user_comment_default);
                }
            }
        }

        //用户名
        holder.userNameText.setText(evaluate.getUserName() + "");
        //用户面试职位
        holder.userJobText.setText("面试职位：" + evaluate.getEvaluateJob());
        //用户评论时间
        holder.userTimeText.setText(evaluate.getEvironmentalTime());
        //评论内容
        holder.contentText.setText(evaluate.getDescInfo() + "");

        // The bar only displays the average and takes no user input.
        holder.ratingBar.setClickable(false);
        Drawable halfStar = ContextCompat.getDrawable(context,R.mipmap.rc_ic_half_star);
        // Bounds are set to the drawable's minimum size so the half star draws at its natural
        // size.
        halfStar.setBounds(0, 0, halfStar.getMinimumWidth(), halfStar.getMinimumHeight());
        holder.ratingBar.setStarHalfDrawable(halfStar);

        try {
             // Averages the three scores with float division so fractions are kept: 4+5+4 gives
             // 13/3, about 4.33, where int division would give 4. The average is then rounded to a
             // half step. A null or non-numeric score throws, and the rating is cleared.
             int scoreSum=Integer.valueOf(evaluate.getJobDescScore())+Integer.valueOf(evaluate.getInterviewerScore())+Integer.valueOf(evaluate.getEvironmentalScore());
             float star=(float)scoreSum/3;
             double roundedStar=CommonUtils.roundToHalfStep(star);
             holder.ratingBar.setStar((float)roundedStar);
        } catch (Exception e) {
            e.printStackTrace();
            // Setting zero also clears a star value left on a recycled row.
            holder.ratingBar.setStar(0f);
        }

        List<String> tags = evaluate.getTags();
        // Chips are rebuilt on each bind from the current tags. Null or empty tags hide the area;
        // old chips stay in it but are not shown.
        if (tags != null && tags.size() > 0) {
            //移除所有的视图，否则视图会不断增加
            holder.tagLayout.removeAllViews();
            holder.tagLayout.setVisibility(View.VISIBLE);
            for (String item : tags) {
                // Each tag gets a new styled TextView, and the tag text is also stored as the
                // view's tag.
                TextView label = new TextView(context);
                label.setBackgroundResource(R.drawable.rc_shap_label_cicle_bg);
                label.setPadding(20, 5, 20, 5);
                label.setText(item);
                label.setTag(item);
                label.setGravity(Gravity.CENTER);   // 居中对齐
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);   // 字体大小
                label.setTextColor(context.getResources().getColor(R.color.c313131));   //字体颜色
                holder.tagLayout.addView(label);
            }
        }else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        // A positive count is shown in brackets, so 8 gives "有用（8）". Zero or less shows the bare
        // label.
        final int likeCount = evaluate.getLikeCount();
        if (likeCount>0){
            holder.praiseText.setText("有用（" + likeCount + "）");
        }else {
            holder.praiseText.setText("有用");
        }

        final EvaluateInfoBean.ReviewBean reviewBean = evaluate.getReview();
        //展示回复内容
        if (reviewBean != null && !TextUtils.isEmpty(reviewBean.getUserName()) ) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            //回复头像
            if (!TextUtils.isEmpty(reviewBean.getHeadPicPath())){
                GlideManager.getInstance().loadImage(reviewBean.getHeadPicPath(),holder.hrAvatar);
            } else {
                holder.hrAvatar.setImageResource(R.mipmap.ic_default_icon);
            }

            //回复职位
            holder.hrJobText.setText(reviewBean.getWorkTitle()+"");
            //回复人
            holder.hrNameText.setText(reviewBean.getUserName()+"");
            //回复人职位
            holder.hrJobText.setText(reviewBean.getWorkTitle() + "");
            //回复内容
            holder.replyContentText.setText(reviewBean.getReviewContent() + "");
            //回复时间
            holder.hrTimeText.setText(CommonUtils.formatYearMonthOrNow(reviewBean.getReviewTime()));
        }else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        //该用户时候对此评论点赞了
        if (evaluate.isUserPraise()) {
            // Both branches set the icon on every bind so recycled rows never keep the other
            // state. setCompoundDrawables uses the drawable's bounds as they are, which is why the
            // bounds are set first.
            Drawable praisedIcon = ContextCompat.getDrawable(context,R.mipmap.praise_comment_true);
            praisedIcon.setBounds(0, 0, praisedIcon.getMinimumWidth(), praisedIcon.getMinimumHeight());
            holder.praiseText.setCompoundDrawables(praisedIcon, null, null, null);
        } else {
            Drawable unpraisedIcon = ContextCompat.getDrawable(context,R.mipmap.rc_ic_praise);
            unpraisedIcon.setBounds(0, 0, unpraisedIcon.getMinimumWidth(), unpraisedIcon.getMinimumHeight());
            holder.praiseText.setCompoundDrawables(unpraisedIcon, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        //默认的>3就显示3条，点击展示全部，显示全部数据
        if (expanded){
            // When collapsed, 5 evaluations give 3 rows and 2 give 2.
            return evaluates == null ? 0 : evaluates.size();
        }else {
            return evaluates == null ? 0 : (evaluates.size()>3?3:evaluates.size());
        }
    }

    //列表查看全部面试评价列表页面
    class EvaluateViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView userAvatar;
        private TextView userNameText;
        private TextView userTimeText;
        private TextView userJobText;
        private RatingBar ratingBar;
        private WarpLinearLayout tagLayout;
        private TextView contentText;
        private LinearLayout replyLayout;
        private CircleImageView hrAvatar;
        private TextView hrNameText;
        private TextView hrTimeText;
        private TextView hrJobText;
        private TextView replyContentText;
        private TextView praiseText;
        private TextView userHeaderText;
        private ImageView praiseIcon;

        /**
         * Child views are looked up once per holder so binding does not repeat findViewById.
         */
        public EvaluateViewHolder(View itemView) {
            super(itemView);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.ivUserImg);
            userNameText = (TextView) itemView.findViewById(R.id.tvUserName);
            userTimeText = (TextView) itemView.findViewById(R.id.tvUserTime);
            userJobText = (TextView) itemView.findViewById(R.id.tvUsrJob);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tagLayout = (WarpLinearLayout) itemView.findViewById(R.id.warplinearLayout);
            contentText = (TextView) itemView.findViewById(R.id.tvUserContent);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            hrAvatar = (CircleImageView) itemView.findViewById(R.id.ivHrImg);
            hrNameText = (TextView) itemView.findViewById(R.id.tvHrName);
            hrTimeText = (TextView) itemView.findViewById(R.id.tvHrTime);
            hrJobText = (TextView) itemView.findViewById(R.id.tvHrJob);
            replyContentText = (TextView) itemView.findViewById(R.id.tvContent);
            praiseText = (TextView) itemView.findViewById(R.id.tvPraise);
            praiseIcon = (ImageView) itemView.findViewById(R.id.praisePlusOne);
            userHeaderText = (TextView) itemView.findViewById(R.id.tvUserHeader);
        }
    }

    /**
     * Implemented by the host screen and called with the bound evaluation and that row's plus-one
     * ImageView.
     */
    public interface EvaluateItemListener {
        void onEvaluateClick(EvaluateInfoBean info,View view);
    }
}
