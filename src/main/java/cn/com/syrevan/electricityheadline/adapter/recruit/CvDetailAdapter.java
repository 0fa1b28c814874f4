/*
 * Lays out a résumé as one RecyclerView list whose rows run in a fixed order of ten sections:
 * header, self-assessment, job intention, work, education, training, languages, certificates,
 * skills and a closing evaluation row. getItemCount counts each section's rows from the beans and
 * records where each section starts. getItemViewType and onBindViewHolder read those starts to
 * pick a holder type and an index within the section, so they depend on getItemCount having run on
 * the current data. DividerDecoration reads the same starts to reserve and paint a gap under the
 * last row of each section.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.PlaceholderAdapter;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.holder.experience.CertificateViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.CvEvaluateViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.CvHostViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.EducationExpViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.JobIntentionViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.LanguageViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.SelfEvaluateViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.SpecialtyViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.TrainedExpViewHolder;
import cn.com.syrevan.electricityheadline.holder.experience.WorkExpViewHolder;
import cn.com.syrevan.electricityheadline.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * 简历详情界面适配器
 */
public class CvDetailAdapter extends PlaceholderAdapter {
    /**
     * Holds the first position of each section, refilled by every getItemCount. Index k is where
     * section k starts; [9] is the closing evaluation row, the last one. It is static so that
     * DividerDecoration can read it, which also means all instances share one array.
     */
    private static int[] itemTypeBounds = new int[10];
    private Context context;
    private CVBasicBean cvBasic;
    private ArrayList<WorkExpBean> workExpList;
    private ArrayList<EduExpBean> eduExpList;
    private ArrayList<TraExpBean> traExpList;
    private ArrayList<LanguageBean> languageList;
    private ArrayList<CerBean> cerList;
    /**
     * Computed once in the constructor, so changing the bean's intention fields later does not add
     * or remove the job-intention row.
     */
    private final boolean hasBasicInfo;

    /**
     * Any null argument is swapped for an empty bean or list, so the counting and binding code
     * never checks for null; non-null lists are kept by reference.
     */
    public CvDetailAdapter(Context context, CVBasicBean basicInfo, ArrayList<WorkExpBean> workExpData,
                           ArrayList<EduExpBean> eduExpData, ArrayList<TraExpBean> traExpData,
                           ArrayList<LanguageBean> languageData, ArrayList<CerBean> certData) {
        this.context = context;
        this.cvBasic = (basicInfo == null ? new CVBasicBean() : basicInfo);
        this.workExpList = (workExpData == null ? new ArrayList<WorkExpBean>() : workExpData);
        this.eduExpList = (eduExpData == null ? new ArrayList<EduExpBean>() : eduExpData);
        this.traExpList = (traExpData == null ? new ArrayList<TraExpBean>() : traExpData);
        this.languageList = (languageData == null ? new ArrayList<LanguageBean>() : languageData);
        this.cerList = (certData == null ? new ArrayList<CerBean>() : certData);

        // The job-intention row appears if the industry name, post or province name is non-empty,
        // or if the pay is above zero; a pay of 0 counts as absent.
        this.hasBasicInfo = !TextUtils.isEmpty(this.cvBasic.getBegPosition_IndustryShowName())
                || !TextUtils.isEmpty(this.cvBasic.getBegPosition_Post())
                || !TextUtils.isEmpty(this.cvBasic.getBegPosition_Region_ProvinceShowName())
                || this.cvBasic.getBegPosition_Pay() > 0;
    }

