package com.raltedex.lib.statelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * One state page of an SDStateLayout (empty, error), showing a layout.
 */
public class SDStateView extends FrameLayout
{
    public SDStateView(Context context)
    {
        super(context);
    }

    /**
     * Shows this layout in place of the current one.
     */
    public void setContentView(int layoutId)
    {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
