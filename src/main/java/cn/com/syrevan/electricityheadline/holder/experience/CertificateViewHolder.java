/*
 * Shows one obtained-certificate entry of a résumé. The constructor sets the fixed section
 * heading. bind writes the certificate name, the formatted obtain date, the issuing unit and the
 * description through the shared CommonUtils helpers. The caller chooses per entry, through
 * isShowTitle, whether the section heading is visible.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

public class CertificateViewHolder extends BaseViewHolder {

    private TextView title;
    private TextView name;
    private TextView time;
    private TextView office;
    private TextView description;

    public CertificateViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_obtained_certificate, parent, false));
        title = (TextView) findView(itemView, R.id.tvVhTitle);
        // The heading text never changes, so it is set once here instead of on every bind.
        title.setText(R.string.rc_obtained_certificate);

        name = (TextView) findView(itemView, R.id.tvCertificateName);
        time = (TextView) findView(itemView, R.id.tvTime);
        office = (TextView) findView(itemView, R.id.tvOffice);
        description = (TextView) findView(itemView, R.id.tvDescription);
    }

    /**
     * Null data returns early, leaving both the heading visibility and the old texts of a recycled
     * row.
     */
    public void bind(CerBean data, boolean isShowTitle) {
        if (data != null) {
            title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);

            CommonUtils.setTextOrEmpty(name, data.getCertificateName());
            // The obtain date passes through formatYearMonthOrNow before display rather than being
            // shown raw.
            CommonUtils.setTextOrEmpty(time, CommonUtils.formatYearMonthOrNow(data.getGetDate()));
            CommonUtils.setTextOrEmpty(office, data.getIssueUnit());
            CommonUtils.setTextOrEmpty(description, data.getCertificateDescribe());
        }
    }

}
