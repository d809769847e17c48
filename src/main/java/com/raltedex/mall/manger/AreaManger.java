/*
 * Stores the Context given at construction and exposes nothing else.
 */
package com.raltedex.mall.manger;

import android.content.Context;

public class AreaManger {
    private Context context;

    public AreaManger(Context context) {
        this.context = context;
    }

}
