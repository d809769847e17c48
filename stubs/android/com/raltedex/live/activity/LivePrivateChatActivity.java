// Stand-in for the larger live app's private chat (LivePrivateChatActivity). That part of the live
// app, with its streaming engine, is not part of this program: the screen only says so and shows
// the ids the caller passed.
package com.raltedex.live.activity;

public class LivePrivateChatActivity extends LiveAppStandIn
{
    public LivePrivateChatActivity()
    {
        super("private chat", "extra_user_id", "MallTitle");
    }
}
