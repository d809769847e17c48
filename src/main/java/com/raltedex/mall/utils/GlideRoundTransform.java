/*
 * Gives Glide a bitmap transformation that centre-crops the picture to the requested size and then
 * rounds its corners by a fixed pixel radius. equals, hashCode and updateDiskCacheKey all derive
 * from the class ID and that radius. Glide's memory and disk caches therefore treat two instances
 * with the same radius as one transformation, and instances with different radii as different
 * ones.
 */
package com.raltedex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the picture to the target size (centre crop) and rounds its corners by a radius given in
 * dp, 4dp unless one is given.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.raltedex.mall.utils.GlideRoundTransform";
    /**
     * Encoded once, so each disk cache key update reuses the same bytes instead of encoding the ID
     * again.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // dp becomes pixels once, here, and the int cast truncates: density 3 with 4dp gives 12,
        // and density 1.5 with 5dp gives 7.5, kept as 7.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners sit on the edges of the final bitmap rather
        // than on parts the crop would cut away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 31;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four big-endian bytes after the ID, so a radius of 12 and one of
        // 13 produce different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
