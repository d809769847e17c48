// Stand-in for the larger live app's live playback room (LivePlaybackActivity). That part of the
// live app, with its streaming engine, is not part of this program: the screen only says so and
// shows the ids the caller passed.
package com.raltedex.live.activity.room;

import com.raltedex.live.activity.LiveAppStandIn;

public class LivePlaybackActivity extends LiveAppStandIn
{
    public LivePlaybackActivity()
    {
        super("live playback room", "extra_room_id");
    }
}
