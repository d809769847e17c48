/*
 * Keeps one internal callback registered on whichever SDPullToRefreshView is current and forwards
 * its header and footer events to the screen's callback. The mode lives in a field, so a mode
 * chosen before the view arrives is applied when setPullToRefreshView attaches it.
 */
package com.raltedex.live.view.pulltorefresh;

import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;

/**
 * IPullToRefreshViewWrapper over SDPullToRefreshView. Until a view is set, the mode and the
 * callback are only kept; both headers and footers pull by default.
 */
public class SDPullToRefreshViewWrapper implements IPullToRefreshViewWrapper<SDPullToRefreshView>
{
    private SDPullToRefreshView mPullToRefreshView;
    private OnRefreshCallbackWrapper mOnRefreshCallbackWrapper;
    private SDPullToRefreshView.Mode mMode = SDPullToRefreshView.Mode.BOTH;

    /**
     * Stays the only callback given to views, so replacing or clearing mOnRefreshCallbackWrapper
     * takes effect without registering again; while it is null, events are dropped.
     */
    private SDPullToRefreshView.OnRefreshCallback mInternalOnRefreshCallback = new SDPullToRefreshView.OnRefreshCallback()
    {
        @Override
        public void onRefreshingFromHeader(SDPullToRefreshView view)
        {
            if (mOnRefreshCallbackWrapper != null)
            {
                mOnRefreshCallbackWrapper.onRefreshingFromHeader();
            }
        }

        @Override
        public void onRefreshingFromFooter(SDPullToRefreshView view)
        {
            if (mOnRefreshCallbackWrapper != null)
            {
                mOnRefreshCallbackWrapper.onRefreshingFromFooter();
            }
        }
    };

    @Override
    public void setPullToRefreshView(SDPullToRefreshView pullToRefreshView)
    {
        // Setting the same view again does nothing; a replaced view gets a null callback so it no
        // longer forwards events here.
        if (mPullToRefreshView != pullToRefreshView)
        {
            if (mPullToRefreshView != null)
            {
                mPullToRefreshView.setOnRefreshCallback(null);
            }
            mPullToRefreshView = pullToRefreshView;
            if (pullToRefreshView != null)
            {
                pullToRefreshView.setMode(mMode);
                pullToRefreshView.setOnRefreshCallback(mInternalOnRefreshCallback);
            }
        }
    }

    @Override
    public SDPullToRefreshView getPullToRefreshView()
    {
        return mPullToRefreshView;
    }

    @Override
    public void setModePullFromHeader()
    {
        // Nothing here sets BOTH again, so once this is called, every later view also gets
        // PULL_FROM_HEADER.
        mMode = SDPullToRefreshView.Mode.PULL_FROM_HEADER;
        if (mPullToRefreshView != null)
        {
            mPullToRefreshView.setMode(mMode);
        }
    }

    @Override
    public void setOnRefreshCallbackWrapper(OnRefreshCallbackWrapper onRefreshCallbackWrapper)
    {
        mOnRefreshCallbackWrapper = onRefreshCallbackWrapper;
    }

    @Override
    public void stopRefreshing()
    {
        // With no view set this does nothing.
        if (mPullToRefreshView != null)
        {
            mPullToRefreshView.stopRefreshing();
        }
    }
}
