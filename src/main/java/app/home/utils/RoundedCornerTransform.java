/*
 * A Glide transformation that center-crops an image to the target size and then redraws it with
 * rounded corners. The radius is given in dp and converted to pixels once. getId joins the class
 * name with the rounded pixel radius and feeds the disk cache key and hashCode, so transforms with
 * the same radius share cached results.
 */
package app.home.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * @function 圆角裁剪Transform
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private float radius = 0f;

    //默认4dp圆角
    public RoundedCornerTransform(Context context) {
        this(context, 4);
    }

    //自定义dp圆角
    public RoundedCornerTransform(Context context, int dp) {
        super();
        // The system display density is used rather than the passed context; at density 3.0, the
        // default 4 dp gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool p, Bitmap b, int w, int h) {
        Bitmap bitmap = TransformationUtils.centerCrop(p, b, w, h);
        return roundBitmap(p, bitmap);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // If the pool gives no bitmap, a new one of the source size is made. ARGB_8888 keeps the
        // alpha that the clipped corners need.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints source pixels only inside the rounded rectangle drawn below, so
        // the corners outside it stay transparent.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public String getId() {
        // A 10.4 px radius gives the suffix 10. Radii that round to the same integer therefore
        // share a key and hash code, while equals compares the exact float.
        return getClass().getName() + Math.round(radius);
    }
}
