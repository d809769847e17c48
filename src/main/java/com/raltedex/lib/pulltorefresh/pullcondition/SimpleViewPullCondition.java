package com.raltedex.lib.pulltorefresh.pullcondition;

import android.view.View;

import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;

/**
 * Lets a pull start only while the given view is at its top (header) or end (footer). A null
 * view adds no condition.
 */
public class SimpleViewPullCondition implements SDPullToRefreshView.PullCondition
{
    private final View mView;

    public SimpleViewPullCondition(View view)
    {
        mView = view;
    }

    @Override
    public boolean canPullFromHeader()
    {
        return mView == null || !mView.canScrollVertically(-1);
    }

    @Override
    public boolean canPullFromFooter()
    {
        return mView == null || !mView.canScrollVertically(1);
    }
}
