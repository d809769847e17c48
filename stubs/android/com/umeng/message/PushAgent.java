// Stand-in for the Umeng push SDK's PushAgent (push is a service not rebuilt here): the device
// never registers, so it has no registration id.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * @return "" as no registration ever happens
     */
    public String getRegistrationId() {
        return "";
    }
}
