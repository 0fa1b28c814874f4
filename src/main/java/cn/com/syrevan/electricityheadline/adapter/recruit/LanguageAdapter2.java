/*
 * Shows a résumé's language entries in an AdapterView, each row switching between a short layout
 * and a full table according to the bean's simple-view flag. The icons toggle one bean's flag,
 * expandAll and collapseAll toggle every bean's flag, and each change calls notifyDataSetChanged
 * to rebind the rows. Stored codes become display names through CommonUtils lookups. The edit
 * button opens a CvEditPopupWindow for the entry with the constructor's callback. The list stays
 * null until it is set or added, or until getLanguageList creates an empty one.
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
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

/**
 * @description 简历头部：语言
 */

public class LanguageAdapter2 extends BaseAdapter {
    private boolean simpleMode = true;
    private Context context;
    private ArrayList<LanguageBean> languageList;
    private CvEditPopupWindow.OnClickCallback clickCallback;

    public LanguageAdapter2(Context context, CvEditPopupWindow.OnClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before data arrives.
        return languageList == null ? 0 : languageList.size();
    }

    @Override
    public Object getItem(int position) {
        return languageList == null ? null : languageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return languageList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            holder = new LanguageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rc_include_cv_item_language, null);

            holder.verticalLine = convertView.findViewById(R.id.vVerLine);

            holder.simpleLayout = (LinearLayout) convertView.findViewById(R.id.layoutLanguageSimp);
            holder.simpleLanguageText = (TextView) convertView.findViewById(R.id.tvLanguageSimp);
            holder.openIcon = (ImageView) convertView.findViewById(R.id.ivOpen);
            holder.simpleNameText = (TextView) convertView.findViewById(R.id.tvLanguageNameSimp);
            holder.simpleLevelText = (TextView) convertView.findViewById(R.id.tvLanguageLevelSimp);

            holder.completeLayout = (TableLayout) convertView.findViewById(R.id.layoutLanguageComplete);
            holder.editButton = (TextView) convertView.findViewById(R.id.tvItemEditLanguage);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvLanguageName);
            holder.levelText = (TextView) convertView.findViewById(R.id.tvLanguageLevel);
            holder.nameCompleteText = (TextView) convertView.findViewById(R.id.tvLanguageNameComplete);
            holder.gradesText = (TextView) convertView.findViewById(R.id.tvGrades);
            holder.closeIcon = (ImageView) convertView.findViewById(R.id.ivItemLanguageClose);

            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }

        // Only the last row hides the connecting line; the else branch restores it on a recycled
        // view that was the last row before.
        if (position == languageList.size() - 1) {
            holder.verticalLine.setVisibility(View.INVISIBLE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
        }

        // Declared final so the listeners below can capture it; every bind installs fresh
        // listeners, so a recycled row acts on its current bean.
        final LanguageBean languageBean= (LanguageBean) getItem(position);

        if (languageBean.isSimpleView()) {
            holder.simpleLayout.setVisibility(View.VISIBLE);
            holder.completeLayout.setVisibility(View.GONE);
        } else {
            holder.simpleLayout.setVisibility(View.GONE);
            holder.completeLayout.setVisibility(View.VISIBLE);
        }

        // Close switches this entry to the short layout and open switches it to the full one, and
        // the refresh rebinds all rows with the new flag.
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageBean.setSimpleView(true);
                notifyDataSetChanged();
            }
        });
        holder.openIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageBean.setSimpleView(false);
                notifyDataSetChanged();
            }
        });

        // Each click builds a new popup for this entry, gives it the adapter's callback and
        // anchors it to the edit button.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CvEditPopupWindow popupWindow = new CvEditPopupWindow(context, languageBean);
                popupWindow.setClickCallback(clickCallback);
                popupWindow.show(v);
            }
        });

        // The short layout shows the language, proficiency and exam names looked up from their
        // stored codes; the full table repeats the same three lookups.
        holder.simpleLanguageText.setText(CommonUtils.getForeignLanguageNameByCode(languageBean.getLanguage_WorkID()));
        holder.simpleNameText.setText(CommonUtils.getLanguageLevelNameByCode(languageBean.getLanguage_ProficiencyGrade()));
        holder.simpleLevelText.setText(CommonUtils.getEnglishExamNameByCode(languageBean.getLanguage_ExaminationGrade()));

        holder.nameText.setText(CommonUtils.getForeignLanguageNameByCode(languageBean.getLanguage_WorkID()));
        holder.levelText.setText(CommonUtils.getLanguageLevelNameByCode(languageBean.getLanguage_ProficiencyGrade()));
        holder.nameCompleteText.setText(CommonUtils.getEnglishExamNameByCode(languageBean.getLanguage_ExaminationGrade()));
        // Performance is also resolved through the proficiency-level lookup, and concatenating
        // with an empty string passes the result on as a String.
        holder.gradesText.setText("" + CommonUtils.getLanguageLevelNameByCode(languageBean.getLanguage_Performance()));
        return convertView;
    }

    /**
     * Creates and keeps an empty list when none is set; the returned list is the adapter's own, so
     * changes to it need a later notifyDataSetChanged to be shown.
     */
    public ArrayList<LanguageBean> getLanguageList() {
        if (languageList == null) {
            languageList = new ArrayList<LanguageBean>();
        }
        return languageList;
    }

    public void setLanguageList(ArrayList<LanguageBean> languageList) {
        this.languageList = languageList;
        notifyDataSetChanged();
    }

    /**
     * With no list held, the argument itself becomes the adapter's list; otherwise its entries are
     * appended, and the view refreshes either way.
     */
    public void addLanguageList(ArrayList<LanguageBean> languageList) {
        if (this.languageList == null) {
            this.languageList = languageList;
        } else {
            this.languageList.addAll(languageList);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies one flag to every bean and refreshes once, so expandAll and collapseAll affect all
     * rows together; does nothing while no list is set.
     */
    private void setAllSimpleView(boolean simplified) {
        if (languageList != null) {
            for (LanguageBean languageInfo : languageList) {
                languageInfo.setSimpleView(simplified);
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
     * Holds the child views found once per inflated row for reuse when that view is recycled.
     */
    private class LanguageViewHolder {
        private View verticalLine;

        private LinearLayout simpleLayout;
        private TextView simpleLanguageText;
        private ImageView openIcon;
        private TextView simpleNameText;
        private TextView simpleLevelText;

        private TableLayout completeLayout;
        private TextView editButton;
        private TextView nameText;
        private TextView levelText;
        private TextView nameCompleteText;
        private TextView gradesText;
        private ImageView closeIcon;
    }
}
