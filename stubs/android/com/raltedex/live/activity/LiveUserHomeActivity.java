// Stand-in for the larger live app's user home page (LiveUserHomeActivity). That part of the live
// app, with its streaming engine, is not part of this program: the screen only says so and shows
// the ids the caller passed.
package com.raltedex.live.activity;

public class LiveUserHomeActivity extends LiveAppStandIn
{
    public LiveUserHomeActivity()
    {
        super("user home page", "extra_user_id", "extra_family");
    }
}
