/*
 * Caches each child of a row in a SparseArray keyed by view id, so the row's view tree is searched
 * only the first time an id is asked for.
 */
package com.raltedex.library.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A RecyclerView holder that finds each child of its row once.
 */
public class SDRecyclerViewHolder<T> extends RecyclerView.ViewHolder
{
    private final SparseArray<View> mViews = new SparseArray<>();

    public SDRecyclerViewHolder(View itemView)
    {
        super(itemView);
    }

    public View findViewById(int id)
    {
        return get(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id)
    {
        View view = mViews.get(id);
        if (view == null)
        {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller uses the result.
        return (V) view;
    }
}
