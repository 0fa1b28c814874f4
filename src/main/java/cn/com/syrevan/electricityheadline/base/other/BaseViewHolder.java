/*
 * Abstract RecyclerView holder whose findView casts a looked-up child view to whatever type the
 * caller's assignment expects.
 */
package cn.com.syrevan.electricityheadline.base.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected <T extends View> T findView(View itemView, int id) {
        return (T) itemView.findViewById(id);
    }
}
