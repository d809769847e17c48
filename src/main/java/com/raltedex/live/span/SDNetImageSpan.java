package com.raltedex.live.span;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

/**
 * An image span for text shown in the given view. It takes a square of the set width (pixels);
 * no caller gives it an image yet, so the square stays empty.
 */
public class SDNetImageSpan extends DynamicDrawableSpan
{
    private View mView;
    private int mWidth;

    public SDNetImageSpan(View view)
    {
        super(ALIGN_BOTTOM);
        mView = view;
    }

    public void setWidth(int width)
    {
        mWidth = width;
        mView.invalidate();
    }

    @Override
    public Drawable getDrawable()
    {
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setBounds(0, 0, mWidth, mWidth);
        return drawable;
    }
}
