package transform;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounded corners for Glide: {@code new CornerTransform(radiusDp)} rounds the picture's corners,
 * {@code new CornerTransform(radiusDp, true)} crops it to the view's shape first, and
 * {@code new CornerTransform(true)} crops it to a circle (avatars).
 */
public class CornerTransform extends BitmapTransformation {
    /**
     * Part of the disk cache key and the hashCode. Changing it leaves earlier cached results
     * unmatched.
     */
    private static final String ID = "transform.CornerTransform";

    private final int radius;
    private final boolean crop;
    private final boolean circle;

    public CornerTransform(int radius) {
        this(radius, false, false);
    }

    public CornerTransform(int radius, boolean centerCrop) {
        this(radius, centerCrop, false);
    }

    public CornerTransform(boolean circle) {
        this(0, false, circle);
    }

    private CornerTransform(int radius, boolean crop, boolean circle) {
        this.radius = radius;
        this.crop = crop;
        this.circle = circle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The circle ignores radius and crop.
        if (circle) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }
        Bitmap source = crop ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        // The radius is in dp: 8dp at density 2.75 is 22px. Resources.getSystem() gives the screen
        // density, not the app's configuration.
        int radiusPx = Math.round(radius * Resources.getSystem().getDisplayMetrics().density);
        // Glide's roundedCorners requires a radius above 0, so a radius of 0 still rounds by 1px.
        return TransformationUtils.roundedCorners(pool, source, Math.max(radiusPx, 1));
    }

    /**
     * equals, hashCode and updateDiskCacheKey must agree so Glide's memory and disk caches treat
     * equal transforms as one.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        return radius == other.radius && crop == other.crop && circle == other.circle;
    }

    @Override
    public int hashCode() {
        // radius * 4 leaves the two low bits for crop and circle, so the flags never collide with
        // the radius.
        return ID.hashCode() * 31 + radius * 4 + (crop ? 2 : 0) + (circle ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 6 bytes: 4 for the radius and 1 each for crop and circle.
        messageDigest.update(ByteBuffer.allocate(6).putInt(radius).put((byte) (crop ? 1 : 0))
                .put((byte) (circle ? 1 : 0)).array());
    }
}
