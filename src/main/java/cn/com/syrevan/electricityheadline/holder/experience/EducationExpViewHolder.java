/*
 * Shows one education entry of a résumé. bind formats the start and end dates into a "start - end"
 * range. It maps the numeric degree code to its name through the AppConstants2.educationOptions
 * table in toDegreeName. It then writes school, range, degree, major and description through
 * CommonUtils.setTextOrEmpty. The section heading is set once, and isShowTitle shows or hides it
 * per entry.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

public class EducationExpViewHolder extends BaseViewHolder {

    private TextView title;
    private TextView school;
    private TextView time;
    private TextView education;
    private TextView specialty;
    private TextView description;

    public EducationExpViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_education_ex, parent, false));
        title = (TextView) findView(itemView, R.id.tvVhTitle);
        title.setText(R.string.rc_education_ex);

        school = (TextView) findView(itemView, R.id.tvSchoolName);
        time = (TextView) findView(itemView, R.id.tvTime);
        education = (TextView) findView(itemView, R.id.tvEducation);
        specialty = (TextView) findView(itemView, R.id.tvSpecialty);
        description = (TextView) findView(itemView, R.id.tvDescription);
    }

    /**
     * Null data returns before the heading visibility is touched.
     */
    public void bind(EduExpBean data, boolean isShowTitle) {
        if (data != null) {
            title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);

            // Both ends go through the same formatter and are joined by " - ".
            final String timeInfo = CommonUtils.formatYearMonthOrNow(data.getEducationStartDate()) + " - " + CommonUtils.formatYearMonthOrNow(data.getEducationEndDate());

            CommonUtils.setTextOrEmpty(school, data.getGraduateInstitutionsName());
            CommonUtils.setTextOrEmpty(time, timeInfo);
            CommonUtils.setTextOrEmpty(education, toDegreeName(data.getDegreeType()));
            CommonUtils.setTextOrEmpty(specialty, data.getMajorName());
            CommonUtils.setTextOrEmpty(description, data.getMajorDescribe());
        }
    }

    /**
     * Scans educationOptions row by row, comparing column 1 as an int with the code and returning
     * column 0 as the name. The first matching row wins, and a code with no matching row yields
     * "".
     */
    private String toDegreeName(int degree) {
        String degreeName = "";
        for (int i = 0; i < AppConstants2.educationOptions.length; i++) {
            if (degree == (int) AppConstants2.educationOptions[i][1]) {
                degreeName = (String) AppConstants2.educationOptions[i][0];
                break;
            }
        }
        return degreeName;
    }

}
