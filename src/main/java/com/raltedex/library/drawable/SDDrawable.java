package com.raltedex.library.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A plain filled shape set up by chained calls, e.g. a divider of a given size and colour.
 */
public class SDDrawable extends GradientDrawable
{
    /**
     * The intrinsic width and height, in pixels.
     */
    public SDDrawable size(int size)
    {
        setSize(size, size);
        return this;
    }

    public SDDrawable color(int color)
    {
        setColor(color);
        return this;
    }
}
