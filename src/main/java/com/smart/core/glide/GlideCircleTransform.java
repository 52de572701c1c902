/*
 * Wraps Glide's TransformationUtils.circleCrop as a reusable transformation. It has no settings,
 * so its identity and cache key rest on a single constant string.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a centred circle, e.g. for avatars.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * All instances crop the same way, so equals treats any two as equal, hashCode is this
     * string's hash, and the disk cache key is its UTF-8 bytes; cached results are therefore
     * shared across instances.
     */
    private static final String ID = "com.smart.core.glide.GlideCircleTransform";

    /**
     * The context argument is not used.
     */
    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
