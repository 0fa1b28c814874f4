/*
 * Fills a grid with images from a list of URLs. Each cell is forced to a square of imageSize
 * pixels and loaded through GlideManager without cache, with a default image until it arrives.
 * With limitCount set, only the first three URLs are shown. Cells report taps to
 * ImageClickListener only after setClickable(true).
 */
package gfq.home.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import com.branolor.guangfu.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<String> imageUrls;

    private int imageSize;

    public ImageClickListener clickListener;

    private boolean limitCount;//限制最多3张

    private boolean clickable;

    public ImageGridAdapter(Context ctx, ArrayList<String> data, int size, boolean limit) {
        this.context = ctx;
        this.imageUrls = data;
        this.imageSize = size;
        this.limitCount = limit;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        // With the limit on and five URLs this returns 3. With the limit off it returns 5, and
        // with a null list it returns 0.
        return (!limitCount || imageUrls == null || imageUrls.size() <= 3) ? (imageUrls == null ? 0 : imageUrls.size()) : 3;
    }

    @Override
    public Object getItem(int pos) {
        return imageUrls.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every item has id 0; ids are not used to tell cells apart.
        return 0;
    }

    @Override
    public View getView(final int pos, View root, ViewGroup parent) {
        ImageHolder holder;
        // The layout is inflated once per cell view, and its holder is kept in the tag for later
        // reuse.
        if (root == null) {
            holder = new ImageHolder();
            root = LayoutInflater.from(context).inflate(R.layout.adapter_gfq_home_list_img_item, null);
            holder.imageView = (ImageView) root.findViewById(R.id.iv_gfq_list_img);
            root.setTag(holder);
        } else {
            holder = (ImageHolder) root.getTag();
        }

        final int position = pos;

        bindImage(imageUrls.get(position), holder);

        if (clickable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener gets the full URL list plus the tapped URL, not only the
                        // shown cells.
                        clickListener.onImageClick(imageUrls, imageUrls.get(position));
                    }
                }
            });
        }

        return root;
    }

    private class ImageHolder {
        ImageView imageView;
    }

    private void bindImage(String url, ImageHolder holder) {
        // The cast requires the image's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams imgGap = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imgGap.height = imageSize;
        imgGap.width = imageSize;
        holder.imageView.setLayoutParams(imgGap);

        // The tag stores the URL last loaded into this view, so a reused cell with the same URL is
        // not loaded again. url must not be null, since equals is called on it.
        if (!url.equals(holder.imageView.getTag(R.string.ed_gfq_img_tag))) {
            holder.imageView.setTag(R.string.ed_gfq_img_tag, url);
            GlideManager.getInstance().loadImageNoCache(url, holder.imageView, cn.com.syrevan.dl.R.mipmap.ic_gfq_default);
        }
    }

    public ImageGridAdapter setClickListener(ImageClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public interface ImageClickListener {
        void onImageClick(ArrayList<String> data, String url);
    }
}
