/*
 * Reads the current display's width in pixels from the given context's resources.
 */
package com.raltedex.mall.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
