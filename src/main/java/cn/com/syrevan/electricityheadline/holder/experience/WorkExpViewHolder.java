/*
 * Binds a work-experience entry into a list row in the same way as the training row: views are
 * looked up and the section title set once at construction, then bind pushes company, period,
 * position and duties text into them and toggles the title line.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

public class WorkExpViewHolder extends BaseViewHolder {

    private TextView titleView, companyView, timeView, positionView, descriptionView;

    public WorkExpViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_work_ex, parent, false));
        titleView = (TextView) findView(itemView, R.id.tvVhTitle);
        titleView.setText(R.string.rc_work_ex);
        companyView = (TextView) findView(itemView, R.id.tvCompanyName);
        timeView = (TextView) findView(itemView, R.id.tvWorkTime);
        positionView = (TextView) findView(itemView, R.id.tvPosition);
        descriptionView = (TextView) findView(itemView, R.id.tvDescription);
    }

    public void bind(WorkExpBean bean, boolean isTitleVisible) {
        if (bean != null) {

            // Hiding with GONE rather than INVISIBLE lets the row collapse, so only rows the
            // caller flags show the section heading.
            titleView.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);
            String company = bean.getCompanyName();
            // Start and end are formatted separately and joined with " - ", so the period text
            // always contains the separator, whatever each side formats to.
            String time = CommonUtils.formatYearMonthOrNow(bean.getPracticeStartDate()) + " - " +
                    CommonUtils.formatYearMonthOrNow(bean.getPracticeEndDate());
            String position = bean.getOfficeholdingName();
            String description = bean.getWorkResponsibility();

            CommonUtils.setTextOrEmpty(companyView, company);
            CommonUtils.setTextOrEmpty(timeView, time);
            CommonUtils.setTextOrEmpty(positionView, position);
            CommonUtils.setTextOrEmpty(descriptionView, description);
        }
    }
}
