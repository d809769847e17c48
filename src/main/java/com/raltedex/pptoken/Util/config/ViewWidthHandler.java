/*
 * Writes a non-null Integer into the view's layout-params width. The params are re-applied only
 * when the width actually differs, and null values or views without layout params are ignored.
 */
package com.raltedex.pptoken.Util.config;

import android.view.View;
import android.view.ViewGroup;

class ViewWidthHandler extends ViewPropertyHandler<Integer> {

    public ViewWidthHandler(View view) {
        super(view);
    }

    @Override
    protected void onViewSelectedChanged(boolean isSelected, Integer newValue, View view) {
        if (newValue != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (lp.width != newValue) {
                    lp.width = newValue;
                    // The params are mutated in place, so they are set again for the view to pick
                    // up the new width.
                    view.setLayoutParams(lp);
                }
            }
        }
    }

}
