package com.raltedex.hybrid.umeng;

import com.raltedex.hybrid.app.App;
import com.umeng.message.PushAgent;

/**
 * The app's access to the Umeng push SDK.
 */
public class UmengPushManager
{
    /**
     * The push agent of this device; its registration id tells the server where to push.
     */
    public static PushAgent getPushAgent()
    {
        return PushAgent.getInstance(App.getApplication());
    }
}
