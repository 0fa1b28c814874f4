package cn.com.syrevan.electricityheadline.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.j;
import com.bumptech.glide.load.n;
import com.bumptech.glide.request.e;

/**
 * Each overridden short-named method of e forwards to a named method below, which calls the same
 * short name on super and casts the result. A named method that called the short name on this
 * instead of super would loop back to itself until StackOverflowError. The casts hold only while
 * super returns an ImageOptions.
 */
public final class ImageOptions extends e {

    /**
     * These are built lazily by the Cached factories. Every caller of a factory gets the same
     * object, so any state it holds is shared.
     */
    private static ImageOptions fitCenterOptions;
    private static ImageOptions centerInsideOptions;
    private static ImageOptions centerCropOptions;
    private static ImageOptions noTransformOptions;
    private static ImageOptions circleCropOptions;
    private static ImageOptions noAnimationOptions;

    /**
     * The overrides here only redirect, and the behaviour is whatever the super method of the same
     * short name does. Follow the target, not the parameter name: f(boolean excludeDataFromMemory)
     * reaches super.f(boolean) through dontAnimate.
     */
    @Override
    public e A() {
        return dontAnimateChain();
    }

    @Override
    public e B() {
        return noTransform();
    }

    @Override
    public e C() {
        return centerCrop();
    }

    @Override
    public e D() {
        return circleCrop();
    }

    @Override
    public e E() {
        return centerInside();
    }

    @Override
    public e F() {
        return fitCenter();
    }

    @Override
    public e G() {
        return dontTransform();
    }

    @Override
    public e H() {
        return cloneOptions();
    }

    @Override
    public e b(Resources.Theme theme) {
        return applyTheme(theme);
    }

