package cn.com.syrevan.electricityheadline.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide set-up: image URLs carrying a width list ("__w-100-200-400__") are loaded in
 * the listed width that fits the view (SizedUrlModelLoader).
 */
@GlideModule
public final class ImageGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(String.class, InputStream.class, new SizedUrlModelLoader.SizedUrlLoaderFactory());
    }
}
