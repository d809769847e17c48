package com.raltedex.live.business;

import android.app.Activity;
import android.content.Intent;

import com.raltedex.library.common.SDActivityManager;
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.live.activity.LiveMainActivity;

/**
 * Steps that end a log-in or registration.
 */
public class InitBusiness
{
    /**
     * Closes the log-in screen wherever it is in the stack.
     */
    public static void finishLoginActivity()
    {
        SDActivityManager.getInstance().finishActivity(LiveLoginActivity.class);
    }

    /**
     * Opens the main screen in place of the given one.
     */
    public static void startMainActivity(Activity activity)
    {
        activity.startActivity(new Intent(activity, LiveMainActivity.class));
        activity.finish();
    }
}
