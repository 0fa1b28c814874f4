/*
 * Feeds a ListView with a résumé's work-experience entries, drawing each as a compact summary or a
 * full table. The mode lives in each WorkExpBean's simple-view flag. A row's open and close icons
 * flip it for one entry, and collapseAll and expandAll set it for all entries. Every change calls
 * notifyDataSetChanged, so getView picks the matching layout. The edit link opens a
 * CvEditPopupWindow for that entry, wired to the constructor's callback, and inflated rows are
 * reused through a holder kept in each view's tag.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class WorkExpAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<WorkExpBean> workExps;
    private boolean simpleMode = true;
    private CvEditPopupWindow.OnClickCallback clickCallback;

    public WorkExpAdapter2(Context context, CvEditPopupWindow.OnClickCallback callback) {
        this.context = context;
        this.clickCallback = callback;
    }

    @Override
    public int getCount() {
        return workExps == null ? 0 : workExps.size();
    }

    @Override
    public Object getItem(int position) {
        // ListView calls this only for positions below getCount, so no bounds check is made here.
        return workExps == null ? null : workExps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when entries are added or removed.
        return workExps == null ? 0 : position;
    }

    private class WorkExpViewHolder {

        private View verLine;

        private LinearLayout simpleLayout;//简化布局
        private TextView durationView;
        private ImageView openIcon;
        private TextView simpleCompanyView;
        private TextView simpleWorkView;

        private TableLayout completeLayout;//完整布局
        private TextView editView;
        private TextView companyView;
        private TextView industryView;
        private TextView departmentView;
        private TextView positionView;
        private TextView startTimeView;
        private TextView endTimeView;
        private TextView salaryView;
        private TextView dutyView;

        private ImageView closeIcon;//作为关闭界面的按钮

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        WorkExpViewHolder viewHolder;
        // Inflation and view lookups happen only for a fresh row. A recycled row brings its holder
        // in the tag, which avoids repeating the findViewById calls.
        if (view == null) {
            viewHolder = new WorkExpViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.rc_include_cv_item_work_exp, null);
            viewHolder.verLine = view.findViewById(R.id.vVerLine);

            viewHolder.simpleLayout = (LinearLayout) view.findViewById(R.id.layoutWorkExpSimp);
            viewHolder.durationView = (TextView) view.findViewById(R.id.tvTimeLong);
            viewHolder.openIcon = (ImageView) view.findViewById(R.id.ivOpen);
            viewHolder.simpleCompanyView = (TextView) view.findViewById(R.id.tvCompanyNameSimp);
            viewHolder.simpleWorkView = (TextView) view.findViewById(R.id.tvWorkNameSimp);

            viewHolder.completeLayout = (TableLayout) view.findViewById(R.id.layoutWorkExpComplete);
            viewHolder.editView = (TextView) view.findViewById(R.id.tvItemEditJobWanted);
            viewHolder.companyView = (TextView) view.findViewById(R.id.tvCompanyName);
            viewHolder.industryView = (TextView) view.findViewById(R.id.tvCompIndustry);
            viewHolder.departmentView = (TextView) view.findViewById(R.id.tvDepartment);
            viewHolder.positionView = (TextView) view.findViewById(R.id.tvWorkPosition);
            viewHolder.startTimeView = (TextView) view.findViewById(R.id.tvStartTime);
            viewHolder.endTimeView = (TextView) view.findViewById(R.id.tvEndTime);
            viewHolder.salaryView = (TextView) view.findViewById(R.id.tvSalary);
            viewHolder.dutyView = (TextView) view.findViewById(R.id.tvDuty);

            viewHolder.closeIcon = (ImageView) view.findViewById(R.id.ivItemWorkExp);
            view.setTag(viewHolder);
        } else {
            viewHolder = (WorkExpViewHolder) view.getTag();
        }
        // The final entry hides the vertical line while keeping its space. Other entries set it
        // visible again because a recycled view may have been the last row. getView runs only when
        // getCount is above zero, so workExps is non-null here.
        if (position == workExps.size() - 1) {
            viewHolder.verLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.verLine.setVisibility(View.VISIBLE);
        }
        final WorkExpBean bean = (WorkExpBean) getItem(position);
        // The flag picks one layout and hides the other, so exactly one is shown.
        if (bean.isSimpleView()) {//设置模式
            viewHolder.simpleLayout.setVisibility(View.VISIBLE);
            viewHolder.completeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.simpleLayout.setVisibility(View.GONE);
            viewHolder.completeLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every call because the view may be recycled and must act on
        // the bean now at this position.
        viewHolder.closeIcon.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View view) {
                bean.setSimpleView(true);
                // Redraws all rows so the tapped entry switches to its compact layout.
                notifyDataSetChanged();
            }
        });
        viewHolder.openIcon.setOnClickListener(new View.OnClickListener() {//open
            @Override
            public void onClick(View view) {
                bean.setSimpleView(false);
                notifyDataSetChanged();
            }
        });
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View view) {
                // A popup is created on each tap and anchored to the tapped edit link.
                CvEditPopupWindow popupWindow = new CvEditPopupWindow(context, bean);
                popupWindow.setClickCallback(clickCallback);
                popupWindow.showPopupWindow(view);
            }
        });

        // The dates are formatted once and used twice: joined with " - " in the compact layout and
        // shown separately as start and end in the full layout.
        String startTime = CommonUtils.formatYearMonthOrNow(bean.getPracticeStartDate());
        String endTime = CommonUtils.formatYearMonthOrNow(bean.getPracticeEndDate());
        viewHolder.durationView.setText(startTime + " - " + endTime);
        viewHolder.simpleCompanyView.setText(bean.getCompanyName());
        viewHolder.simpleWorkView.setText(bean.getOfficeholdingName());

        viewHolder.companyView.setText(bean.getCompanyName());
        viewHolder.industryView.setText(bean.getCompanyIndustryName());
        viewHolder.departmentView.setText(bean.getDepartmentName());
        viewHolder.positionView.setText(bean.getOfficeholdingName());
        viewHolder.startTimeView.setText(startTime);
        viewHolder.endTimeView.setText(endTime);
        // The pay value is shown with a yuan-per-month suffix, e.g. 8000 becomes "8000 元/月".
        viewHolder.salaryView.setText(bean.getWork_NowPay() + " 元/月");
        viewHolder.dutyView.setText(bean.getWorkResponsibility());
        return view;
    }

    public ArrayList<WorkExpBean> getWorkExps() {
        // Lazily creates and keeps an empty list so callers always get a list to modify. Adding to
        // it does not refresh the view by itself.
        if (workExps == null) {
            workExps = new ArrayList<WorkExpBean>();
        }
        return workExps;
    }

    public void setWorkExps(ArrayList<WorkExpBean> workExps) {
        this.workExps = workExps;
        notifyDataSetChanged();
    }

    public void appendWorkExps(ArrayList<WorkExpBean> workExps) {
        // With no current list, the argument itself is adopted rather than copied, so the caller's
        // list and the adapter's list are the same object. Otherwise its entries are appended to
        // the existing list.
        if (this.workExps == null) {
            this.workExps = workExps;
        } else {
            this.workExps.addAll(workExps);
        }
        notifyDataSetChanged();
    }

    private void setAllSimpleView(boolean simple) {
        // A null list is left alone and no refresh is issued.
        if (workExps != null) {
            for (WorkExpBean workExp : workExps) {
                workExp.setSimpleView(simple);
            }
            notifyDataSetChanged();
        }
    }

    public void collapseAll() {
        setAllSimpleView(true);
    }

    public void expandAll() {
        setAllSimpleView(false);
    }
}
