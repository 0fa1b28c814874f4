/*
 * Shows the résumé-evaluation section header row; with no bind method, its only content is the
 * title set once in the constructor from a string resource.
 */
package cn.com.syrevan.electricityheadline.holder.experience;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;

public class CvEvaluateViewHolder extends BaseViewHolder {

    public CvEvaluateViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_vh_cv_evaluate, parent, false));
        TextView title = (TextView) findView(itemView, R.id.tvVhTitle);
        title.setText(R.string.rc_cv_evaluate);
    }

}
