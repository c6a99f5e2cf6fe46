/*
 * Glide transformation that leaves any resource unchanged, shared as one instance for every type.
 */
package app.resource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

/**
 * 图片转换 工具类
 * 静态 单例
 * @param <T>
 */
public final  class IdentityTransformation <T>  implements Transformation<T> {


    private IdentityTransformation() {}

    private static final Transformation<?> instance = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> get() {
        // One shared instance serves every T, since transform only returns its argument.
        return (IdentityTransformation<T>) instance;
    }

    @Override
    public Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so applying it does not change Glide's cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
