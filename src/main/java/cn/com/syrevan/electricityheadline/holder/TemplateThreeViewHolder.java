/*
 * Binds a news item into the three-picture row. The inherited one-image binding fills the shared
 * parts first, then the single head image is hidden and up to three URLs from the item's image
 * list go into the three slots.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

/**
 * News row with three pictures under the title, taken from the item's comma-separated imageList.
 */
public class TemplateThreeViewHolder extends TemplateOneViewHolder {

    /**
     * Picture slots in display order; slot i shows the i-th URL of the list.
     */
    private ImageView[] images;

    public TemplateThreeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.template_three_vh);
        images = new ImageView[]{(ImageView) findView(itemView, R.id.ivImg1),
                (ImageView) findView(itemView, R.id.ivImg2), (ImageView) findView(itemView, R.id.ivImg3)};
    }

    @Override
    public void bind(ItemsBean originBean) {
        super.bind(originBean);
        if (originBean == null) {
            return;
        }
        headImg.setVisibility(View.GONE);
        // For example "a.jpg, b.jpg" splits into two URLs, trimmed below: slots 0 and 1 load them
        // and slot 2 is hidden. URLs past the third are ignored, and an empty list hides all
        // three.
        String[] urls = TextUtils.isEmpty(originBean.getImageList()) ? new String[0] : originBean.getImageList().split(",");
        for (int i = 0; i < images.length; i++) {
            if (i < urls.length) {
                images[i].setVisibility(View.VISIBLE);
                GlideManager.getInstance().loadImageNoCache(urls[i].trim(), images[i], R.drawable.image_placeholder);
            } else {
                // INVISIBLE rather than GONE keeps the unused slot's space in the layout.
                images[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
