/*
 * Sets the view's alpha to the Float given to onViewSelectedChanged; a null value leaves the
 * current alpha unchanged.
 */
package com.raltedex.pptoken.Util.config;

import android.view.View;

class ViewAlphaHandler extends ViewPropertyHandler<Float> {

    public ViewAlphaHandler(View view) {
        super(view);
    }

    @Override
    protected void onViewSelectedChanged(boolean isSelected, Float newValue, View view) {
        if (newValue != null) {
            view.setAlpha(newValue);
        }
    }

}
