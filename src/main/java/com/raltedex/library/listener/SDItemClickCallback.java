package com.raltedex.library.listener;

import android.view.View;

/**
 * Tells that a row of a list was tapped.
 */
public interface SDItemClickCallback<T>
{
    void onItemClick(int position, T item, View view);
}
