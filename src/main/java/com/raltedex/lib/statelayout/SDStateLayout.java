/*
 * Switches a FrameLayout between its own children, taken as the content, and two full-size pages,
 * empty and error, by setting the visibility of every child. The three public show methods all go
 * through show. setAdapter hooks a DataSetObserver, so each later change of the adapter's data
 * picks the empty page or the content by row count.
 */
package com.raltedex.lib.statelayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.raltedex.live.R;

/**
 * Shows either its content (the views it holds), an empty page or an error page. It starts on
 * the content. Given an adapter, it follows the adapter's data: empty page without rows, content
 * with rows.
 */
public class SDStateLayout extends FrameLayout
{
    private SDStateView mEmptyView;
    private SDStateView mErrorView;

    private Adapter mAdapter;
    /**
     * Registered only on a non-null adapter and removed before that adapter is replaced, so
     * showByAdapter finds mAdapter set whenever either callback runs.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            showByAdapter();
        }

        @Override
        public void onInvalidated()
        {
            showByAdapter();
        }
    };

    public SDStateLayout(Context context)
    {
        super(context);
        init();
    }

    public SDStateLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SDStateLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        mEmptyView = new SDStateView(getContext());
        mEmptyView.setContentView(R.layout.base_library_view_state_empty);
        mErrorView = new SDStateView(getContext());
        mErrorView.setContentView(R.layout.base_library_view_state_error);
        // The pages are added in the constructor, before any children inflated from XML, so those
        // children come later in the child order and draw above the pages. show(null) then hides
        // both pages while they are the only children.
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(null);
    }

    public SDStateView getEmptyView()
    {
        return mEmptyView;
    }

    public void showContent()
    {
        show(null);
    }

    public void showEmpty()
    {
        show(mEmptyView);
    }

    public void showError()
    {
        show(mErrorView);
    }

    /**
     * Shows this state page, or the content for null.
     */
    private void show(View stateView)
    {
        // Only children present at this call are set; a child added later keeps its own
        // visibility. For showEmpty, stateView is mEmptyView, so content children get GONE,
        // mEmptyView gets VISIBLE and mErrorView gets GONE.
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            boolean content = child != mEmptyView && child != mErrorView;
            boolean visible = stateView == null ? content : child == stateView;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Follows this adapter's data from its next change on.
     */
    public void setAdapter(Adapter adapter)
    {
        if (mAdapter != null)
        {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null)
        {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    private void showByAdapter()
    {
        // A count of 0 gives the empty page and 3 gives the content; the error page is never
        // picked here, so any data change leaves it.
        if (mAdapter.getCount() > 0)
        {
            showContent();
        } else
        {
            showEmpty();
        }
    }
}
