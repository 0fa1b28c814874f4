/*
 * Shows the language section of a résumé, with room for at most two languages. The first entry
 * always fills the primary row, and a second row appears only when the list holds two or more
 * entries. Language and proficiency codes become names through CommonUtils lookups, and each
 * proficiency line starts with a shared label string. Entries beyond the second are ignored.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.List;

public class LanguageViewHolder extends BaseViewHolder {


    private final Context context;
    private TextView title;
    private final View divider;
    private final ViewGroup container;
    private TextView language;
    private TextView mastery;
    private TextView language2;
    private TextView mastery2;

    public LanguageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_language_competence, parent, false));
        context = parent.getContext();
        title = (TextView) findView(itemView, R.id.tvVhTitle);
        divider = findView(itemView, R.id.vHorizontalDivider);
        title.setText(R.string.rc_language_competence);

        container = (ViewGroup) findView(itemView, R.id.vgContainer2);
        language = (TextView) findView(itemView, R.id.tvLanguage);
        mastery = (TextView) findView(itemView, R.id.tvMasteryDegree);
        language2 = (TextView) findView(itemView, R.id.tvLanguage2);
        mastery2 = (TextView) findView(itemView, R.id.tvMasteryDegree2);
    }

    /**
     * A null or empty list returns before anything changes, including heading and divider
     * visibility.
     */
    public void bind(List<LanguageBean> languages, boolean isShowTitle) {
        if (languages != null && languages.size() != 0) {
            title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            // The divider follows the heading, so a hidden heading also hides the line under it.
            divider.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            final int size = languages.size();
            final String sMasteryDegree = context.getString(R.string.rc_mastery_degree_colon);
            LanguageBean languageBean = languages.get(0);
            String lang = CommonUtils.getForeignLanguageNameByCode(languageBean.getLanguage_WorkID());
            String masteryDeg = sMasteryDegree + CommonUtils.getLanguageLevelNameByCode(languageBean.getLanguage_ProficiencyGrade());

            CommonUtils.setTextOrEmpty(language, lang);
            CommonUtils.setTextOrEmpty(mastery, masteryDeg);

            if (size == 1) {
                // INVISIBLE rather than GONE keeps the second row's space in the layout while
                // hiding its earlier texts.
                container.setVisibility(View.INVISIBLE);
            } else {
                container.setVisibility(View.VISIBLE);
                // Only index 1 is read here, so a third or later language never appears.
                LanguageBean languageBean2 = languages.get(1);
                String lang2 = CommonUtils.getForeignLanguageNameByCode(languageBean2.getLanguage_WorkID());
                String masteryDeg2 = sMasteryDegree + CommonUtils.getLanguageLevelNameByCode(languageBean2.getLanguage_ProficiencyGrade());

                CommonUtils.setTextOrEmpty(language2, lang2);
                CommonUtils.setTextOrEmpty(mastery2, masteryDeg2);
            }
        }
    }

}
