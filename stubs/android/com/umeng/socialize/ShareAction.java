// Stand-in for the Umeng share SDK's ShareAction (sharing is a service not rebuilt here): no
// platform is reached; a share shows a short notice and ends as cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The text to share; the stand-in sends it nowhere.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Tells the callback, on the main thread, that the share started and was cancelled.
     */
    public void share() {
        Toast.makeText(activity, "Sharing is not available in this build", Toast.LENGTH_SHORT).show();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                callback.onCancel(platform);
            }
        });
    }
}
