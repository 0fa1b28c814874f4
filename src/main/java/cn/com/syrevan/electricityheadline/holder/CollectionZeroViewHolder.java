/*
 * Binds one collected-article row: title, a line with source and relative time, up to three
 * images, and a checkbox for edit mode. The constructor looks up all three image slots in whatever
 * layout it inflates. bind then uses the slots that exist to choose between imageList and headImg.
 * The owning adapter sets the two listeners, and each click reads the fields when it happens, not
 * when bind ran.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.collection.Callback2;
import cn.com.syrevan.electricityheadline.collection.ItemStateListener;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

/**
 * A collected article without images (template 0). The subclasses add one image (headImg) or
 * three (imageList, comma-separated). In edit mode a tap checks the row and tells the header
 * listener; otherwise it goes to the item listener, or opens the article when there is none.
 */
public class CollectionZeroViewHolder extends BaseViewHolder {

    protected Context context;
    private CheckBox checkBox;
    private TextView titleText, infoText;
    /**
     * A slot missing from the inflated layout stays null, and bind skips it.
     */
    private ImageView[] images;
    private Callback2 itemListener;
    private ItemStateListener headerListener;

    public CollectionZeroViewHolder(Context context, ViewGroup parent) {
        this(context, parent, R.layout.item_collection_zero);
    }

    protected CollectionZeroViewHolder(Context context, ViewGroup parent, int layout) {
        // The row is inflated with the parent's context, while the context passed in is kept for
        // opening the article.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        this.context = context;
        checkBox = (CheckBox) findView(itemView, R.id.cb_collection);
        titleText = (TextView) findView(itemView, R.id.tv_collection_title);
        infoText = (TextView) findView(itemView, R.id.tv_collection_info);
        images = new ImageView[]{findView(itemView, R.id.iv_collection_img1),
                findView(itemView, R.id.iv_collection_img2), findView(itemView, R.id.iv_collection_img3)};
    }

    public void setItemListener(Callback2 itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(ItemStateListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void bind(final ItemsBean item, final boolean editMode) {
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        titleText.setText(item.getTitle());
        // Source and time are joined by two spaces; when the source is empty, the time stands
        // alone.
        infoText.setText((TextUtils.isEmpty(item.getSource()) ? "" : item.getSource() + "  ")
                + TimeUtils.formatTimeAgo(String.valueOf(TimeUtils.parseDateTime(item.getIndate()))));
        // A layout with a second slot uses imageList, any other uses headImg. For imageList "a,b",
        // slots 0 and 1 load a and b and slot 2 is cleared. For headImg "x", only slot 0 loads.
        String list = images[1] != null ? item.getImageList() : item.getHeadImg();
        String[] urls = TextUtils.isEmpty(list) ? new String[0] : list.split(",");
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null && i < urls.length) {
                GlideManager.getInstance().loadImage(urls[i], images[i]);
            } else if (images[i] != null) {
                // Clearing matters because a recycled row would otherwise keep the previous
                // article's image.
                images[i].setImageDrawable(null);
            }
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerListener != null) {
                    // The box has already toggled when this listener runs, so isChecked gives the
                    // new state.
                    headerListener.onItemChanged(item, checkBox.isChecked());
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is the value captured at bind, so the row must be bound again after the
                // mode changes. performClick toggles the box and runs its listener, so a row tap
                // acts like a box tap.
                if (editMode) {
                    checkBox.performClick();
                } else if (itemListener != null) {
                    itemListener.onResult(item);
                } else {
                    NewsDetailActivity.start(context, item.getId());
                }
            }
        });
    }
}
