package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branolor.guangfu.model.bean.base.ItemsBean;

/**
 * News row without a picture: the one-image row with its image hidden.
 */
public class TemplateZeroViewHolder extends TemplateOneViewHolder {

    public TemplateZeroViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void bind(ItemsBean originBean) {
        super.bind(originBean);
        headImg.setVisibility(View.GONE);
    }
}