    @Override
    public int getItemCount() {
        // Example: a user name present, no self-assessment, basic info present, 2 work entries, 1
        // education entry, no training, 3 languages, 1 certificate and a skill text give bounds
        // 0,1,1,2,4,5,5,7,8,9 and, with the evaluation row, a count of 10.
        int sum = 0;

        // Section 0 always starts at position 0; each later bound is the running total of the rows
        // in the sections before it.
        itemTypeBounds[0] = sum; //简历姓名、用户姓名、电话号码

        // Single-row sections add 1 only when their text is present; when it is absent, two
        // consecutive bounds are equal and the section takes no positions.
        if (!TextUtils.isEmpty(this.cvBasic.getUserName())) {
            sum += 1;
        }
        itemTypeBounds[1] = sum; //自我评价

        if (!TextUtils.isEmpty(this.cvBasic.getSelfAssessment())) {
            sum += 1;
        }
        itemTypeBounds[2] = sum; //求职意向

        if (this.hasBasicInfo) {
            sum += 1;
        }
        itemTypeBounds[3] = sum; //工作经验

        // Work, education, training and certificate entries each take one row, so those sections
        // grow by their list size.
        sum += this.workExpList.size();
        itemTypeBounds[4] = sum; //教育经历

        sum += this.eduExpList.size();
        itemTypeBounds[5] = sum; //培训经历

        sum += this.traExpList.size();
        itemTypeBounds[6] = sum; //语言能力

        // two languages per row
        if (this.languageList.size() % 2 == 0) {
            sum += this.languageList.size() / 2;
        } else {
            // An odd count needs one more row for the single leftover language: 3 languages give 3
            // / 2 + 1 = 2 rows, 4 give 2, and none give 0.
            sum += this.languageList.size() / 2 + 1;
        }
        itemTypeBounds[7] = sum; //证书

        sum += this.cerList.size();
        itemTypeBounds[8] = sum; //技能

        if (!TextUtils.isEmpty(this.cvBasic.getSkillDescribe())) {
            sum += 1;
        }
        itemTypeBounds[9] = sum; //简历评价

        // The evaluation row at position itemTypeBounds[9] is always added, so even an empty
        // résumé has a count of 1.
        return sum + 1;
    }

