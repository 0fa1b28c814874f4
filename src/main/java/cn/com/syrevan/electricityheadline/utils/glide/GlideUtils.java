package cn.com.syrevan.electricityheadline.utils.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Static entry points for starting Glide loads.
 */
public final class GlideUtils {
    private GlideUtils() {
        // Utility class.
    }

    /**
     * Returns the photo cache directory, or {@code null} if it is unavailable.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns the photo cache directory with the given name, or {@code null} if it is unavailable.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Glide.get returns the one process-wide instance, and setGlide and resetGlide replace or
     * clear it for every caller.
     */
    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    /**
     * Sets the Glide instance to use.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide toSet) {
        Glide.init(toSet);
    }

    /**
     * Clears the current Glide instance.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetGlide() {
        Glide.tearDown();
    }

    /**
     * Returns a request manager to use to start a load.
     */
    public static ImageRequests with(Context context) {
        // Every with() casts Glide's result to ImageRequests. If Glide returns another type, the
        // cast throws ClassCastException.
        return (ImageRequests) Glide.with(context);
    }

    /**
     * Returns a request manager for the given activity.
     */
    public static ImageRequests with(Activity activity) {
        return (ImageRequests) Glide.with(activity);
    }

    /**
     * Returns a request manager for the given FragmentActivity.
     */
    public static ImageRequests with(FragmentActivity activity) {
        return (ImageRequests) Glide.with(activity);
    }

    /**
     * Returns a request manager for the given fragment.
     */
    public static ImageRequests with(Fragment fragment) {
        // This overload takes android.app.Fragment, while the support Fragment has its own
        // overload below. Java chooses between them by the argument's static type.
        return (ImageRequests) Glide.with(fragment);
    }

    /**
     * Returns a request manager for the given fragment.
     */
    public static ImageRequests with(android.support.v4.app.Fragment fragment) {
        return (ImageRequests) Glide.with(fragment);
    }

    /**
     * Returns a request manager for the given view.
     */
    public static ImageRequests with(View view) {
        return (ImageRequests) Glide.with(view);
    }
}
