/*
 * Puts icons on TextViews and ImageViews, tints drawables, and saves bitmaps to public storage.
 * The sized setters load the resource through the application context, call setBounds(0, 0, width,
 * height), and pass the drawable to setCompoundDrawables, which draws it at those bounds. The
 * two-argument variants use each drawable's own size. Every compound setter writes all four
 * positions at once, so placing an icon on one side clears the other three. setThumbUpState is
 * built on setLeftDrawable. The tint methods wrap the drawable with DrawableCompat before applying
 * a tint list.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：设置drawable
 */
public class DrawableHelper {

    /**
     * Position codes read by setDrawableAt, in the same left, top, right, bottom order as the
     * setCompoundDrawables arguments.
     */
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    private static final String LOG_TAG = "DrawableUtility";

    /**
     * 设置点赞状态
     *
     * @param textView 底部文本
     * @param state    状态
     * @param wh       宽高
     */
    public static void setThumbUpState(final TextView textView, final int state, final int wh) {
        // Any positive state counts as liked. Zero or a negative state shows the plain icon and
        // the plain text color. Example: state 1 and wh 40 give the checked color and the checked
        // icon at 40×40.
        if (state > 0) {
            textView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.c_thumb_up_checked));
            setLeftDrawable(textView, R.mipmap.ic_thumb_up_checked, wh, wh);
        } else {
            textView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.c8a8a8a));
            setLeftDrawable(textView, R.mipmap.ic_thumb_up, wh, wh);
        }
    }

    /**
     * 设置指定控件上下左右文字结构
     *
     * @param textView     指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     */
    public static void setDrawable_0(final TextView textView, final int drawableId, final int drawableSize, int drawableSize2) {
        // drawableSize sets the width and drawableSize2 sets the height. Without these bounds,
        // setCompoundDrawables would draw the drawable at zero size.
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置指定控件上下左右文字结构
     *
     * @param view         指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     */
    public static void setDrawableOnView(final View view, final int drawableId, final int drawableSize, final int drawableSize2) {
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        // ImageView and TextView are unrelated classes, so at most one branch runs. A view that is
        // neither is left unchanged.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(drawable);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置指定控件上下左右文字结构
     *
     * @param textView     指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     */
    public static void setLeftDrawable(final TextView textView, final int drawableId, final int drawableSize, final int drawableSize2) {
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Puts the icon left of the text at its own size.
     */
    public static void setLeftDrawable(final TextView textView, final int drawableId) {
        // A resource ID of 0 means no drawable at that position, so any top, right or bottom icon
        // is removed.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    /**
     * Puts the icon right of the text at its own size.
     */
    public static void setRightDrawable(final TextView textView, final int drawableId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    /**
     * 设置指定控件上下左右文字结构
     *
     * @param textView     指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     */
    public static void setTopDrawable(final TextView textView, final int drawableId, final int drawableSize, final int drawableSize2) {
        // Same loading and bounds as the left variant. Only the second slot, the top, is filled.
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 设置指定控件上下左右文字结构
     *
     * @param textView     指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     */
    public static void setRightDrawable(final TextView textView, final int drawableId, final int drawableSize, final int drawableSize2) {
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置指定控件上下左右文字结构
     *
     * @param textView     指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     */
    public static void setBottomDrawable(final TextView textView, final int drawableId, final int drawableSize, final int drawableSize2) {
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * 设置指定控件文字结构
     *
     * @param textView     指定控件
     * @param drawableId   图标
     * @param drawableSize 图标尺寸
     * @param gravity      方位
     */
    public static void setDrawableAt(final TextView textView, final int drawableId, final int drawableSize, final int drawableSize2, int gravity) {
        Drawable drawable = ContextCompat.getDrawable(App.getAppContext().getApplicationContext(), drawableId);
        drawable.setBounds(0, 0, drawableSize, drawableSize2);
        // Example: gravity DRAWABLE_RIGHT (2) puts the icon in the third slot. A value outside 0
        // to 3 loads the drawable but leaves the view unchanged.
        switch (gravity) {
            case DRAWABLE_LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case DRAWABLE_TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case DRAWABLE_RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case DRAWABLE_BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    /**
     * 动态修改Drawable的Color
     *
     * @param drawable  需要改变的Drawable
     * @param colorList 颜色ColorStateList
     * @return 改变后的Drawable
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorList) {
        // The tint is set on the wrapper that wrap returns, so callers must use the returned
        // drawable, not the one they passed in.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colorList);
        return drawable;
    }

    /**
     * 动态修改Drawable的Color
     *
     * @param context 上下文
     * @param resId   drawable的resId
     * @param colors  颜色ColorStateList
     * @return 改变后的Drawable
     */
    public static Drawable tintDrawableRes(Context context, int resId, ColorStateList colors) {
        // A null context falls back to the application context, so the resource can still be
        // loaded.
        Context ctx = context == null ? App.getAppContext() : context;
        Drawable drawable = ContextCompat.getDrawable(ctx, resId);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }

    /**
     * 动态修改View中的Drawable的Color
     *
     * @param context 上下文
     * @param resId   drawable的resId
     * @param colorId drawable的colorId
     * @return 改变后的Drawable
     */
    public static Drawable tintDrawableWithColorRes(Context context, int resId, int colorId) {
        Context ctx = context == null ? App.getAppContext() : context;
        Drawable drawable = ContextCompat.getDrawable(ctx, resId);
        drawable = DrawableCompat.wrap(drawable);
        // colorId is read as a ColorStateList resource, so either a state selector or a plain
        // color resource works; a plain color gives a single-color list.
        ColorStateList colorStateList = ContextCompat.getColorStateList(ctx, colorId);
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder under the external storage root.
     * mkdir creates only that single folder, which is enough because the storage root already
     * exists.
     */
    public static void saveBitmapToGallery(final Context context, final Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "ElecPower");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names come from the current time in milliseconds. Two saves within the same millisecond
        // share a name, and FileOutputStream then overwrites the earlier file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            if (!file.exists()) file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //通过io流的方式来压缩保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws. The
                // IOException then reaches the catch below, which returns before the scan
                // broadcast.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //扫描图片
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast adds the file to the gallery. It is sent only if writing succeeded.
        Uri uri = Uri.fromFile(new File(file.getPath()));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
