package com.raltedex.lib.viewpager.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Turns a pager to its next page at a fixed interval, from the last page back to the first.
 */
public class SDViewPagerPlayer
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPager mViewPager;
    private long mPlaySpan;

    private final Runnable mPlayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mViewPager != null)
            {
                PagerAdapter adapter = mViewPager.getAdapter();
                if (adapter != null && adapter.getCount() > 1)
                {
                    int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
                    mViewPager.setCurrentItem(next, next != 0);
                }
            }
            mHandler.postDelayed(this, mPlaySpan);
        }
    };

    public void setViewPager(ViewPager viewPager)
    {
        mViewPager = viewPager;
    }

    /**
     * Starts turning the pages, one every playSpan milliseconds.
     */
    public void startPlay(long playSpan)
    {
        stopPlay();
        mPlaySpan = playSpan;
        mHandler.postDelayed(mPlayRunnable, playSpan);
    }

    public void stopPlay()
    {
        mHandler.removeCallbacks(mPlayRunnable);
    }
}
