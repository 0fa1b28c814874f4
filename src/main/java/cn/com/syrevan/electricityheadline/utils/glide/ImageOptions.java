/*
 * Gives the app a RequestOptions subclass whose methods all return ImageOptions, so chained
 * options keep the subtype. Static factories ending in Of each start a new instance with one
 * option set, which callers may change freely. The factories ending in OptionsCached build one
 * shared instance on first call, keep it in a static field and mark it with autoClone. Instance
 * methods forward to RequestOptions, some under names that differ from Glide's, such as errorRes
 * for error(int) or frameTime for frame.
 */
package cn.com.syrevan.electricityheadline.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, the counterpart of Glide's generated GlideOptions: each method
 * calls the option of the same meaning on super and casts the result, so chains keep the
 * ImageOptions type. The casts hold because every option returns the object it was called on.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {

    /**
     * The six static fields hold the shared instances built by the OptionsCached factories; each
     * stays null until its factory first runs.
     */
    private static ImageOptions fitCenterOptions;
    private static ImageOptions centerInsideOptions;
    private static ImageOptions centerCropOptions;
    private static ImageOptions noTransformOptions;
    private static ImageOptions circleCropOptions;
    private static ImageOptions noAnimationOptions;

    /**
     * Glide range-checks the multiplier: a value below 0 or above 1 throws
     * IllegalArgumentException.
     */
    public static ImageOptions sizeMultiplierOf(float value) {
        return new ImageOptions().sizeMultiplier(value);
    }

    public static ImageOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return new ImageOptions().diskCacheStrategy(strategy);
    }

    public static ImageOptions priorityOf(Priority priority) {
        return new ImageOptions().priority(priority);
    }

    public static ImageOptions placeholderOf(Drawable placeholder) {
        return new ImageOptions().placeholder(placeholder);
    }

    public static ImageOptions placeholderResOf(int value) {
        return new ImageOptions().placeholderRes(value);
    }

    public static ImageOptions fallbackOf(Drawable fallback) {
        return new ImageOptions().fallbackDrawable(fallback);
    }

    public static ImageOptions fallbackResOf(int resourceId) {
        return new ImageOptions().fallbackRes(resourceId);
    }

    public static ImageOptions skipMemoryCacheOf(boolean skip) {
        return new ImageOptions().skipMemoryCache(skip);
    }

    /**
     * Fixes the requested size to width by height instead of the target's measured size;
     * overrideOf below uses one value for both.
     */
    public static ImageOptions overrideSizeOf(int width, int height) {
        return new ImageOptions().overrideSize(width, height);
    }

    public static ImageOptions errorResOf(int resourceId) {
        return new ImageOptions().errorRes(resourceId);
    }

    public static ImageOptions formatOf(DecodeFormat format) {
        return new ImageOptions().format(format);
    }

    /**
     * centerCrop + autoClone
     */

    public static ImageOptions centerCropOptionsCached() {
        // Built once and shared by every caller. autoClone makes Glide copy the instance before
        // applying any further option, so a caller who chains more options onto the shared object
        // gets a new ImageOptions and the cached one stays centerCrop only.
        if (centerCropOptions == null) {
            centerCropOptions = new ImageOptions()
                    .centerCrop()
                    .autoClone();
        }
        return centerCropOptions;
    }

    /**
     * fitCenter + autoClone
     */

    public static ImageOptions fitCenterOptionsCached() {
        // fitCenter scales the image to fit inside the target while keeping its aspect ratio.
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageOptions()
                    .fitCenter()
                    .autoClone();
        }
        return fitCenterOptions;
    }

    /**
     * centerInside + autoClone
     */

    public static ImageOptions centerInsideOptionsCached() {
        // centerInside works like fitCenter but never scales an image up.
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageOptions()
                    .centerInside()
                    .autoClone();
        }
        return centerInsideOptions;
    }

    /**
     * circleCrop + autoClone
     */

    public static ImageOptions circleCropOptionsCached() {
        // circleCrop center-crops the image and masks it to a circle.
        if (circleCropOptions == null) {
            circleCropOptions = new ImageOptions()
                    .circleCrop()
                    .autoClone();
        }
        return circleCropOptions;
    }

    /**
     * Marks the transformation as required: Glide fails a load whose resource class has no
     * matching transformation, where transformOptional leaves such resources as they are.
     */
    public static ImageOptions transformOf(Transformation<Bitmap> transformation) {
        return new ImageOptions().transformBitmap(transformation);
    }

    /**
     * dontTransform + autoClone
     */

    public static ImageOptions noTransformOptionsCached() {
        // dontTransform removes every transformation set so far, scale types included.
        if (noTransformOptions == null) {
            noTransformOptions = new ImageOptions()
                    .dontTransform()
                    .autoClone();
        }
        return noTransformOptions;
    }

    /**
     * Generic over the option's value type, so the compiler checks that value fits option.
     */
    public static <T> ImageOptions setOptionOf(Option<T> option,T value) {
        return new ImageOptions().setOption(option, value);
    }

    public static ImageOptions decodeTypeOf(Class<?> resourceClass) {
        return new ImageOptions().decodeType(resourceClass);
    }

    public static ImageOptions signatureOf(Key signature) {
        return new ImageOptions().signature(signature);
    }

    /**
     * The value reaches Glide's frame option, the time in microseconds of the video frame to
     * decode.
     */
    public static ImageOptions frameTimeOf(long frameTimeMicros) {
        return new ImageOptions().frameTime(frameTimeMicros);
    }

    public static ImageOptions downsampleOf(DownsampleStrategy strategy) {
        return new ImageOptions().downsample(strategy);
    }

    /**
     * One value serves as both width and height: overrideOf(300) matches overrideSizeOf(300, 300).
     */
    public static ImageOptions overrideOf(int size) {
        return new ImageOptions().override(size);
    }

    /**
     * Glide rejects a quality outside 0 to 100 and applies it when it encodes a Bitmap.
     */
    public static ImageOptions encodeQualityOf(int quality) {
        return new ImageOptions().encodeQuality(quality);
    }

    public static ImageOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new ImageOptions().encodeFormat(format);
    }

    /**
     * dontAnimate + autoClone
     */

    public static ImageOptions noAnimationOptionsCached() {
        // dontAnimate turns off the transition played when the loaded image is shown.
        if (noAnimationOptions == null) {
            noAnimationOptions = new ImageOptions()
                    .dontAnimate()
                    .autoClone();
        }
        return noAnimationOptions;
    }

    /**
     * Each method from here on calls the option its name says on super. Where the name is
     * Glide's own, the method overrides it with the ImageOptions return type.
     */
    public ImageOptions applyTheme(Resources.Theme theme) {
        // A different name from Glide's theme(), which is still inherited and returns the base
        // type instead of ImageOptions.
        return (ImageOptions) super.theme(theme);
    }

    @Override
    public ImageOptions sizeMultiplier(float value) {
        return (ImageOptions) super.sizeMultiplier(value);
    }

    @Override
    public ImageOptions skipMemoryCache(boolean value) {
        return (ImageOptions) super.skipMemoryCache(value);
    }

    /**
     * When true the load reads only the caches and fails rather than fetching from the source.
     */
    @Override
    public ImageOptions onlyRetrieveFromCache(boolean value) {
        return (ImageOptions) super.onlyRetrieveFromCache(value);
    }

    @Override
    public ImageOptions diskCacheStrategy(DiskCacheStrategy value) {
        return (ImageOptions) super.diskCacheStrategy(value);
    }

    @Override
    public ImageOptions priority(Priority value) {
        return (ImageOptions) super.priority(value);
    }

    @Override
    public ImageOptions placeholder(Drawable value) {
        return (ImageOptions) super.placeholder(value);
    }

    /**
     * Separate names for the int and Drawable overloads of error; calling the inherited error(...)
     * directly returns the base type and ends an ImageOptions chain.
     */
    public ImageOptions errorRes(int value) {
        return (ImageOptions) super.error(value);
    }

    public ImageOptions errorDrawable(Drawable value) {
        return (ImageOptions) super.error(value);
    }

    public ImageOptions placeholderRes(int value) {
        return (ImageOptions) super.placeholder(value);
    }

    /**
     * The fallback is shown when the model is null, where the error image is shown when a load
     * fails.
     */
    public ImageOptions fallbackDrawable(Drawable value) {
        return (ImageOptions) super.fallback(value);
    }

    public ImageOptions fallbackRes(int value) {
        return (ImageOptions) super.fallback(value);
    }

    @Override
    public ImageOptions useAnimationPool(boolean value) {
        return (ImageOptions) super.useAnimationPool(value);
    }

    public ImageOptions overrideSize(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    @Override
    public ImageOptions timeout(int value) {
        return (ImageOptions) super.timeout(value);
    }

    @Override
    public ImageOptions format(DecodeFormat value) {
        return (ImageOptions) super.format(value);
    }

    /**
     * The super call copies the options map and the transformations into an unlocked copy with
     * auto-clone off and keeps the runtime class ImageOptions, which the cast needs. cloneOptions
     * only calls this method.
     */
    @Override
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    public ImageOptions cloneOptions() {
        return clone();
    }

    public <T> ImageOptions setOption(Option<T> option, T value) {
        return (ImageOptions) super.set(option, value);
    }

    public ImageOptions decodeType(Class<?> resourceClass) {
        return (ImageOptions) super.decode(resourceClass);
    }

    @Override
    public ImageOptions encodeFormat(Bitmap.CompressFormat format) {
        return (ImageOptions) super.encodeFormat(format);
    }

    @Override
    public ImageOptions encodeQuality(int value) {
        return (ImageOptions) super.encodeQuality(value);
    }

    public ImageOptions frameTime(long value) {
        return (ImageOptions) super.frame(value);
    }

    @Override
    public ImageOptions signature(Key value) {
        return (ImageOptions) super.signature(value);
    }

    @Override
    public ImageOptions dontTransform() {
        return (ImageOptions) super.dontTransform();
    }

    @Override
    public ImageOptions downsample(DownsampleStrategy value) {
        return (ImageOptions) super.downsample(value);
    }

    @Override
    public ImageOptions override(int value) {
        return (ImageOptions) super.override(value);
    }

    @Override
    public ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
    }

    @Override
    public ImageOptions centerInside() {
        return (ImageOptions) super.centerInside();
    }

    @Override
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    @Override
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    @Override
    public ImageOptions dontAnimate() {
        return (ImageOptions) super.dontAnimate();
    }

    /**
     * The optional variants apply a transformation only where Glide has one for the decoded
     * resource class and leave other resources untouched.
     */
    @Override
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    /**
     * Also locks the options; from then on each option call works on a clone, which the
     * OptionsCached factories rely on.
     */
    @Override
    public ImageOptions autoClone() {
        return (ImageOptions) super.autoClone();
    }

    public ImageOptions transformBitmap(Transformation<Bitmap> value) {
        return (ImageOptions) super.transform(value);
    }

    public ImageOptions transformOptional(Transformation<Bitmap> value) {
        return (ImageOptions) super.optionalTransform(value);
    }

    /**
     * Called with no arguments, this passes an empty array to super.transforms.
     */
    @SafeVarargs
    public final ImageOptions transformVarargs(Transformation<Bitmap>... values) {
        return (ImageOptions) super.transforms(values);
    }

    /**
     * Sets the transformation only for resources of transcodeClass, as a required one;
     * transformForTypeOptional skips other classes instead of failing.
     */
    public <T> ImageOptions transformForType(Class<T> transcodeClass, Transformation<T> value) {
        return (ImageOptions) super.transform(transcodeClass, value);
    }

    public <T> ImageOptions transformForTypeOptional(Class<T> transcodeClass, Transformation<T> transformation) {
        return (ImageOptions) super.optionalTransform(transcodeClass, transformation);
    }

    /**
     * Any options are accepted, not only an ImageOptions. The result is still an ImageOptions.
     */
    @Override
    public ImageOptions apply(BaseRequestOptions<?> requestOptions) {
        // Fields set in requestOptions replace the same fields here and transformations are merged
        // in; the returned object is this one, or its copy when auto-clone is on.
        return (ImageOptions) super.apply(requestOptions);
    }
}
