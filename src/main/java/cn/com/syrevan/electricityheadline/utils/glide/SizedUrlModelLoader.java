package cn.com.syrevan.electricityheadline.utils.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * canHandle() always returns true, so every String model goes through the width rewrite
 * (ImageGlideModule registers it for String models).
 */
public class SizedUrlModelLoader extends BaseGlideUrlLoader<String> {

    private static final ModelCache<String, GlideUrl> urlCache = new ModelCache<>(150);

    private static final Pattern WIDTH_PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

    @Override
    public boolean handles(String model) {
        return canHandle(model);
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        return resolveWidthUrl(model, width, height, options);
    }
    public boolean canHandle(String url) {

        return true;
    }

    public SizedUrlModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader, ModelCache<String, GlideUrl> modelCache) {
        super(concreteLoader, modelCache);

    }

    /**
     * Replaces the width list in the URL with the first listed width that is not smaller than
     * the requested one (or the last listed width if none is).
     */
    protected String resolveWidthUrl(String model, int width, int height, Options options) {
        int resolvedWidth = 0;
        Matcher matcher = SizedUrlModelLoader.WIDTH_PATTERN.matcher(model);
        if (matcher.find()) {
            String match = matcher.group(1);
            String[] split = match.split("-");

            // Example: "a__w-100-200-400__.jpg" with width 150 gives "aw200.jpg". Width 500 ends
            // on the last entry and gives "aw400.jpg". An entry outside int range throws
            // NumberFormatException.
            for (String numberStr : split ) {
                resolvedWidth = Integer.parseInt(numberStr);
                if (resolvedWidth >= width) {
                    break;
                }
            }


            // If the chosen width is 0 or less, the URL is left unchanged.
            if (resolvedWidth > 0) {
                model = matcher.replaceFirst("w" + resolvedWidth);
            }
            return model;
        } else {
            return model;
        }
    }

    /**
     * Factory for {@link SizedUrlModelLoader}s.
     */
    public static class SizedUrlLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factories) {
            // Every loader this factory creates shares the one static urlCache.
            return new SizedUrlModelLoader(factories.build(GlideUrl.class, InputStream.class), urlCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
