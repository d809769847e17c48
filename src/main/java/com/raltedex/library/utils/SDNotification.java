package com.raltedex.library.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Builds one notification and posts it under an id (for Android before 8.0, where no channel is
 * needed).
 */
public class SDNotification
{
    private final NotificationManager mManager;
    private final Notification.Builder mBuilder;

    public SDNotification(Context context)
    {
        Context appContext = context.getApplicationContext();
        mManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(appContext);
    }

    public SDNotification setSmallIcon(int icon)
    {
        mBuilder.setSmallIcon(icon);
        return this;
    }

    public SDNotification setTicker(CharSequence tickerText)
    {
        mBuilder.setTicker(tickerText);
        return this;
    }

    public SDNotification setContentTitle(CharSequence title)
    {
        mBuilder.setContentTitle(title);
        return this;
    }

    public SDNotification setContentText(CharSequence text)
    {
        mBuilder.setContentText(text);
        return this;
    }

    public SDNotification setDefaults(int defaults)
    {
        mBuilder.setDefaults(defaults);
        return this;
    }

    /**
     * Posts the notification as built so far.
     */
    public void notify(int id)
    {
        mManager.notify(id, mBuilder.build());
    }

    public void cancel(int id)
    {
        mManager.cancel(id);
    }
}
