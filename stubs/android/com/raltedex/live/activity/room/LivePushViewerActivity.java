// Stand-in for the larger live app's live room viewer (LivePushViewerActivity). That part of the
// live app, with its streaming engine, is not part of this program: the screen only says so and
// shows the ids the caller passed.
package com.raltedex.live.activity.room;

import com.raltedex.live.activity.LiveAppStandIn;

public class LivePushViewerActivity extends LiveAppStandIn
{
    public LivePushViewerActivity()
    {
        super("live room viewer", "extra_room_id", "extra_group_id", "extra_creater_id", "extra_loading_video_image_url");
    }
}
