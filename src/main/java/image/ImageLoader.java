package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.Target;

import di.ImageLoaderConfig;

/**
 * Loads pictures with Glide. The options may come in any order; the load starts at into().
 */
public class ImageLoader {

    /**
     * Shared by every loader. A later init() replaces it for all of them.
     */
    private static ImageLoaderConfig config;

    private final Context context;
    private Object model;
    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private boolean skipMemoryCache;
    private int width;
    private int height;
    private Transformation<Bitmap> transformation;
    private boolean bitmap;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static void init(ImageLoaderConfig imageLoaderConfig) {
        config = imageLoaderConfig;
    }

    /**
     * Each call makes a new loader, so options set on one never carry over to another.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * The model goes to Glide as given. An Integer from loadResource and a String from loadUrl
     * each pick Glide's matching loader.
     */
    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public ImageLoader loadResource(int resId) {
        return load(resId);
    }

    public ImageLoader loadUrl(String url) {
        return load(url);
    }

    /**
     * A resource id of 0 counts as unset, here and in error().
     */
    public ImageLoader placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public ImageLoader error(int resId) {
        this.errorId = resId;
        return this;
    }

    public ImageLoader skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    /**
     * Applied only when both sides are positive. override(0, 0) or a negative side leaves the
     * sizing to Glide.
     */
    public ImageLoader override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoader transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageLoader apply(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    /**
     * Needed before into(Target) when the target expects a Bitmap.
     */
    public ImageLoader asBitmap() {
        this.bitmap = true;
        return this;
    }

    /**
     * Starts the load, so every option must be set before this call.
     */
    public void into(ImageView view) {
        build().into(view);
    }

    public void intoView(ImageView view) {
        into(view);
    }

    /**
     * A raw cast, because build() returns RequestBuilder<?>. T is not checked against the decoded
     * type, so the caller must match it to whether asBitmap() was used.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void into(Target<T> target) {
        ((RequestBuilder) build()).into(target);
    }

    private RequestBuilder<?> build() {
        RequestBuilder<?> request = bitmap ? Glide.with(context).asBitmap().load(model)
                : Glide.with(context).load(model);
        // A Drawable placeholder wins over a resource id when both are set.
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        } else if (placeholderId != 0) {
            request = request.placeholder(placeholderId);
        }
        if (errorId != 0) {
            request = request.error(errorId);
        }
        if (skipMemoryCache) {
            request = request.skipMemoryCache(true);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (transformation != null) {
            request = request.transform(transformation);
        }
        return request;
    }
}
