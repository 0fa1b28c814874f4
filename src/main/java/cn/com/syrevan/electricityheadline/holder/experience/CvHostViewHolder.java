/*
 * Shows the header card of a résumé: the portrait, the name with a sex icon, a line of basic facts
 * and a line of addresses, all read from one CVBasicBean. bind loads the portrait and name, then
 * hands the bean to buildBasicInfo and buildAddressInfo. These turn codes into display text
 * through CommonUtils lookups and string resources. A missing field is replaced by a fixed
 * placeholder label, so each line keeps its full " | "-separated shape.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.utils.DisplayUtils;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

public class CvHostViewHolder extends BaseViewHolder {
    /**
     * Needed by buildBasicInfo to resolve the political-status and marriage string resources.
     */
    private Context context;
    private CircleImageView portrait;
    private TextView userName;
    private TextView basicInfo;
    private TextView addressInfo;

    public CvHostViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_cv_host, parent, false));
        context = parent.getContext();
        portrait = (CircleImageView) findView(itemView, R.id.civPortrait);
        userName = (TextView) findView(itemView, R.id.tvUserName);
        basicInfo = (TextView) findView(itemView, R.id.tvInfo1);
        addressInfo = (TextView) findView(itemView, R.id.tvInfo2);
    }

    public void bind(CVBasicBean data) {
        if (data != null) {
            final String resumeHeadImgPath = data.getResumeHeadImgPath();
            // An empty path skips Glide and sets the default portrait directly, so a recycled row
            // does not keep the previous person's photo.
            if (!TextUtils.isEmpty(resumeHeadImgPath)) {
                GlideManager.getInstance().loadImage(resumeHeadImgPath, portrait, R.mipmap.rc_ic_cv_header_default);
            } else {
                portrait.setImageResource(R.mipmap.rc_ic_cv_header_default);
            }

            final String username = data.getUserName();
            // A blank name shows a placeholder label instead of an empty field.
            userName.setText(TextUtils.isEmpty(username) ? "姓名" : username);

            // Sex code 0 selects the woman icon; every other value, including an unset one,
            // selects the man icon.
            final int resId = data.getUserSex() == 0 ? R.mipmap.rc_ic_woman : R.mipmap.rc_ic_man;
            DisplayUtils.setIconDrawable(userName, resId);

            basicInfo.setText(buildBasicInfo(data));
            addressInfo.setText(buildAddressInfo(data));
        }
    }


    /**
     * Builds six segments joined by " | ": education, work years, age, ethnicity, political status
     * and marital status. Each segment falls back to its own placeholder label when empty. For
     * example, age 28 appears as "28岁", while an age of 0 or below shows the age placeholder.
     */
    private String buildBasicInfo(CVBasicBean data) {
        StringBuilder buffer = new StringBuilder();

        final String educationShow = data.getEducationShow();
        final String workYears = data.getWorkYear();
        // Work years are stored as text and converted with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException out of bind. An empty value becomes "" and later shows the
        // placeholder.
        final String yearName = TextUtils.isEmpty(workYears) ? "" : CommonUtils.getWorkYearsNameByCode(Integer.valueOf(workYears));
        final int age = data.getUserAge();
        final String nation = CommonUtils.getEthnicityNameByCode(data.getNationID());
        // Reused for both switches below; each switch assigns it on every path before getString
        // reads it.
        int stringId;
        // Codes 1 to 5 map to political-status resources; any other code resolves rc_blank.
        switch (data.getPoliticsStatus()) {
            case 1:
                stringId = R.string.rc_tuanyuan;
                break;
            case 2:
                stringId = R.string.rc_yubeidangyuan;
                break;
            case 3:
                stringId = R.string.rc_dangyuan;
                break;
            case 4:
                stringId = R.string.rc_qunzhong;
                break;
            case 5:
                stringId = R.string.rc_qitaminzhudangpai;
                break;
            default:
                stringId = R.string.rc_blank;
        }
        final String politics = context.getString(stringId);
        // Codes 1 to 3 map to marital-status resources; any other code resolves rc_blank.
        switch (data.getMarriageState()) {
            case 1:
                stringId = R.string.rc_no_marry;
                break;
            case 2:
                stringId = R.string.rc_has_marry;
                break;
            case 3:
                stringId = R.string.rc_secret_marry;
                break;
            default:
                stringId = R.string.rc_blank;
                break;
        }
        final String marriageState = context.getString(stringId);
        // Whenever a resolved string is empty, its placeholder label stands in for it.
        buffer.append(TextUtils.isEmpty(educationShow) ? "学历" : educationShow)
                .append(" | ")
                .append(TextUtils.isEmpty(yearName) ? "工作年限" : yearName)
                .append(" | ")
                .append(age <= 0 ? "年龄" : age + "岁")
                .append(" | ")
                .append(TextUtils.isEmpty(nation) ? "民族" : nation)
                .append(" | ")
                .append(TextUtils.isEmpty(politics) ? "政治面貌" : politics)
                .append(" | ")
                .append(TextUtils.isEmpty(marriageState) ? "婚姻状况" : marriageState);
        return buffer.toString();
    }


    /**
     * Produces "现居住于" plus the current address, then the registration place followed by "户口", with
     * a placeholder for either part when it is empty. For example, a current address X and an
     * empty registered place give "现居住于X | " followed by the registration placeholder.
     */
    private String buildAddressInfo(CVBasicBean data) {
        final String nowDwellAddress = data.getNowDwellAddress();
        final String registeredPlaceAddress = data.getRegisteredPlaceAddress();
        StringBuffer buffer = new StringBuffer();
        buffer.append(TextUtils.isEmpty(nowDwellAddress) ? "居住地" : "现居住于" + nowDwellAddress)
                .append(" | ")
                .append(TextUtils.isEmpty(registeredPlaceAddress) ? "户口所在地" : registeredPlaceAddress + "户口");

        return buffer.toString();
    }
}
