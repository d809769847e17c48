/*
 * Adds nothing to ViewPager: both constructors hand straight to it, and the one taking an
 * AttributeSet lets layouts inflate it.
 */
package com.raltedex.lib.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's view pager.
 */
public class SDViewPager extends ViewPager
{
    public SDViewPager(Context context)
    {
        super(context);
    }

    public SDViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
