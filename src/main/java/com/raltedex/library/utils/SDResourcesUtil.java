package com.raltedex.library.utils;

import android.content.res.Resources;

import com.raltedex.library.SDLibrary;

/**
 * Reads resources through the library's context, which follows the chosen language.
 */
public class SDResourcesUtil
{
    static Resources getResources()
    {
        return SDLibrary.getInstance().getContext().getResources();
    }

    public static String getString(int resId)
    {
        return getResources().getString(resId);
    }

    public static int getColor(int resId)
    {
        return getResources().getColor(resId);
    }

    public static int getDimensionPixelSize(int resId)
    {
        return getResources().getDimensionPixelSize(resId);
    }
}
