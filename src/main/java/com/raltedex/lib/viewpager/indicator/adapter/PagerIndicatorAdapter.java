package com.raltedex.lib.viewpager.indicator.adapter;

import android.view.ViewGroup;

import com.raltedex.lib.viewpager.indicator.IPagerIndicatorItem;

/**
 * Makes the marks of a PagerIndicator. An item should be a View.
 */
public abstract class PagerIndicatorAdapter
{
    protected abstract IPagerIndicatorItem onCreatePagerIndicatorItem(int position, ViewGroup viewParent);

    /**
     * The mark for the page at this position, to be added to viewParent.
     */
    public IPagerIndicatorItem createPagerIndicatorItem(int position, ViewGroup viewParent)
    {
        return onCreatePagerIndicatorItem(position, viewParent);
    }
}
