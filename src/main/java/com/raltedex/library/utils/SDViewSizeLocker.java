package com.raltedex.library.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fixes the size of a view whatever its content.
 */
public class SDViewSizeLocker
{
    private final View mView;

    public SDViewSizeLocker(View view)
    {
        mView = view;
    }

    public void lockHeight(int height)
    {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null)
        {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        mView.setLayoutParams(params);
    }
}
