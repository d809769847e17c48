/*
 * Sets the swipe-to-refresh indicator to a single color resource whenever the layout is inflated
 * from XML.
 */
package com.raltedex.pptoken.Util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.raltedex.live.R;

public class SwipeRefreshLayou extends SwipeRefreshLayout {


    public SwipeRefreshLayou(Context context, AttributeSet attrs) {
        super(context, attrs);

        setColorSchemeResources(R.color.white_ffd337);
    }

}
