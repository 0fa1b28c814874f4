package com.branolor.guangfu.utils.helper;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView, scaled as named ("fitXY", "centerInside", ...).
 */
public final class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    public static void display(Activity activity, ImageView imageView, String url, String scaleType) {
        for (ImageView.ScaleType type : ImageView.ScaleType.values()) {
            if (type.name().replace("_", "").equalsIgnoreCase(scaleType)) {
                imageView.setScaleType(type);
            }
        }
        Glide.with(activity).load(url).into(imageView);
    }
}
