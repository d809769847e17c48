package com.raltedex.library.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.listener.SDItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a List of models. A subclass names the layout of each view type in
 * getLayoutId and fills a row in onBindData.
 */
public abstract class SDSimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SDRecyclerViewHolder<T>>
{
    private List<T> mListModel;
    private Activity mActivity;
    private SDItemClickCallback<T> mItemClickCallback;

    public SDSimpleRecyclerAdapter(List<T> listModel, Activity activity)
    {
        mActivity = activity;
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
    }

    public abstract int getLayoutId(ViewGroup parent, int viewType);

    public abstract void onBindData(SDRecyclerViewHolder<T> holder, int position, T model);

    public Activity getActivity()
    {
        return mActivity;
    }

    @Override
    public SDRecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(mActivity).inflate(getLayoutId(parent, viewType), parent, false);
        return new SDRecyclerViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SDRecyclerViewHolder<T> holder, int position)
    {
        onBindData(holder, position, getData(position));
    }

    @Override
    public int getItemCount()
    {
        return mListModel.size();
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
        notifyDataSetChanged();
    }

    /**
     * Adds the models to the end of the list.
     */
    public void appendData(List<T> listModel)
    {
        if (listModel != null && !listModel.isEmpty())
        {
            int start = mListModel.size();
            mListModel.addAll(listModel);
            notifyItemRangeInserted(start, listModel.size());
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
}
