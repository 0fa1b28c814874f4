/*
 * Shows the self-evaluation section of a résumé: the heading is set once in the constructor, and
 * bind writes the bean's self-assessment text straight into the content view.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;

public class SelfEvaluateViewHolder extends BaseViewHolder {

    private final TextView content;

    public SelfEvaluateViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_self_evaluate, parent, false));
        TextView title = (TextView) findView(itemView, R.id.tvVhTitle);
        title.setText(R.string.rc_self_evaluate);
        content = (TextView) findView(itemView, R.id.tvSelfEvaluate);
    }

    public void bind(CVBasicBean data) {
        if (data != null) {
            // The text is set directly rather than through setTextOrEmpty. Null data skips the
            // update and leaves the previous text in a recycled row.
            content.setText(data.getSelfAssessment());
        }
    }

}
