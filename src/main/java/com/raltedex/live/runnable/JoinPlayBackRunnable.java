/*
 * Opens a playback room once the app is ready for it. run() takes the most recent activity and, if
 * there is one, gives an SDWaitRunner a playback action, a condition, setTimeout(10 * 1000) and
 * startWait(100). The action calls AppRuntimeWorker.joinPlayback with the stored data and that
 * activity. The condition allows it only when no LivePlaybackActivity is open and no room id is
 * held.
 */
package com.raltedex.live.runnable;

import android.app.Activity;

import com.raltedex.lib.looper.impl.SDWaitRunner;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.live.LiveInformation;
import com.raltedex.live.activity.room.LivePlaybackActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.model.JoinPlayBackData;

public class JoinPlayBackRunnable implements Runnable
{
    private JoinPlayBackData mData;

    public JoinPlayBackRunnable(JoinPlayBackData data)
    {
        mData = data;
    }

    @Override
    public void run()
    {
        // The activity is captured once, before waiting, and reused by the deferred call. If there
        // is no activity, nothing is scheduled at all.
        final Activity activity = SDActivityManager.getInstance().getLastActivity();
        if (activity != null)
        {
            new SDWaitRunner().run(new Runnable()
            {
                @Override
                public void run()
                {
                    AppRuntimeWorker.joinPlayback(mData, activity);
                }
            }).condition(new SDWaitRunner.Condition()
            {
                @Override
                public boolean canRun()
                {
                    // True only when LivePlaybackActivity is not in the activity list and
                    // LiveInformation's room id is 0 or negative, so playback does not start while
                    // a room is still active.
                    if (!SDActivityManager.getInstance().containActivity(LivePlaybackActivity.class) && LiveInformation.getInstance().getRoomId() <= 0)
                    {
                        return true;
                    } else
                    {
                        return false;
                    }
                }
            }).setTimeout(10 * 1000).startWait(100);
        }
    }
}
