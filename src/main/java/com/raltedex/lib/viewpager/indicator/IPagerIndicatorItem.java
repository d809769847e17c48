package com.raltedex.lib.viewpager.indicator;

/**
 * One mark of a pager indicator, one per page.
 */
public interface IPagerIndicatorItem
{
    /**
     * Shows whether its page is the current one.
     */
    void onSelectedChanged(boolean selected);
}
