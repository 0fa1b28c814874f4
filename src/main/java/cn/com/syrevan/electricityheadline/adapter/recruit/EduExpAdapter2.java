/*
 * Shows a résumé's education entries in an AdapterView, each row in either a short layout (dates,
 * school, major) or a full table, chosen by the entry bean's own simple-view flag. The open and
 * close icons flip one bean's flag, expandAll and collapseAll flip every bean's flag, and each
 * change calls notifyDataSetChanged so getView rebinds with the new layout. The edit button opens
 * a CvEditPopupWindow for its entry and hands it the constructor's callback. The list stays null
 * until it is set or added, or until getEduExpList creates an empty one.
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
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

/**
 * @description 简历头部：教育经历
 */

public class EduExpAdapter2 extends BaseAdapter {
    private boolean simpleMode = true;
    private Context context;
    private ArrayList<EduExpBean> eduExpList;
    /**
     * Passed unchanged to every edit popup this adapter opens.
     */
    private CvEditPopupWindow.OnClickCallback clickCallback;

    public EduExpAdapter2(Context context, CvEditPopupWindow.OnClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows show before data is set.
        return eduExpList == null ? 0 : eduExpList.size();
    }

    @Override
    public Object getItem(int position) {
        return eduExpList == null ? null : eduExpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts whenever entries are inserted or removed.
        return eduExpList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EduExpViewHolder holder;
        // A row is inflated and its child views looked up only when there is no view to recycle;
        // the holder is stored on the view as its tag.
        if (convertView == null) {
            holder = new EduExpViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rc_include_cv_item_edu, null);

            holder.verticalLine = convertView.findViewById(R.id.vVerLine);

            holder.simpleLayout = (LinearLayout) convertView.findViewById(R.id.layoutEduExpSimp);
            holder.timeLongText = (TextView) convertView.findViewById(R.id.tvTimeLong);
            holder.openIcon = (ImageView) convertView.findViewById(R.id.ivOpen);
            holder.schoolSimpleText = (TextView) convertView.findViewById(R.id.tvSchoolNameSimp);
            holder.specialitySimpleText = (TextView) convertView.findViewById(R.id.tvSpecialitiesNameSimp);

            holder.completeLayout = (TableLayout) convertView.findViewById(R.id.layoutEduExpComplete);
            holder.editButton = (TextView) convertView.findViewById(R.id.tvItemEditEdu);
            holder.schoolNameText = (TextView) convertView.findViewById(R.id.tvSchoolName);
            holder.educationText = (TextView) convertView.findViewById(R.id.tvEducation);
            holder.specialityNameText = (TextView) convertView.findViewById(R.id.tvSpecialitiesName);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.describeText = (TextView) convertView.findViewById(R.id.tvSpecialitiesDes);
            holder.closeIcon = (ImageView) convertView.findViewById(R.id.ivItemWorkExp);

            convertView.setTag(holder);
        } else {
            holder = (EduExpViewHolder) convertView.getTag();
        }

