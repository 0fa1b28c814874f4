/*
 * Fills one list row with a training-experience entry: the constructor inflates the row layout,
 * caches its text views and fixes the section title text, and bind copies the bean's fields into
 * those views each time the row is reused.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

public class TrainedExpViewHolder extends BaseViewHolder {

    private TextView titleView, schoolView, timeView, courseView,
            placeView, certificateView, descriptionView;

    public TrainedExpViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it for the list to add itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_trained_ex, parent, false));
        titleView = (TextView) findView(itemView, R.id.tvVhTitle);
        // The title text is set once here; bind only decides whether that title line is shown.
        titleView.setText(R.string.rc_trained_ex);
        schoolView = (TextView) findView(itemView, R.id.tvTrainedSchool);
        timeView = (TextView) findView(itemView, R.id.tvTime);
        courseView = (TextView) findView(itemView, R.id.tvCourse);
        placeView = (TextView) findView(itemView, R.id.tvPlace);
        certificateView = (TextView) findView(itemView, R.id.tvCertificate);
        descriptionView = (TextView) findView(itemView, R.id.tvDescription);
    }

    public void bind(TraExpBean bean, boolean isTitleVisible) {
        if (bean != null) {

            titleView.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);
            String school = bean.getTrainOrganization();
            // Only the start date is shown; no end date is read for a training entry.
            String time = CommonUtils.formatYearMonthOrNow(bean.getTrainStartDate());
            String course = bean.getTrainCourse();
            String place = bean.getTrainAddress();

            String certificate = bean.getGetCertificate();
            String description = bean.getTrainDescirbe();


            CommonUtils.setTextOrEmpty(schoolView, school);
            CommonUtils.setTextOrEmpty(timeView, time);
            CommonUtils.setTextOrEmpty(courseView, course);
            CommonUtils.setTextOrEmpty(placeView, place);
            CommonUtils.setTextOrEmpty(certificateView, certificate);
            CommonUtils.setTextOrEmpty(descriptionView, description);
        }
    }
}
