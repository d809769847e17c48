package com.raltedex.library.view.select;

import android.view.View;

import com.raltedex.library.common.SDSelectManager;

import java.util.List;

/**
 * Selects one of a group of views, such as tabs. A tap on a view selects it, and each view shows
 * its state through View.setSelected.
 */
public class SDSelectViewManager<T extends View> extends SDSelectManager<T>
{
    private final View.OnClickListener mItemClickListener = new View.OnClickListener()
    {
        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v)
        {
            setSelected((T) v, true);
        }
    };

    @Override
    public void setItems(List<T> items)
    {
        super.setItems(items);
        for (T item : getItems())
        {
            item.setOnClickListener(mItemClickListener);
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected, T item)
    {
        item.setSelected(selected);
    }
}
