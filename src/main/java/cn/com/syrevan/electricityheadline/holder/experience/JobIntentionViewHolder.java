/*
 * Shows the job-intention section of a résumé as six "label：value" lines: industries, position,
 * work area, salary, job-hunting status and arrival time. bind reads each label from string
 * resources, derives each value from the CVBasicBean, and sets all six texts at the end. Industry
 * and area fields arrive as underscore-joined pieces and are reduced to their second part. Status
 * fields are small integer codes switched onto string resources. Parsing exceptions are caught and
 * printed, so a bad field shows an empty or partial value instead of stopping bind.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JobIntentionViewHolder extends BaseViewHolder {

    /**
     * Used only to resolve labels and status strings during bind.
     */
    private final Context context;
    private TextView industry;
    private TextView position;
    private TextView workArea;
    private TextView salary;
    private TextView status;
    private TextView arrivalTime;

    public JobIntentionViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_job_intention, parent, false));
        context = parent.getContext();

        TextView title = (TextView) findView(itemView, R.id.tvVhTitle);
        title.setText(R.string.rc_job_intention);
        industry = (TextView) findView(itemView, R.id.tvExpectIndustry);
        position = (TextView) findView(itemView, R.id.tvExpectPosition);
        workArea = (TextView) findView(itemView, R.id.tvExpectWorkArea);
        salary = (TextView) findView(itemView, R.id.tvCurrentExpectSalary);
        status = (TextView) findView(itemView, R.id.tvJobHuntingStatus);
        arrivalTime = (TextView) findView(itemView, R.id.tvPredictArrivalTime);
    }

    /**
     * Null data leaves all six lines untouched. Each label is followed by a full-width colon
     * before its value.
     */
    @SuppressLint("SetTextI18n")
    public void bind(CVBasicBean data) {
        if (data != null) {

            String sExpectIndustry = context.getString(R.string.rc_expect_work_on_industry) + "：";
            String sExpectPost = context.getString(R.string.rc_expect_work_on_position) + "：";
            String sExpectWorkCity = context.getString(R.string.rc_expect_work_area) + "：";
            String sCurrentExpectSalary = context.getString(R.string.rc_current_expect_salary) + "：";
            String sCurrentJobHuntingStatus = context.getString(R.string.rc_current_job_hunting_status) + "：";
            String sCurrentPredictArrivalTime = context.getString(R.string.rc_predict_arrival_time) + "：";

            // Expected as comma-separated pieces that each contain an underscore. For
            // "1_Power,2_Solar" the loop keeps index 1 of each split, giving "Power,Solar". A
            // piece without an underscore adds nothing but still gets its separating comma.
            String begPosition_IndustryShowName = data.getBegPosition_IndustryShowName();
            String expectIndustry = "";
            try {
                if (!TextUtils.isEmpty(begPosition_IndustryShowName)) {
                    StringBuilder sb = new StringBuilder();
                    String[] industryArr = begPosition_IndustryShowName.split(",");
                    for (int i = 0; i < industryArr.length; i++) {
                        String[] split = industryArr[i].split("_");
                        if (split.length > 1) {
                            sb.append(split[1]);
                        }
                        // A comma goes after every piece except the last, so no trailing separator
                        // is left.
                        if (i != industryArr.length - 1) {
                            sb.append(",");
                        }
                    }
                    expectIndustry = sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the whole industry value is dropped rather than partially
                // shown.
                expectIndustry = "";
            }


            String expectPost = data.getBegPosition_Post();
            // A null post becomes "", so the line never shows "null".
            if (expectPost == null) {
                expectPost = "";
            }

            // Collects the work-area names. It lives outside the try, so whatever it holds,
            // possibly partial, is still displayed after a failure.
            StringBuilder sb = new StringBuilder();
            String province = data.getBegPosition_Region_ProvinceShowName();
            if (!TextUtils.isEmpty(province)) {
                try {
                    // parseCityMap yields a map from province keys to city lists. The order
                    // follows HashMap iteration, which need not match the input order.
                    HashMap<String, ArrayList<String>> provinceMap = CommonUtils.parseCityMap(province);
                    Iterator<Map.Entry<String, ArrayList<String>>> iterator = provinceMap.entrySet().iterator();
                    // Counts the entries visited, so the last one (where i equals the map size)
                    // can be written without a trailing comma.
                    int i = 0;
                    while (iterator.hasNext()) {
                        i++;
                        Map.Entry<String, ArrayList<String>> entry = iterator.next();
                        String provinceKey = entry.getKey();//省份
                        ArrayList<String> cityList = entry.getValue();

                        String[] s = provinceKey.split("_");
                        // Each entry lists its city names when it has any; otherwise the province
                        // name stands in. Iterated in this order, a province with cities "a_X" and
                        // "b_Y" followed by a last province "c_Z" with no cities gives "X,Y,Z".
                        if (i != provinceMap.size()) {
                            if (cityList != null && cityList.size() > 0) {
                                for (int j = 0; j < cityList.size(); j++) {
                                    String[] split = cityList.get(j).split("_");
                                    // A city string without an underscore throws
                                    // ArrayIndexOutOfBoundsException here; the catch below ends
                                    // the listing with what was appended so far.
                                    sb.append(split[1]).append(",");
                                }
                            } else {
                                sb.append(s[1]).append(",");
                            }
                        } else {
                            if (cityList != null && cityList.size() > 0) {
                                for (int j = 0; j < cityList.size(); j++) {
                                    String[] split = cityList.get(j).split("_");
                                    if (j != cityList.size() - 1) {
                                        sb.append(split[1]).append(",");
                                    } else {
                                        sb.append(split[1]);
                                    }
                                }
                            } else {
                                sb.append(s[1]);
                            }

                        }
                    }

                } catch (Exception e) {
                    // The exception is only printed; sb keeps the names gathered before the
                    // failure.
                    e.printStackTrace();
                }
            }

            String expectSalary = "";
            double begPosition_Pay = data.getBegPosition_Pay();
            // Zero or negative pay leaves the salary value empty instead of showing an amount.
            if (begPosition_Pay > 0) {
                expectSalary = CommonUtils.formatNumberTrimZero(begPosition_Pay) + " 元/月";
            }


            String jobStatus = "";
            // Codes 1 to 3 map to job-hunting status strings; any other code resolves rc_blank.
            switch (data.getApplyJobState()) {
                case 1:
                    jobStatus = context.getString(R.string.rc_i_am_find_job);
                    break;
                case 2:
                    jobStatus = context.getString(R.string.rc_go_if_better_work);
                    break;
                case 3:
                    jobStatus = context.getString(R.string.rc_now_no_find_work);
                    break;
                default:
                    jobStatus = context.getString(R.string.rc_blank);
            }


            String arrivalStatus = "";
            // Codes 1 to 5 map to arrival-time choices; any other code resolves rc_blank.
            switch (data.getBegPosition_InPlaceDate()) {
                case 1:
                    arrivalStatus = context.getString(R.string.rc_one_week);
                    break;
                case 2:
                    arrivalStatus = context.getString(R.string.rc_one_month);
                    break;
                case 3:
                    arrivalStatus = context.getString(R.string.rc_three_month);
                    break;
                case 4:
                    arrivalStatus = context.getString(R.string.rc_three_month_outer);
                    break;
                case 5:
                    arrivalStatus = context.getString(R.string.rc_face_to_face);
                    break;
                default:
                    arrivalStatus = context.getString(R.string.rc_blank);
            }

            // All six lines are set together here, after every value holds a non-null string.
            industry.setText(sExpectIndustry + expectIndustry);
            position.setText(sExpectPost + expectPost);
            workArea.setText(sExpectWorkCity + sb.toString());
            salary.setText(sCurrentExpectSalary + expectSalary);
            status.setText(sCurrentJobHuntingStatus + jobStatus);
            arrivalTime.setText(sCurrentPredictArrivalTime + arrivalStatus);
        }
    }
}
