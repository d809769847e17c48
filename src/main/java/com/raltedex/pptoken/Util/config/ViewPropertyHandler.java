package com.raltedex.pptoken.Util.config;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the handlers that change one property of a view (alpha, width, height, visibility)
 * when the view's selected state changes. The view is held weakly.
 */
abstract class ViewPropertyHandler<T> {

    private final WeakReference<View> mView;

    public ViewPropertyHandler(View view) {
        mView = new WeakReference<>(view);
    }

    /**
     * Applies newValue, the value for the new state, to the view.
     */
    protected abstract void onViewSelectedChanged(boolean isSelected, T newValue, View view);
}
