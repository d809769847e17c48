package com.raltedex.live.common;

import android.app.Activity;
import android.content.Intent;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.live.R;
import com.raltedex.live.activity.room.LivePlaybackActivity;
import com.raltedex.live.activity.room.LivePushViewerActivity;
import com.raltedex.live.model.JoinLiveData;
import com.raltedex.live.model.JoinPlayBackData;
import com.raltedex.live.model.LiveRoomModel;
import com.raltedex.live.runnable.JoinLiveRunnable;

/**
 * Settings the app runs with, and the entries into live rooms.
 */
public class AppRuntimeWorker
{
    /**
     * @return false: the main screen of this app is the native LiveMainActivity, not a web page
     */
    public static boolean getIsOpenWebviewMain()
    {
        return false;
    }

    /**
     * @return the display name of the diamond currency
     */
    public static String getDiamondName()
    {
        return SDResourcesUtil.getString(R.string.live_diamond);
    }

    /**
     * @return the display name of the ticket currency
     */
    public static String getTicketName()
    {
        return SDResourcesUtil.getString(R.string.live_ticket);
    }

    /**
     * @return the live watch time counted on this device: 0, as the room screen reports its watch
     * time to the server (online/user_online_new) rather than keeping it here
     */
    public static int getWach_time()
    {
        return 0;
    }

    /**
     * Enters the live room the model describes, from the top activity once any room before it is
     * left (JoinLiveRunnable).
     */
    public static void joinRoom(LiveRoomModel model, Activity activity)
    {
        JoinLiveData data = new JoinLiveData();
        data.setRoomId(model.getRoom_id());
        data.setGroupId(model.getGroup_id());
        data.setCreaterId(model.getUser_id());
        data.setLoadingVideoImageUrl(model.getLive_image());
        new JoinLiveRunnable(data).run();
    }

    public static void joinLive(JoinLiveData data, Activity activity)
    {
        Intent intent = new Intent(activity, LivePushViewerActivity.class);
        intent.putExtra("extra_room_id", data.getRoomId());
        intent.putExtra("extra_group_id", data.getGroupId());
        intent.putExtra("extra_creater_id", data.getCreaterId());
        intent.putExtra("extra_loading_video_image_url", data.getLoadingVideoImageUrl());
        activity.startActivity(intent);
    }

    public static void joinPlayback(JoinPlayBackData data, Activity activity)
    {
        Intent intent = new Intent(activity, LivePlaybackActivity.class);
        intent.putExtra("extra_room_id", data.getRoomId());
        activity.startActivity(intent);
    }
}
