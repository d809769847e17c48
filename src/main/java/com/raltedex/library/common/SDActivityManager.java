/*
 * Lets callers get the newest live activity, ask whether an activity of a class is alive, or
 * finish every activity of a class. The list changes only in the created and destroyed callbacks
 * and in finishActivity; the other lifecycle callbacks do nothing.
 */
package com.raltedex.library.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of live activities, oldest first. SDLibrary.init registers it for the activity
 * lifecycle callbacks, so an activity is in the stack from its creation to its destruction.
 */
public class SDActivityManager implements Application.ActivityLifecycleCallbacks
{
    /**
     * Created once, on the first call to getInstance.
     */
    private static SDActivityManager sInstance;

    private final List<Activity> mListActivity = new ArrayList<>();

    private SDActivityManager()
    {
    }

    public static SDActivityManager getInstance()
    {
        if (sInstance == null)
        {
            // Double-checked: the second null check stops two threads that both passed the first
            // one from each creating an instance.
            synchronized (SDActivityManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new SDActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public Activity getLastActivity()
    {
        if (mListActivity.isEmpty())
        {
            return null;
        }
        return mListActivity.get(mListActivity.size() - 1);
    }

    public boolean containActivity(Class<?> clazz)
    {
        for (Activity activity : mListActivity)
        {
            // The class must match exactly, so an instance of a subclass of clazz does not count.
            if (activity.getClass() == clazz)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every live activity of this class.
     */
    public void finishActivity(Class<?> clazz)
    {
        // Removing through the iterator keeps the loop valid; calling mListActivity.remove inside
        // the loop would throw ConcurrentModificationException.
        Iterator<Activity> it = mListActivity.iterator();
        while (it.hasNext())
        {
            Activity activity = it.next();
            if (activity.getClass() == clazz)
            {
                it.remove();
                // The activity is already out of the list here, so when onActivityDestroyed runs
                // for it later its remove finds nothing and leaves the list unchanged.
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        mListActivity.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // An activity that finishActivity already removed is absent here, so this remove does
        // nothing for it.
        mListActivity.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }
}
