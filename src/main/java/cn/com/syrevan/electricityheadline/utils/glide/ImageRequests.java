package cn.com.syrevan.electricityheadline.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request manager, the counterpart of Glide's generated GlideRequests: every
 * Glide.with() returns one (see ImageGlideModule), so GlideUtils can hand it out. Like GlideRequests,
 * it keeps its default options as the app's ImageOptions.
 */
public class ImageRequests extends RequestManager {

    public ImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet) {
        super.setRequestOptions(toSet instanceof ImageOptions ? toSet : new ImageOptions().apply(toSet));
    }
}
