package com.raltedex.lib.looper.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a task on the main thread once a condition holds. startWait checks the condition at once
 * and then every period; the task runs the first time it holds, and is dropped if it does not
 * hold within the timeout.
 */
public class SDWaitRunner
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRunnable;
    private Condition mCondition;
    private long mTimeout;
    private long mPeriod;
    private long mStartTime;

    private final Runnable mCheckRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mCondition == null || mCondition.canRun())
            {
                if (mRunnable != null)
                {
                    mRunnable.run();
                }
            } else if (mTimeout > 0 && SystemClock.uptimeMillis() - mStartTime >= mTimeout)
            {
                // timed out: the task is dropped
            } else
            {
                mHandler.postDelayed(this, mPeriod);
            }
        }
    };

    /**
     * The task to run.
     */
    public SDWaitRunner run(Runnable runnable)
    {
        mRunnable = runnable;
        return this;
    }

    public SDWaitRunner condition(Condition condition)
    {
        mCondition = condition;
        return this;
    }

    /**
     * How long to wait, in milliseconds; 0 waits without end.
     */
    public SDWaitRunner setTimeout(long timeout)
    {
        mTimeout = timeout;
        return this;
    }

    /**
     * Starts checking, every period milliseconds.
     */
    public void startWait(long period)
    {
        mHandler.removeCallbacks(mCheckRunnable);
        mPeriod = period;
        mStartTime = SystemClock.uptimeMillis();
        mHandler.post(mCheckRunnable);
    }

    public interface Condition
    {
        boolean canRun();
    }
}
