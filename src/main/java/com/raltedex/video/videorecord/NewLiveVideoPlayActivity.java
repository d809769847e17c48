/*
 * Plays a video whose address arrives in the launching intent, inside a SuperVideoPlayer that
 * takes the place of a layout frame. onCreate requests missing camera and storage permissions,
 * reads the address, builds the player and starts loading, then keeps the screen on. Activity
 * lifecycle calls are forwarded to the player. The player's switch callback and the back button
 * keep the requested orientation and the player's page type in step: landscape goes with EXPAND,
 * portrait with SHRINK. A configuration change then sets or clears fullscreen to match the new
 * orientation.
 */
package com.raltedex.video.videorecord;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.video.play.view.MediaController;
import com.raltedex.video.play.view.SuperVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class NewLiveVideoPlayActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the video address that getIntentData reads.
     */
    public final static String EXTRA_URL = "extra_url";

    @ViewInject(R.id.fl_video_play)
    private FrameLayout fl_video_play;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    private SuperVideoPlayer videoPlayView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_video_play);
        // The permission request is asynchronous, so reading the intent and starting playback go
        // ahead before the user answers.
        checkPermission();

        getIntentData();
        initData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void checkPermission() {
        // Runtime permissions exist only from API 23, so older devices skip the check entirely.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<String> permissionManifests = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionManifests.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionManifests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Only permissions not yet granted are requested, and no dialog is shown when both are
            // already held; 100 is the request code.
            if (permissionManifests.size() != 0) {
                ActivityCompat.requestPermissions(NewLiveVideoPlayActivity.this, permissionManifests.toArray(new String[0]),
                        100);
            }
        }
    }


    private void getIntentData() {
        url = getIntent().getStringExtra(EXTRA_URL);
        Log.i("LiveVideoPlayActivity", "url=" + url);
    }

    private void initData() {
        // The player is created only once, replacing the placeholder frame in the layout, and it
        // must exist before playVideoWithUrl, which does nothing while it is null.
        if (videoPlayView == null) {
            videoPlayView = new SuperVideoPlayer(NewLiveVideoPlayActivity.this);
            videoPlayView.setVideoPlayCallback(mVideoPlayCallback);
            SDViewUtil.replaceView(fl_video_play, videoPlayView);
        }

        // A null or empty address plays nothing and only shows a toast, though the player stays in
        // the layout.
        if (!TextUtils.isEmpty(url)) {
            playVideoWithUrl(url);
        } else {
            SDToast.showToast("未找到播放地址");
        }
        // The activity itself receives the back button click in onClick.
        iv_back.setOnClickListener(this);
    }

    private void playVideoWithUrl(String url) {
        if (videoPlayView != null) {
            videoPlayView.setPlayUrl(url);
            // This is called from onCreate on the main thread, so runOnUiThread runs loadVideo at
            // once rather than posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPlayView.loadVideo();
                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (videoPlayView != null) {
            videoPlayView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoPlayView != null) {
            videoPlayView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoPlayView != null) {
            videoPlayView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (videoPlayView != null) {
            // Reads the orientation from current resources; landscape sets fullscreen and redraws
            // the decor view, portrait clears it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // AND with the complement removes only the fullscreen bit and leaves every other
                // window flag set.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {

            // Closing tears the player down and hides it, then drops back to portrait if landscape
            // was requested.
            videoPlayView.onDestroy();
            videoPlayView.setVisibility(View.GONE);

            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {

            // Any requested orientation other than landscape, including the default unspecified
            // one, counts as portrait, so the first toggle from a fresh start goes to landscape
            // with EXPAND.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayView.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayView.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    private void resetPageToPortrait() {
        // Does nothing unless landscape was requested, so the page type is changed only when the
        // orientation actually flips.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayView.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_back) {
            // In landscape the back button first returns to portrait with SHRINK; only a press in
            // portrait finishes the activity.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayView.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }
    }
}
