/*
 * Adapts a list to an AdapterView. It inflates the one row layout for each new row and reuses
 * recycled rows through the ViewHolder stored in their tag, so subclasses only fill a row from its
 * item in bindView.
 */
package com.nordetia.jubaosdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout; subclasses bind each item through a ViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a holder that tags itself onto the inflated view, and a recycled row gets
        // its holder back from that tag, so convertView must be a row this adapter made.
        if (convertView == null) {
            holder = new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, since a recycled holder still carries the position of the row it
        // showed before.
        holder.setPosition(position);
        bindView(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void bindView(ViewHolder holder, T data);
}