    /**
     * b has three overloads, and the argument's static type picks applyTheme, apply or
     * transformVarargs.
     */
    @Override
    public e b(e requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public e b(n<Bitmap>[] transformations) {
        return transformVarargs(transformations);
    }

    @Override
    public e c(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public e c(int targetWidth, int targetHeight) {
        return overrideSize(targetWidth, targetHeight);
    }

    /**
     * There is no c(int), so a lone int argument widens to c(long) and reaches frameTime.
     */
    @Override
    public e c(long value) {
        return frameTime(value);
    }

    @Override
    public e c(Bitmap.CompressFormat format) {
        return encodeFormat(format);
    }

    @Override
    public e c(i priority) {
        return priority(priority);
    }

    @Override
    public e c(com.bumptech.glide.load.b_2 strategy) {
        return encodeOption(strategy);
    }

    @Override
    public e c(com.bumptech.glide.load.c.a.n downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @Override
    public e c(h diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public e c(com.bumptech.glide.load.h decodeFormat) {
        return decodeOption(decodeFormat);
    }

    @Override
    public <T> e c(j<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public e c(Class<?> resourceClass) {
        return decodeType(resourceClass);
    }

    @SuppressWarnings("deprecation")
    @Override
    public <T> e c(Class<T> transcodeClass,n<T> transformation) {
        return transformForTypeOptional(transcodeClass, transformation);
    }

    /**
     * Returns cloneOptions(), which calls super.H() rather than Object.clone(). The declared
     * CloneNotSupportedException is never thrown by this body.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @SuppressWarnings("deprecation")
    @Override
    public e d(n<Bitmap> transformation) {
        return transformOptional(transformation);
    }

    @Override
    public <T> e d(Class<T> transcodeClass,n<T> transformation) {
        return transformForType(transcodeClass, transformation);
    }

    @Override
    public e e(n<Bitmap> transformation) {
        return transformBitmap(transformation);
    }

    @Override
    public e e(boolean isEnabled) {
        return useAnimation(isEnabled);
    }

    @Override
    public e f(Drawable drawable) {
        return placeholderDrawable(drawable);
    }

    @Override
    public e f(boolean excludeDataFromMemory) {
        return dontAnimate(excludeDataFromMemory);
    }

    @Override
    public e g(Drawable drawable) {
        return errorDrawable(drawable);
    }

    @Override
    public e g(boolean signatureMayChange) {
        return skipMemoryCache(signatureMayChange);
    }

    @Override
    public e h(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public e l(int i) {
        return diskCacheTimeout(i);
    }

    @Override
    public e m(int i) {
        return retry(i);
    }

    @Override
    public e n(int numSeconds) {
        return timeout(numSeconds);
    }

    @Override
    public e o(int identifier) {
        return fallbackRes(identifier);
    }

    @Override
    public e p(int resourceId) {
        return placeholderRes(resourceId);
    }

    @Override
    public e q(int resourceId) {
        return errorRes(resourceId);
    }

    @Override
    public e u() {
        return centerInsideChain();
    }

    @Override
    public e v() {
        return fitCenterChain();
    }

    @Override
    public e w() {
        return noAnimationChain();
    }

    @Override
    public e x() {
        return noTransformChain();
    }

    @Override
    public e y() {
        return circleCropChain();
    }

    @Override
    public e z() {
        return noAnimation();
    }

    /**
     * Each Of factory starts from a new ImageOptions, so its result shares no state with other
     * callers. The Cached factories are the exception.
     */
    public static ImageOptions sizeMultiplierOf(float value) {
        return new ImageOptions().sizeMultiplier(value);
    }

    public static ImageOptions diskCacheStrategyOf(h strategy) {
        return new ImageOptions().diskCacheStrategy(strategy);
    }

    public static ImageOptions priorityOf(i priority) {
        return new ImageOptions().priority(priority);
    }

    public static ImageOptions placeholderOf(Drawable placeholder) {
        return new ImageOptions().placeholder(placeholder);
    }

    public static ImageOptions placeholderResOf(int value) {
        return new ImageOptions().errorRes(value);
    }

    public static ImageOptions fallbackOf(Drawable fallback) {
        return new ImageOptions().placeholderDrawable(fallback);
    }

    public static ImageOptions fallbackResOf(int resourceId) {
        return new ImageOptions().fallbackRes(resourceId);
    }

    public static ImageOptions skipMemoryCacheOf(boolean skip) {
        return new ImageOptions().useAnimation(skip);
    }

    public static ImageOptions overrideSizeOf(int width, int height) {
        return new ImageOptions().overrideSize(width, height);
    }

    public static ImageOptions errorResOf(int numSeconds) {
        return new ImageOptions().timeout(numSeconds);
    }

    public static ImageOptions decodeOptionOf(com.bumptech.glide.load.h format) {
        return new ImageOptions().decodeOption(format);
    }

    /**
     * centerCrop + centerInside
     */

    public static ImageOptions centerCropOptionsCached() {
        // Built on the first call, after which every call returns this same object.
        if (centerCropOptions == null) {
            centerCropOptions = new ImageOptions()
                    .centerCrop()
                    .centerInsideChain();
        }
        return centerCropOptions;
    }

    /**
     * dontAnimate + centerInside
     */

    public static ImageOptions fitCenterOptionsCached() {
        // Built on the first call and shared with every later caller.
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageOptions()
                    .dontAnimateChain()
                    .centerInsideChain();
        }
        return fitCenterOptions;
    }

    /**
     * centerInside + centerInside
     */

    public static ImageOptions centerInsideOptionsCached() {
        // Built on the first call and shared with every later caller.
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageOptions()
                    .centerInside()
                    .centerInsideChain();
        }
        return centerInsideOptions;
    }

    /**
     * circleCrop + centerInside
     */

    public static ImageOptions circleCropOptionsCached() {
        // Built on the first call and shared with every later caller.
        if (circleCropOptions == null) {
            circleCropOptions = new ImageOptions()
                    .circleCropChain()
                    .centerInsideChain();
        }
        return circleCropOptions;
    }

    public static ImageOptions transformOf(n<Bitmap> transformation) {
        return new ImageOptions().transformBitmap(transformation);
    }

    /**
     * noTransform + centerInside
     */

    public static ImageOptions noTransformOptionsCached() {
        // Built on the first call and shared with every later caller.
        if (noTransformOptions == null) {
            noTransformOptions = new ImageOptions()
                    .noTransformChain()
                    .centerInsideChain();
        }
        return noTransformOptions;
    }

    public static <T> ImageOptions setOptionOf(j<T> option,T value) {
        return new ImageOptions().setOption(option, value);
    }

    public static ImageOptions decodeTypeOf(Class<?> resourceClass) {
        return new ImageOptions().decodeType(resourceClass);
    }

    public static ImageOptions encodeOptionOf(com.bumptech.glide.load.b_2 compression) {
        return new ImageOptions().encodeOption(compression);
    }

    public static ImageOptions frameTimeOf(long frameTimeMicros) {
        return new ImageOptions().frameTime(frameTimeMicros);
    }

    public static ImageOptions downsampleOf(com.bumptech.glide.load.c.a.n strategy) {
        return new ImageOptions().downsample(strategy);
    }

    public static ImageOptions diskCacheTimeoutOf(int minutes) {
        return new ImageOptions().diskCacheTimeout(minutes);
    }

    public static ImageOptions retryOf(int numRetries) {
        return new ImageOptions().retry(numRetries);
    }

    public static ImageOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new ImageOptions().encodeFormat(format);
    }

    /**
     * noAnimation + centerInside
     */

    public static ImageOptions noAnimationOptionsCached() {
        // Built on the first call and shared with every later caller.
        if (noAnimationOptions == null) {
            noAnimationOptions = new ImageOptions()
                    .noAnimationChain()
                    .centerInsideChain();
        }
        return noAnimationOptions;
    }

    /**
     * Each named method from here on is the super call behind one short-named override above. The
     * SuppressWarnings tags only silence inspections and do not change behaviour.
     */
    @SuppressWarnings("RedundantOverride")
    public ImageOptions applyTheme(Resources.Theme theme) {
        return (ImageOptions) super.b(theme);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions sizeMultiplier(float value) {
        return (ImageOptions) super.c(value);
    }

    @SuppressWarnings({"RedundantOverride"})
    public ImageOptions skipMemoryCache(boolean value) {
        return (ImageOptions) super.g(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions dontAnimate(boolean value) {
        return (ImageOptions) super.f(value);
    }

    /**
     * super.c has many overloads and the parameter's static type selects one, so changing a
     * parameter type here quietly routes to a different overload.
     */
    public ImageOptions diskCacheStrategy(h value) {
        return (ImageOptions) super.c(value);
    }

    public ImageOptions priority(i value) {
        return (ImageOptions) super.c(value);
    }

    public ImageOptions placeholder(Drawable value) {
        return (ImageOptions) super.h(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions errorRes(int value) {
        return (ImageOptions) super.q(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions errorDrawable(Drawable value) {
        return (ImageOptions) super.g(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions placeholderRes(int value) {
        return (ImageOptions) super.p(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions placeholderDrawable(Drawable value) {
        return (ImageOptions) super.f(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions fallbackRes(int value) {
        return (ImageOptions) super.o(value);
    }

    /**
     * The boolean argument selects super.e(boolean) over e(n), which is the same method the
     * e(boolean) override above redirects to.
     */
    public ImageOptions useAnimation(boolean value) {
        return (ImageOptions) super.e(value);
    }

    public ImageOptions overrideSize(int width, int height) {
        return (ImageOptions) super.c(width, height);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions timeout(int value) {
        return (ImageOptions) super.n(value);
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions decodeOption(com.bumptech.glide.load.h value) {
        return (ImageOptions) super.c(value);
    }

    /**
     * This must call super.H() and never this.H(), because H() is overridden to call this method.
     */
    @SuppressWarnings({"CheckResult", "MethodDoesntCallSuperMethod"})
    public ImageOptions cloneOptions() {
        return (ImageOptions) super.H();
    }

    @SuppressWarnings("RedundantOverride")
    public <T> ImageOptions setOption(j<T> option, T value) {
        return (ImageOptions)super.c(option, value);
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride"})
    public ImageOptions decodeType(Class<?> resourceClass) {
        return (ImageOptions) super.c(resourceClass);
    }

    @SuppressWarnings({"RedundantOverride", "deprecation", "CheckResult"})
    public ImageOptions encodeFormat(Bitmap.CompressFormat format) {
        return (ImageOptions) super.c(format);
    }

    @SuppressWarnings({"CheckResult", "deprecation"})
    public ImageOptions retry(int value) {
        return (ImageOptions) super.m(value);
    }

    @SuppressWarnings({"CheckResult", "deprecation"})
    public ImageOptions frameTime(long value) {
        return (ImageOptions) super.c(value);
    }

    @SuppressWarnings({"RedundantOverride", "CheckResult"})
    public ImageOptions encodeOption(com.bumptech.glide.load.b_2 value) {
        return (ImageOptions) super.c(value);
    }

    @SuppressWarnings("CheckResult")
    public ImageOptions dontTransform() {
        return (ImageOptions) super.G();
    }

    @SuppressWarnings({"CheckResult", "deprecation"})
    public ImageOptions downsample(com.bumptech.glide.load.c.a.n value) {
        return (ImageOptions) super.c(value);
    }

    @SuppressWarnings({"RedundantOverride", "CheckResult"})
    public ImageOptions diskCacheTimeout(int value) {
        return (ImageOptions) super.l(value);
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride"})
    public ImageOptions fitCenter() {
        return (ImageOptions) super.F();
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride"})
    public ImageOptions centerInside() {
        return (ImageOptions) super.E();
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride"})
    public ImageOptions circleCrop() {
        return (ImageOptions) super.D();
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride"})
    public ImageOptions centerCrop() {
        return (ImageOptions) super.C();
    }

    @SuppressWarnings("unchecked")
    public ImageOptions noTransform() {
        return (ImageOptions) super.B();
    }

    /**
     * This must call super.A(), because A() is overridden to call this method.
     */
    @SuppressWarnings("unchecked")
    public ImageOptions dontAnimateChain() {
        return (ImageOptions) super.A();
    }

    @SuppressWarnings("unchecked")
    public ImageOptions noAnimation() {
        return (ImageOptions) super.z();
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride", "unchecked"})
    public ImageOptions circleCropChain() {
        return (ImageOptions) super.y();
    }

    @SuppressWarnings({"RedundantOverride", "unchecked"})
    public ImageOptions noTransformChain() {
        return (ImageOptions) super.x();
    }

    @SuppressWarnings({"RedundantOverride", "unchecked"})
    public ImageOptions noAnimationChain() {
        return (ImageOptions) super.w();
    }

    @SuppressWarnings({"CheckResult", "RedundantOverride", "unchecked"})
    public ImageOptions fitCenterChain() {
        return (ImageOptions) super.v();
    }

    /**
     * Every Cached factory ends with this call, after its first step.
     */
    @SuppressWarnings({"CheckResult", "RedundantOverride", "unchecked"})
    public ImageOptions centerInsideChain() {
        return (ImageOptions) super.u();
    }

    @SuppressWarnings("RedundantOverride")
    public ImageOptions transformBitmap(n<Bitmap> value) {
        return (ImageOptions)super.e(value);
    }

    @SuppressWarnings({"CheckResult", "deprecation"})
    public ImageOptions transformOptional(n<Bitmap> value) {
        return (ImageOptions) super.d(value);
    }

    /**
     * Called with no arguments, this passes an empty array to super.b.
     */
    @SuppressWarnings({"RedundantOverride", "CheckResult"})
    public ImageOptions transformVarargs(n<Bitmap>... values) {
        return (ImageOptions) super.b(values);
    }

    @SuppressWarnings({"CheckResult", "deprecation"})
    public <T> ImageOptions transformForType(Class<T> transcodeClass,n<T> value) {
        return (ImageOptions) super.d(transcodeClass, value);
    }

    @SuppressWarnings({"RedundantOverride", "CheckResult", "deprecation"})
    public  <T> ImageOptions transformForTypeOptional(
            Class<T> transcodeClass,n<T> transformation) {
        return (ImageOptions) super.c(transcodeClass, transformation);
    }

    /**
     * Any e is accepted, not only an ImageOptions. The result is still cast to ImageOptions.
     */
    @SuppressWarnings({"RedundantOverride", "CheckResult"})
    public ImageOptions apply(e requestOptions) {
        return (ImageOptions) super.b(requestOptions);
    }
}
