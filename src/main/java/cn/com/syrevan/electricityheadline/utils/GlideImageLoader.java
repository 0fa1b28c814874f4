/*
 * Lets the banner library's ImageLoader use Glide: displayImage casts the given view to ImageView,
 * and loadImage hands the path to Glide to load into that view.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 描述：Glide加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        //Glide 加载图片简单用法
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

}
