// Stand-in for the Umeng share SDK's UMShareAPI (sharing is a service not rebuilt here).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Would take the answer of another app that shared; no other app is ever opened here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
