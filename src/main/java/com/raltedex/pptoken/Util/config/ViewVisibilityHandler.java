/*
 * Applies a non-null Integer as the view's visibility, calling setVisibility only when it differs
 * from the current value; null is ignored.
 */
package com.raltedex.pptoken.Util.config;

import android.view.View;

class ViewVisibilityHandler extends ViewPropertyHandler<Integer> {

    public ViewVisibilityHandler(View view) {
        super(view);
    }

    @Override
    protected void onViewSelectedChanged(boolean isSelected, Integer newValue, View view) {
        if (newValue != null) {
            if (view.getVisibility() != newValue) {
                view.setVisibility(newValue);
            }
        }
    }

}
