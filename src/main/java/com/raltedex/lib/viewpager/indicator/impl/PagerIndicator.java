/*
 * Keeps a row of marks in step with a ViewPager. setViewPager hooks the pager's page and adapter
 * listeners. Both the adapter listener and setViewPager go through setPagerAdapter, which moves a
 * DataSetObserver to the current PagerAdapter and rebuilds the marks. updateItems makes one mark
 * per page through the PagerIndicatorAdapter and updateSelected marks the current one, so
 * setAdapter and setViewPager may come in either order.
 */
package com.raltedex.lib.viewpager.indicator.impl;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltedex.lib.viewpager.R;
import com.raltedex.lib.viewpager.indicator.IPagerIndicatorItem;
import com.raltedex.lib.viewpager.indicator.adapter.PagerIndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of marks, one per page of a ViewPager, the current page's mark selected. It follows the
 * pager's adapter and its data, so it may be set up before the pager has either.
 */
public class PagerIndicator extends FrameLayout
{
    /**
     * The container inside the inflated layout that holds the marks; mListItem mirrors its
     * children in page order.
     */
    private ViewGroup mGroup;
    private PagerIndicatorAdapter mAdapter;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final List<IPagerIndicatorItem> mListItem = new ArrayList<>();

    /**
     * Each onChanged rebuilds all marks, so a changed page count gives a matching number of marks.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            updateItems();
        }
    };

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            updateSelected(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener mOnAdapterChangeListener = new ViewPager.OnAdapterChangeListener()
    {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter)
        {
            // Follows the pager when it gets a new adapter, including null, which clears the
            // marks.
            setPagerAdapter(newAdapter);
        }
    };

    public PagerIndicator(Context context)
    {
        super(context);
        init();
    }

    public PagerIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.lib_vpg_pager_indicator, this, true);
        mGroup = (ViewGroup) findViewById(R.id.view_indicator_group);
    }

    public void setAdapter(PagerIndicatorAdapter adapter)
    {
        mAdapter = adapter;
        updateItems();
    }

    public void setViewPager(ViewPager viewPager)
    {
        // The old pager's listeners are removed first, so it stops moving the selection or
        // swapping adapters.
        if (mViewPager != null)
        {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mOnAdapterChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null)
        {
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
            viewPager.addOnAdapterChangeListener(mOnAdapterChangeListener);
            setPagerAdapter(viewPager.getAdapter());
        } else
        {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(PagerAdapter pagerAdapter)
    {
        // The observer moves to the new adapter, so only the current adapter's changes reach
        // updateItems. Passing the same adapter again unregisters it and registers it once more.
        if (mPagerAdapter != null)
        {
            mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mPagerAdapter = pagerAdapter;
        if (pagerAdapter != null)
        {
            pagerAdapter.registerDataSetObserver(mDataSetObserver);
        }
        updateItems();
    }

    /**
     * Makes one mark per page again.
     */
    private void updateItems()
    {
        mGroup.removeAllViews();
        mListItem.clear();
        // Marks are cleared before this check, so the row is empty while either adapter is
        // missing.
        if (mAdapter == null || mPagerAdapter == null)
        {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++)
        {
            IPagerIndicatorItem item = mAdapter.createPagerIndicatorItem(i, mGroup);
            mListItem.add(item);
            // Each item is cast to View and added to mGroup; an item that is not a View throws
            // ClassCastException.
            mGroup.addView((View) item);
        }
        // Without a pager, the first mark is selected.
        updateSelected(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    private void updateSelected(int position)
    {
        // Only the mark at position is selected; a position outside 0 to size minus 1, such as -1,
        // leaves every mark unselected.
        for (int i = 0; i < mListItem.size(); i++)
        {
            mListItem.get(i).onSelectedChanged(i == position);
        }
    }
}
