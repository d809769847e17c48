package com.raltedex.library;

import android.app.Application;
import android.content.Context;

import com.raltedex.library.common.SDActivityManager;

/**
 * Holds the application context that the library's utilities (toasts, resources, sizes) read.
 * The application calls init once at start. LanguageUtils swaps mContext by reflection for a
 * context with the chosen locale, so the field keeps that name.
 */
public class SDLibrary
{
    private static SDLibrary sInstance;

    private Context mContext;

    private SDLibrary()
    {
    }

    public static SDLibrary getInstance()
    {
        if (sInstance == null)
        {
            synchronized (SDLibrary.class)
            {
                if (sInstance == null)
                {
                    sInstance = new SDLibrary();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context and lets SDActivityManager follow the activities.
     */
    public void init(Application application)
    {
        mContext = application;
        application.registerActivityLifecycleCallbacks(SDActivityManager.getInstance());
    }

    public Context getContext()
    {
        return mContext;
    }
}
