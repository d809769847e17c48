/*
 * Adds nothing to BaseAppView: its three constructors only pass through, so room overlays share
 * the base class's layout inflation, field binding and event registration under one type.
 */
package com.raltedex.live.appview.room;

import android.content.Context;
import android.util.AttributeSet;

import com.raltedex.live.appview.BaseAppView;

/**
 * Base of the views laid over a live room.
 */
public class RoomView extends BaseAppView
{
    public RoomView(Context context)
    {
        super(context);
    }

    public RoomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RoomView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