    /**
     * Tests the bounds in ascending order and returns the first section whose next start lies
     * beyond the position, so empty sections are passed over. With bounds 0,1,1,2,4,5,5,7,8,9,
     * position 3 fails against 1, 1 and 2 and returns 3 (work), while position 9 fails every test
     * and returns 9.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < itemTypeBounds[1]) {
            return 0;
        } else if (position < itemTypeBounds[2]) {
            return 1;
        } else if (position < itemTypeBounds[3]) {
            return 2;
        } else if (position < itemTypeBounds[4]) {
            return 3;
        } else if (position < itemTypeBounds[5]) {
            return 4;
        } else if (position < itemTypeBounds[6]) {
            return 5;
        } else if (position < itemTypeBounds[7]) {
            return 6;
        } else if (position < itemTypeBounds[8]) {
            return 7;
        } else if (position < itemTypeBounds[9]) {
            return 8;
        } else {
            return 9;
        }
    }

    /**
     * Each type from 0 to 9 gets its own holder class; any other type is left to
     * PlaceholderAdapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            default: {
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            }
            case 0: {
                holder = new CvHostViewHolder(parent);
                break;
            }

            case 1: {
                holder = new SelfEvaluateViewHolder(parent);
                break;
            }
            case 2: {
                holder = new JobIntentionViewHolder(parent);
                break;
            }

            case 3: {
                holder = new WorkExpViewHolder(parent);
                break;
            }
            case 4: {
                holder = new EducationExpViewHolder(parent);
                break;
            }
            case 5: {
                holder = new TrainedExpViewHolder(parent);
                break;
            }
            case 6: {
                holder = new LanguageViewHolder(parent);
                break;
            }
            case 7: {
                holder = new CertificateViewHolder(parent);
                break;
            }
            case 8: {
                holder = new SpecialtyViewHolder(parent);
                break;
            }
            case 9: {
                holder = new CvEvaluateViewHolder(parent);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first for every holder, and the holder's class then decides
        // which bean it receives; the evaluation holder matches no branch and gets only that call.
        super.onBindViewHolder(holder, position);

        if (holder instanceof CvHostViewHolder) {
            CvHostViewHolder cvHostViewHolder = (CvHostViewHolder) holder;
            cvHostViewHolder.bind(this.cvBasic);
        } else if (holder instanceof SelfEvaluateViewHolder) {
            SelfEvaluateViewHolder selfEvaluateViewHolder = (SelfEvaluateViewHolder) holder;
            selfEvaluateViewHolder.bind(this.cvBasic);
        } else if (holder instanceof JobIntentionViewHolder) {
            JobIntentionViewHolder jobIntentionViewHolder = (JobIntentionViewHolder) holder;
            jobIntentionViewHolder.bind(this.cvBasic);
        } else if (holder instanceof WorkExpViewHolder) {
            WorkExpViewHolder workExpViewHolder = (WorkExpViewHolder) holder;
            // The list index is the position minus the section start, and isBoundaryItem is true
            // only for the section's first row; with work starting at 2, position 3 binds
            // workExpList.get(1) with false.
            boolean isBoundaryItem = position == itemTypeBounds[3];
            workExpViewHolder.bind(this.workExpList.get(position - itemTypeBounds[3]), isBoundaryItem);
        } else if (holder instanceof EducationExpViewHolder) {
            EducationExpViewHolder educationExpViewHolder = (EducationExpViewHolder) holder;
            boolean isBoundaryItem = position == itemTypeBounds[4];
            educationExpViewHolder.bind(this.eduExpList.get(position - itemTypeBounds[4]), isBoundaryItem);
        } else if (holder instanceof TrainedExpViewHolder) {
            TrainedExpViewHolder trainedExpViewHolder = (TrainedExpViewHolder) holder;
            boolean isBoundaryItem = position == itemTypeBounds[5];
            trainedExpViewHolder.bind(this.traExpList.get(position - itemTypeBounds[5]), isBoundaryItem);
        } else if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            // Language row k covers list indices 2k and 2k+1, with the end clamped to the list
            // size; with 3 languages starting at position 5, position 6 gives begIndex 2 and
            // endIndex 3, a one-item view over languageList.
            int begIndex = (position - itemTypeBounds[6]) * 2;
            int endIndex = (begIndex + 2 < this.languageList.size()) ? begIndex + 2 : this.languageList.size();
            boolean isBoundaryItem = position == itemTypeBounds[6];
            languageViewHolder.bind(this.languageList.subList(begIndex, endIndex), isBoundaryItem);
        } else if (holder instanceof CertificateViewHolder) {
            CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
            boolean isBoundaryItem = position == itemTypeBounds[7];
            certificateViewHolder.bind(this.cerList.get(position - itemTypeBounds[7]), isBoundaryItem);
        } else if (holder instanceof SpecialtyViewHolder) {
            SpecialtyViewHolder specialtyViewHolder = (SpecialtyViewHolder) holder;
            specialtyViewHolder.bind(this.cvBasic);
        }
    }

    /**
     * Reserves a gap of dividerHeight under the last row of each section and paints the divider
     * drawable into it; getItemOffsets and drawDividers use the same test, so the space and the
     * painting agree.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;
        private int dividerHeight;

        public DividerDecoration() {
            // Resources come from the application context, so the decoration takes no Context
            // argument; 5 dp is converted to pixels for the current screen.
            this.divider = ContextCompat.getDrawable(App.getAppContext(), R.drawable.shape_divider_common_gray_50dp);
            this.dividerHeight = DisplayUtils.dpToPx(App.getAppContext(), 5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);
            // Reading the count also makes the adapter refill the static bounds from its current
            // data before isSectionStart uses them.
            int itemCount = parent.getAdapter().getItemCount();

            // A row ends a section when the next position is a section start, and the first and
            // last rows never get a gap. With bounds 0,1,1,2,4,5,5,7,8,9 and 10 rows, positions 1,
            // 3, 4, 6, 7 and 8 get one; position 0 is excluded although 1 is a bound, and position
            // 2 gets none because 3 is not a bound.
            if (!isSectionStart(position + 1) || position == 0 || position == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, this.dividerHeight);
            }
        }

        /**
         * Compares against all ten bounds; repeated values from empty sections do not change the
         * answer.
         */
        private boolean isSectionStart(int position) {
            boolean isStart = false;
            for (int bound : itemTypeBounds) {
                if (position == bound) {
                    isStart = true;
                }
            }
            return isStart;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        /**
         * Only the children currently attached are visited, so dividers are painted just for rows
         * that are on screen.
         */
        private void drawDividers(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            int itemCount = parent.getAdapter().getItemCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(child);

                if (isSectionStart(position + 1) && position != 0 && position != itemCount - 1) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    int left = child.getLeft();
                    int right = child.getRight();
                    // The divider begins below the child's bottom margin, is dividerHeight tall to
                    // fill the space getItemOffsets added, and spans the child's left-to-right
                    // width.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + this.dividerHeight;

                    this.divider.setBounds(left, top, right, bottom);
                    this.divider.draw(c);
                }
            }
        }
    }
}
