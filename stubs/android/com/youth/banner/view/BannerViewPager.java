// Stands in for the BannerViewPager of the com.youth.banner library (not served by any registry).
package com.youth.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that a Banner turns. It is a plain ViewPager; a Banner uses the first one placed inside
 * it in a layout, or makes its own.
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
