/*
 * Shows the skills section of a résumé: the constructor sets the fixed heading once, and bind
 * writes the bean's skill description into the single content view.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

public class SpecialtyViewHolder extends BaseViewHolder {

    private final TextView description;

    public SpecialtyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_specialty, parent, false));
        TextView title = (TextView) findView(itemView, R.id.tvVhTitle);
        title.setText(R.string.rc_specialty);
        // Only the description view is kept as a field; the heading is never touched again after
        // construction.
        description = (TextView) findView(itemView, R.id.tvDescription);
    }

    /**
     * Binds the skill description through setTextOrEmpty. Null data skips the update, so a recycled row
     * keeps its earlier text.
     */
    public void bind(CVBasicBean data) {
        if (data != null) {
            CommonUtils.setTextOrEmpty(description, data.getSkillDescribe());
        }
    }

}
