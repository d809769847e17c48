/*
 * Wires a VideoView, a loading spinner, an error text and a MediaController into one view.
 * loadVideo shows the spinner and hands the URL to the VideoView; its prepared listener hides the
 * spinner and starts playback, and play and pause keep the bar's icon and a self-reposting
 * progress task in step with the video. Completion and error stop that task. The host page must
 * forward onPause, onResume and onDestroy so playback pauses, resumes and is released with the
 * page.
 */
package com.raltedex.video.play.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltedex.live.R;

/**
 * A video player view over Android's VideoView, with a MediaController bar. It plays the URL set
 * with setPlayUrl once loadVideo is called, and tells its VideoPlayCallbackImpl when the bar asks
 * to switch the page type or to close, and when the video has played to its end.
 */
public class SuperVideoPlayer extends FrameLayout {

    /**
     * Period of the progress task: while playing, the bar's time and seek position are refreshed
     * twice a second.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;

    /**
     * What the player asks of its page.
     */
    public interface VideoPlayCallbackImpl {
        /** The close button was pressed. */
        void onCloseVideo();

        /** The full-screen button was pressed. */
        void onSwitchPageType();

        /** The video played to its end. */
        void onPlayFinish();
    }

    private VideoView vv_video_view;
    private ProgressBar pb_video_loading;
    private TextView tv_video_error;
    private MediaController mc_video_controller;
    private VideoPlayCallbackImpl videoPlayCallback;
    private String playUrl;
    /**
     * Set by onPause when the video was playing, and cleared by onResume when it restarts
     * playback.
     */
    private boolean playOnResume;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            mc_video_controller.setProgress(vv_video_view.getCurrentPosition(), vv_video_view.getDuration());
            // The task reposts itself only while the video plays; otherwise this run is the last
            // one.
            if (vv_video_view.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        super(context);
        init();
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_super_video_player, this);
        vv_video_view = (VideoView) findViewById(R.id.vv_video_view);
        pb_video_loading = (ProgressBar) findViewById(R.id.pb_video_loading);
        tv_video_error = (TextView) findViewById(R.id.tv_video_error);
        mc_video_controller = (MediaController) findViewById(R.id.mc_video_controller);
        mc_video_controller.setControlListener(new MediaController.ControlListener() {
            @Override
            public void onPlayTurn() {
                if (vv_video_view.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }

            @Override
            public void onPageTurn() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }

            @Override
            public void onSeek(int positionMs) {
                // Only seeks, so the video keeps playing or stays paused as it was.
                vv_video_view.seekTo(positionMs);
            }

            @Override
            public void onClose() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onCloseVideo();
                }
            }
        });
        vv_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb_video_loading.setVisibility(View.GONE);
                // Playback starts by itself once the source is ready, so loadVideo alone is enough
                // to play.
                play();
            }
        });
        vv_video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(updateProgress);
                mc_video_controller.setPlaying(false);
                // The position is set to the duration so the bar shows full, e.g. 02:05 / 02:05,
                // instead of the last polled value.
                mc_video_controller.setProgress(vv_video_view.getDuration(), vv_video_view.getDuration());
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        vv_video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The progress task stops and the spinner gives way to the error text; the
                // callback is not told.
                removeCallbacks(updateProgress);
                pb_video_loading.setVisibility(View.GONE);
                tv_video_error.setVisibility(View.VISIBLE);
                mc_video_controller.setPlaying(false);
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    public void setPlayUrl(String url) {
        this.playUrl = url;
    }

    /**
     * Opens the URL set with setPlayUrl; it plays as soon as it is ready.
     */
    public void loadVideo() {
        // Any earlier error is hidden first, so a reload after a failure shows only the spinner.
        tv_video_error.setVisibility(View.GONE);
        pb_video_loading.setVisibility(View.VISIBLE);
        // setPlayUrl must come first, because Uri.parse throws on a null string.
        vv_video_view.setVideoURI(Uri.parse(playUrl));
    }

    public void setPageType(MediaController.PageType pageType) {
        mc_video_controller.setPageType(pageType);
    }

    /**
     * Plays on if the video was playing when the page was paused.
     */
    public void onResume() {
        if (playOnResume) {
            // Cleared before play, so a second onResume without a pause between them doesn't
            // restart playback.
            playOnResume = false;
            play();
        }
    }

    public void onPause() {
        // Read before pause, which would make isPlaying false.
        playOnResume = vv_video_view.isPlaying();
        pause();
    }

    public void onDestroy() {
        // Stops the progress task so it can't touch the view after playback is released.
        removeCallbacks(updateProgress);
        vv_video_view.stopPlayback();
    }

    private void play() {
        vv_video_view.start();
        mc_video_controller.setPlaying(true);
        // Removing before posting keeps a single progress loop, even if play is called while
        // already playing.
        removeCallbacks(updateProgress);
        post(updateProgress);
    }

    private void pause() {
        vv_video_view.pause();
        mc_video_controller.setPlaying(false);
        removeCallbacks(updateProgress);
    }
}
