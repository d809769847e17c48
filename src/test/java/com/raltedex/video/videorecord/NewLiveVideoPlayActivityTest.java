/*
 * Opens the video page with an intent carrying a URL. It then uses Robolectric's VideoView shadow
 * to check what the page was given to play, and the requested orientation and the button label to
 * check what the full-screen toggle does.
 */
package com.raltedex.video.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltedex.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video page plays the URL it is given, and its full-screen button turns the page to
 * landscape and back.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLiveVideoPlayActivityTest {

    private static final String URL = "http://video.example/replay/77.mp4";

    /**
     * setup runs the activity through create, start and resume, and idling the main looper then
     * runs whatever it posted during those steps before the tests read its views.
     */
    private NewLiveVideoPlayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLiveVideoPlayActivity.class)
                .putExtra(NewLiveVideoPlayActivity.EXTRA_URL, URL);
        NewLiveVideoPlayActivity activity = Robolectric.buildActivity(NewLiveVideoPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playsTheGivenUrlOnceReady() {
        NewLiveVideoPlayActivity activity = open();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.vv_video_view));

        assertEquals(URL, video.getVideoURIString());
        // The shadow plays no media, so the test calls the registered prepared listener itself,
        // passing no MediaPlayer, and then expects playback to have started.
        video.getOnPreparedListener().onPrepared(null);
        assertTrue(((VideoView) activity.findViewById(R.id.vv_video_view)).isPlaying());
    }

    @Test
    public void fullScreenButtonSwitchesOrientation() {
        NewLiveVideoPlayActivity activity = open();
        TextView page = (TextView) activity.findViewById(R.id.tv_video_page);

        // Each tap flips the state: first to landscape with the shrink label, then back to
        // portrait with the expand label.
        page.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.video_player_shrink), page.getText().toString());

        page.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.video_player_expand), page.getText().toString());
    }
}
