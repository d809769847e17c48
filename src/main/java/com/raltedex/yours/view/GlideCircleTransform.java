/*
 * Rounds a Glide bitmap with circleCrop and, for a positive border width, strokes a ring onto it.
 * equals, hashCode and updateDiskCacheKey all use the width and colour, so Glide caches
 * differently bordered versions of one picture apart.
 */
package com.raltedex.yours.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the picture to a circle, optionally with a ring of borderWidth pixels in borderColor
 * around it.
 */
public class GlideCircleTransform extends BitmapTransformation
{
    /**
     * Mixed into the hash and the disk key; changing it makes earlier disk cache entries miss.
     */
    private static final String ID = "com.raltedex.yours.view.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context)
    {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor)
    {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight)
    {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (mBorderWidth > 0)
        {
            Canvas canvas = new Canvas(circle);
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            float size = Math.min(circle.getWidth(), circle.getHeight());
            // The stroke is centred on the radius. A width-4 border on a 100-pixel circle uses
            // radius (100 - 4) / 2 = 48 and spans 46 to 50, so it stays inside the edge.
            canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - mBorderWidth) / 2f, borderPaint);
            canvas.setBitmap(null);
        }
        return circle;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof GlideCircleTransform)
        {
            GlideCircleTransform other = (GlideCircleTransform) o;
            // The context is not compared; width and colour alone decide equality.
            return mBorderWidth == other.mBorderWidth && mBorderColor == other.mBorderColor;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Uses only the fields equals compares, so equal instances hash alike; width 4 and colour
        // 0 give ID.hashCode() + 124.
        return ID.hashCode() + mBorderWidth * 31 + mBorderColor * 17;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(ID_BYTES);
        // Eight bytes, width then colour, each as a big-endian int; for example, width 4 adds 00
        // 00 00 04.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mBorderWidth).putInt(mBorderColor).array());
    }
}
