/*
 * Wraps Glide loading for the app through a lazily created singleton that keeps a list of holders,
 * one per registered Activity or Fragment, each pairing the owner's hashCode with a set of integer
 * request IDs and the request manager obtained for that owner. Callers register an owner, may
 * attach more IDs with addRequestId or mapRequestId, pass an ID to the ID-based loaders so the
 * load runs on that owner's manager, and unregister when done. An ID that no holder knows falls
 * back to the application context's manager. The other loaders ignore the holders and take a
 * manager from the ImageView's own context, returning early for a null view or context or a
 * finishing Activity.
 */
package cn.com.syrevan.electricityheadline.utils.glide;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import app.home.utils.RoundedCornerTransform;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class GlideManager {

    /**
     * Checked twice by getInstance; volatile makes the constructed object visible to threads that
     * read it outside the lock.
     */
    private static volatile GlideManager instance;

    // 保存请求<Activity/Fragment/FragmentActivity>的生命周期
    private static LinkedList<RequestHolder> requestHolders;

    private GlideManager() {

    }

    /**
     * The holder list is created only here, in the same locked block as the instance, so every
     * instance method relies on getInstance having run once.
     */
    public static GlideManager getInstance() {
        if (instance == null) {
            synchronized (GlideManager.class) {
                if (instance == null) {
                    instance = new GlideManager();
                    requestHolders = new LinkedList<>();
                }
            }
        }
        return instance;
    }

    /**
     * 给一个fragment执行的Glide请求绑定引用，这样可以在fragment生命周期结束的同时停止Glide请求
     */
    public void register(@NonNull Fragment fragment) {
        // Owners are matched by hashCode alone; registering the same fragment again returns early,
        // so the first holder and the IDs already added to it are kept.
        RequestHolder requestHolder;
        for (RequestHolder holder : requestHolders) {
            if (holder.key == fragment.hashCode()) {
                return;
            }
        }
        // A new holder starts with the fragment's own hashCode as its only request ID, so that
        // hashCode can be passed straight to loadImage or loadBitmap.
        requestHolder = new RequestHolder(fragment);
        requestHolders.add(requestHolder);
    }

    /**
     * 给一个Activity执行的Glide请求绑定引用，这样可以在Activity生命周期结束的同时停止Glide请求
     */
    public void register(@NonNull Activity activity) {
        // Same duplicate check as the Fragment overload: an Activity whose hashCode is already a
        // key returns without touching its holder.
        RequestHolder requestHolder;
        for (RequestHolder holder : requestHolders) {
            if (holder.key == activity.hashCode()) {
                return;
            }
        }
        requestHolder = new RequestHolder(activity);
        requestHolders.add(requestHolder);
    }

    /**
     * 将给fragment绑定的Glide请求ID绑定到集合中，未注册时抛出异常
     */
    public void addRequestId(@NonNull Fragment fragment, int requestId) {
        // Adds an extra ID to the holder keyed by this fragment's hashCode; the fragment must be
        // registered first, otherwise IllegalArgumentException. Adding an ID already in the set
        // changes nothing.
        for (RequestHolder holder : requestHolders) {
            if (holder.key == fragment.hashCode()) {
                holder.requestIds.add(requestId);
                return;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * 将给Activity绑定的Glide请求ID绑定到集合中，未注册时抛出异常
     */
    public void addRequestId(@NonNull Activity activity, int requestId) {
        // Activity counterpart: throws IllegalArgumentException unless register(activity) ran
        // earlier.
        for (RequestHolder holder : requestHolders) {
            if (holder.key == activity.hashCode()) {
                holder.requestIds.add(requestId);
                return;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Makes requestIdTo an alias: the first holder that already holds requestIdFrom also gets
     * requestIdTo. Example: a holder with IDs {12345}, after mapRequestId(12345, 777), holds
     * {12345, 777}, and getRequestManager(777) then returns its manager. Throws
     * IllegalArgumentException when no holder holds requestIdFrom. Returning right after the add
     * ends the loop over the set it just changed.
     */
    public void mapRequestId(int requestIdFrom, int requestIdTo) {
        for (RequestHolder holder : requestHolders) {
            for (Integer item : holder.requestIds) {
                if (item == requestIdFrom) {
                    holder.requestIds.add(requestIdTo);
                    return;
                }
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * 取得绑定了指定ID的Activity或者Fragment的RequestManager对象，如果没有绑定，使用AppContext的对象
     */
    private ImageRequests getRequestManager(int requestId) {
        // Scans holders in registration order, so an ID present in two holders resolves to the
        // older one. Once the owner is unregistered its IDs go with it and the same ID gets the
        // application-context manager.
        for (RequestHolder holder : requestHolders) {
            if (holder.requestIds.contains(requestId)) {
                return holder.requestManager;
            }
        }
        return GlideUtils.with(App.getAppContext());
    }

    /**
     * Removes the holder keyed by the fragment's hashCode together with all its request IDs; the
     * break right after the remove stops the loop over the list it just changed. An unknown
     * fragment leaves the list as it is.
     */
    public void unregister(Fragment fragment) {
        for (RequestHolder holder : requestHolders) {
            if (holder.key == fragment.hashCode()) {
                requestHolders.remove(holder);
                break;
            }
        }
    }

    public void unregister(Activity activity) {
        for (RequestHolder holder : requestHolders) {
            if (holder.key == activity.hashCode()) {
                requestHolders.remove(holder);
                break;
            }
        }
    }

    /**
     * Same removal as unregister but takes the key directly, for callers that kept only the
     * hashCode.
     */
    public void unregisterById(int hashcode) {
        for (RequestHolder holder : requestHolders) {
            if (holder.key == hashcode) {
                requestHolders.remove(holder);
                break;
            }
        }
    }

    /**
     * One registered owner: key is its hashCode, requestIds are the IDs routed to it (initially
     * just the key), requestManager is the manager created for it. equals compares keys only.
     */
    private static class RequestHolder {
        int key;
        Set<Integer> requestIds;
        ImageRequests requestManager;

        public RequestHolder(@NonNull Activity activity) {
            key = activity.hashCode();
            requestIds = new HashSet<>();
            requestIds.add(activity.hashCode());
            requestManager = GlideUtils.with(activity);
        }

        public RequestHolder(@NonNull Fragment fragment) {
            key = fragment.hashCode();
            requestIds = new HashSet<>();
            requestIds.add(fragment.hashCode());
            requestManager = GlideUtils.with(fragment);
        }

        @Override
        public boolean equals(Object obj) {
            RequestHolder holder;
            if (obj instanceof RequestHolder) {
                holder = (RequestHolder) obj;
                return this.key == holder.key;
            }
            return false;
        }
    }

    /**
     * After the null and finishing-Activity guards, loads through the manager getRequestManager
     * picks for hashCode, with the launcher icon as placeholder and error image, center crop and
     * full disk caching.
     */
    public void loadImage(int hashCode, String url, ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) return;
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isFinishing()) return;
        }
        getRequestManager(hashCode).load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 使用默认占位图加载图片
     */
    public void loadImage(String url, ImageView imageView) {
       // Delegates with recruit_place_holder_img as both placeholder and error image.
       loadImage(url, imageView,R.drawable.recruit_place_holder_img);
    }

    public void loadImage(String url, ImageView imageView,int picResourceId) {

        // Any exception thrown while building or starting the load is caught and dropped, so the
        // view keeps what it showed before. disallowHardwareConfig keeps the decoded bitmap out of
        // hardware memory so its pixels stay readable.
        try {
            if (imageView == null || imageView.getContext() == null) return;
            if (imageView.getContext() instanceof Activity) {
                if (((Activity) imageView.getContext()).isFinishing()) return;
            }
            GlideUtils.with(imageView.getContext())
                    .load(url)
                    .placeholder(picResourceId)
                    .error(picResourceId)
                    .centerCrop()
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }catch (Exception exception){
        }

    }
    /**
     * Same as the three-argument loadImage except that dontAnimate shows the result with no
     * transition and exceptions are not caught.
     */
    public void loadImageDontAnimate(String url, ImageView imageView,int picResourceId) {
        if (imageView == null || imageView.getContext() == null) return;
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isFinishing()) return;
        }
        GlideUtils.with(imageView.getContext())
                .load(url)
                .placeholder(picResourceId)
                .error(picResourceId)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * Skipping the memory cache and using DiskCacheStrategy.NONE means each call fetches url from
     * its source again and nothing is kept on disk.
     */
    public void loadImageNoCache(String url, ImageView imageView,int picResourceId) {
        if (imageView == null || imageView.getContext() == null) return;
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isFinishing()) return;
        }
        GlideUtils.with(imageView.getContext())
                .load(url)
                .placeholder(picResourceId)
                .error(picResourceId)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Decodes url to a Bitmap on the manager chosen for requestId. No placeholder or error
     * drawable is set on this request, so on failure onDrawableLoaded can receive null.
     */
    public void loadBitmap(int requestId, String url, final BitmapCallback callback) {
        getRequestManager(requestId)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        callback.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        callback.onDrawableLoaded(placeholder);
                    }
                });
    }

    /**
     * Same bitmap load on the manager for context, after a null and finishing-Activity check;
     * exceptions thrown while starting the load are swallowed.
     */
    public void loadBitmap(Context context, String url, final BitmapCallback callback) {
        try {
            if (context == null) return;
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) return;
            }

            GlideUtils.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                       Transition<? super Bitmap> glideAnimation) {
                            callback.onBitmapLoaded(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            super.onLoadFailed(placeholder);
                            callback.onDrawableLoaded(placeholder);
                        }


                    });
        }catch (Exception ex){

        }


    }

    /**
     * Reads the Glide singleton for the application context, not the manager of any registered
     * owner.
     */
    public BitmapPool getBitmapPool() {
        return Glide.get(App.getAppContext()).getBitmapPool();
    }

    public Glide getEngine() {
        return Glide.get(App.getAppContext());
    }

    /**
     * 生命周期回调
     */
    public interface LifecycleCallback {
        void onStart();

        void onStop();
    }


    /**
     * Acts on the manager for this context; resumeRequests must be called with a context that
     * yields the same manager to undo it.
     */
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Pause followed by resume on the same manager, which starts again the requests that had not
     * completed.
     */
    public void restartRequests(Context context) {
        pauseRequests(context);
        resumeRequests(context);
    }

    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    /**
     * Always passes TRIM_MEMORY_MODERATE, not a level reported by the system, so every call trims
     * the same way.
     */
    public void onTrimMemory(Context context) {
        Glide.get(context).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
    }

    /**
     * onBitmapLoaded receives the decoded bitmap on success; onDrawableLoaded receives whatever
     * drawable Glide hands to onLoadFailed.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * 辅助获取Glide缓存路径
     */
    public static  String getCachedFile(String imgurl,Context context) {
        // Integer.MIN_VALUE for width and height is Glide's original-size value, so the cached
        // file is the full download. get() blocks the calling thread until the file is ready.
        FutureTarget<File> future = Glide.with(context).download(imgurl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            String cacheFilePath = future.get().getAbsolutePath();
            return cacheFilePath;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only after an interrupt or a failed download, each reported through
        // printStackTrace.
        return null;
    }

    //使用变换加载图片
    public  void loadTransformedImage(Context context,String url, ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) return;
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isFinishing()) return;
        }
        // The context argument is used only to build the transformation; the manager comes from
        // the ImageView's context. No centerCrop is added, so RoundedCornerTransform is the only
        // transformation.
        RequestOptions options = new RequestOptions().transform(new RoundedCornerTransform(context, 2));
        GlideUtils.with(imageView.getContext())
                .load(url)
                .apply(options)
                .placeholder(R.drawable.recruit_place_holder_img)
                .error(R.drawable.recruit_place_holder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
