/*
 * Writes a non-null Integer into the view's layout-params height. The params are re-applied only
 * when the height actually differs, and null values or views without layout params are ignored.
 */
package com.raltedex.pptoken.Util.config;

import android.view.View;
import android.view.ViewGroup;

class ViewHeightHandler extends ViewPropertyHandler<Integer> {

    public ViewHeightHandler(View view) {
        super(view);
    }

    @Override
    protected void onViewSelectedChanged(boolean isSelected, Integer newValue, View view) {
        if (newValue != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (lp.height != newValue) {
                    lp.height = newValue;
                    // The params are mutated in place, so they are set again for the view to pick
                    // up the new height.
                    view.setLayoutParams(lp);
                }
            }
        }
    }

}
