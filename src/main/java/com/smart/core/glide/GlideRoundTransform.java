/*
 * Glide transformation whose only setting is the corner radius in pixels. equals, hashCode and the
 * disk cache key each combine the constant ID with radiusPx, so two instances with the same radius
 * share cache entries and different radii do not.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.smart.core.tools.DisplayUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image and rounds its corners by a radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.smart.core.glide.GlideRoundTransform";

    /**
     * The radius is kept in pixels, as DisplayUtil.dp2px returns it for the given context, so the
     * cache identity depends on the converted value rather than on the dp value passed in.
     */
    private final int radiusPx;

    public GlideRoundTransform(Context context, int radiusDp) {
        radiusPx = DisplayUtil.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first places the rounded corners on the edges of the final bitmap, not on an
        // image that would be trimmed afterwards.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Appends radiusPx as four big-endian bytes, so each radius yields its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