        // The connecting line is hidden on the last row only, and INVISIBLE keeps its space in the
        // layout; the else branch is needed because a recycled view may have been the last row
        // before. With 3 entries, position 2 hides it.
        if (position == eduExpList.size() - 1) {
            holder.verticalLine.setVisibility(View.INVISIBLE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
        }

        final EduExpBean eduExp = (EduExpBean) getItem(position);

        // The flag lives on the bean, so a row's layout follows its entry rather than whichever
        // recycled view shows it.
        if (eduExp.isSimpleView()) {
            holder.simpleLayout.setVisibility(View.VISIBLE);
            holder.completeLayout.setVisibility(View.GONE);
        } else {
            holder.simpleLayout.setVisibility(View.GONE);
            holder.completeLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind so that a recycled view acts on the bean it now
        // shows. closeIcon returns the entry to the simple layout and openIcon shows the complete
        // one. notifyDataSetChanged then rebinds every row.
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduExp.setSimpleView(true);
                notifyDataSetChanged();
            }
        });
        holder.openIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduExp.setSimpleView(false);
                notifyDataSetChanged();
            }
        });

        // A new popup is built on each click for the captured entry and shown anchored to the edit
        // button.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CvEditPopupWindow popupWindow = new CvEditPopupWindow(context, eduExp);
                popupWindow.setClickCallback(clickCallback);
                popupWindow.show(v);
            }
        });

        // Both dates are formatted once and shared by the short range text and the full start and
        // end fields.
        String startTime = CommonUtils.formatYearMonthOrNow(eduExp.getEducationStartDate());
        String endTime = CommonUtils.formatYearMonthOrNow(eduExp.getEducationEndDate());

        holder.timeLongText.setText(startTime + " - " + endTime);
        holder.schoolSimpleText.setText(eduExp.getGraduateInstitutionsName());
        holder.specialitySimpleText.setText(eduExp.getMajorName());

        holder.schoolNameText.setText(eduExp.getGraduateInstitutionsName());
        // The degree is stored as a code and shown through getDegreeName.
        holder.educationText.setText(getDegreeName(eduExp.getDegreeType()));
        holder.specialityNameText.setText(eduExp.getMajorName());
        holder.startTimeText.setText(startTime);
        holder.endTimeText.setText(endTime);
        holder.describeText.setText(eduExp.getMajorDescribe());
        return convertView;
    }

    /**
     * Creates and keeps an empty list when none is set, so callers can add to it; the returned
     * list is the adapter's own, and changing it needs a later notifyDataSetChanged to be shown.
     */
    public ArrayList<EduExpBean> getEduExpList() {
        if (eduExpList == null) {
            eduExpList = new ArrayList<EduExpBean>();
        }
        return eduExpList;
    }

    public void setEduExpList(ArrayList<EduExpBean> eduExpList) {
        this.eduExpList = eduExpList;
        notifyDataSetChanged();
    }

    /**
     * When no list is held, the passed list itself is adopted, so later appends also change the
     * caller's list; otherwise its entries are appended to the held list.
     */
    public void addEduExpList(ArrayList<EduExpBean> eduExpList) {
        if (this.eduExpList == null) {
            this.eduExpList = eduExpList;
        } else {
            this.eduExpList.addAll(eduExpList);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every bean's flag, then refreshes once; does nothing while no list is set.
     */
    private void setAllSimpleView(boolean simplified) {
        if (eduExpList != null) {
            for (EduExpBean educationInfo : eduExpList) {
                educationInfo.setSimpleView(simplified);
            }
            notifyDataSetChanged();
        }
    }

    public void expandAll() {
        setAllSimpleView(false);
    }

    public void collapseAll() {
        setAllSimpleView(true);
    }

    /**
     * Returns the first element of the AppConstants2.educationOptions row whose second element
     * equals the code; an unmatched code gives an empty string.
     */
    private String getDegreeName(int degreeCode) {
        for (int i = 0; i < AppConstants2.educationOptions.length; i++) {
            if (degreeCode == (Integer) AppConstants2.educationOptions[i][1]) {
                return (String) AppConstants2.educationOptions[i][0];
            }
        }
        return "";
    }

    /**
     * Caches the child views found once per inflated row, so rebinding a recycled view needs no
     * further lookups.
     */
    private class EduExpViewHolder {
        private View verticalLine;

        private LinearLayout simpleLayout;
        private TextView timeLongText;
        private ImageView openIcon;
        private TextView schoolSimpleText;
        private TextView specialitySimpleText;

        private TableLayout completeLayout;
        private TextView editButton;
        private TextView schoolNameText;
        private TextView educationText;
        private TextView specialityNameText;
        private TextView startTimeText;
        private TextView endTimeText;
        private TextView describeText;
        private ImageView closeIcon;
    }
}
