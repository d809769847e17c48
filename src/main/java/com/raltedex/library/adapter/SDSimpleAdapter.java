package com.raltedex.library.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List of models. A subclass names the row layout in getLayoutId and fills
 * the row in bindData; a new row is inflated only when the list has none to reuse.
 */
public abstract class SDSimpleAdapter<T> extends BaseAdapter
{
    private List<T> mListModel;
    private Activity mActivity;
    private SDItemClickCallback<T> mItemClickCallback;
    private SDSelectManager<T> mSelectManager;

    public SDSimpleAdapter(List<T> listModel, Activity activity)
    {
        mActivity = activity;
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
    }

    /**
     * The layout of the row at this position.
     */
    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    /**
     * Shows the model in the row.
     */
    public abstract void bindData(int position, View convertView, ViewGroup parent, T model);

    public Activity getActivity()
    {
        return mActivity;
    }

    @Override
    public int getCount()
    {
        return mListModel.size();
    }

    @Override
    public T getItem(int position)
    {
        return getData(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mActivity).inflate(getLayoutId(position, convertView, parent), parent, false);
        }
        bindData(position, convertView, parent, getItem(position));
        return convertView;
    }

    public <V extends View> V get(int id, View convertView)
    {
        return ViewHolder.get(id, convertView);
    }

    public List<T> getData()
    {
        return mListModel;
    }

    /**
     * The model at this position, or null when there is none.
     */
    public T getData(int position)
    {
        if (position >= 0 && position < mListModel.size())
        {
            return mListModel.get(position);
        }
        return null;
    }

    /**
     * Shows this list instead of the current one; null shows an empty list.
     */
    public void updateData(List<T> listModel)
    {
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
        if (mSelectManager != null)
        {
            mSelectManager.setItems(mListModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the models to the end of the list.
     */
    public void appendData(List<T> listModel)
    {
        if (listModel != null && !listModel.isEmpty())
        {
            mListModel.addAll(listModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts this model at the position and redraws the list.
     */
    public void updateData(int position, T model)
    {
        if (position >= 0 && position < mListModel.size())
        {
            mListModel.set(position, model);
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws the list after the model at this position changed in place.
     */
    public void updateData(int position)
    {
        if (position >= 0 && position < mListModel.size())
        {
            notifyDataSetChanged();
        }
    }

    public void setItemClickCallback(SDItemClickCallback<T> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    public void notifyItemClickCallback(int position, T item, View view)
    {
        if (mItemClickCallback != null)
        {
            mItemClickCallback.onItemClick(position, item, view);
        }
    }

    /**
     * The selection over this adapter's models. A change of selection redraws the list, so rows
     * that read the models' selected flag show it.
     */
    public SDSelectManager<T> getSelectManager()
    {
        if (mSelectManager == null)
        {
            mSelectManager = new SDSelectManager<>();
            mSelectManager.setItems(mListModel);
            mSelectManager.addSelectCallback(new SDSelectManager.SelectCallback<T>()
            {
                @Override
                public void onNormal(int index, T item)
                {
                    notifyDataSetChanged();
                }

                @Override
                public void onSelected(int index, T item)
                {
                    notifyDataSetChanged();
                }
            });
        }
        return mSelectManager;
    }
}
