package com.raltedex.library.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.listener.SDItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter with one page per model. A subclass makes the page view in getView.
 */
public abstract class SDPagerAdapter<T> extends PagerAdapter
{
    private List<T> mListModel;
    private Activity mActivity;
    private SDItemClickCallback<T> mItemClickCallback;

    public SDPagerAdapter(List<T> listModel, Activity activity)
    {
        mActivity = activity;
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
    }

    /**
     * The view of the page at this position.
     */
    public abstract View getView(ViewGroup container, int position);

    public Activity getActivity()
    {
        return mActivity;
    }

    public View inflate(int resource, ViewGroup root)
    {
        return LayoutInflater.from(mActivity).inflate(resource, root, false);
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
     * Shows this list instead of the current one; null shows no pages.
     */
    public void updateData(List<T> listModel)
    {
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
        notifyDataSetChanged();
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

    @Override
    public int getCount()
    {
        return mListModel.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = getView(container, position);
        // A subclass may hand back a view it keeps; it can still sit in the pager.
        if (view.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Every page is made again after the data changes.
     */
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
