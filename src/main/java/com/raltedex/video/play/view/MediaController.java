/*
 * Builds a horizontal bar from a layout with play, time, seek, page and close controls, and turns
 * taps and finished seeks into calls on one ControlListener. The owning player drives it back
 * through setPlaying, setProgress and setPageType, so the bar keeps no playback state of its own.
 * It starts paused, at 00:00 / 00:00, on the small page.
 */
package com.raltedex.video.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltedex.live.R;

import java.util.Locale;

/**
 * The control bar of a SuperVideoPlayer: play/pause, the time played, a seek bar, the button
 * that switches between the small and the full-screen page, and close.
 */
public class MediaController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * How the player's page is shown: EXPAND is full screen, SHRINK is the small page.
     */
    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * What the bar asks of its player.
     */
    interface ControlListener {
        void onPlayTurn();

        void onPageTurn();

        void onSeek(int positionMs);

        void onClose();
    }

    private ImageView iv_video_play;
    private TextView tv_video_time;
    private SeekBar sb_video_progress;
    private TextView tv_video_page;
    private ImageView iv_video_close;
    /**
     * Null until setControlListener is called; taps and seeks made before then are dropped.
     */
    private ControlListener listener;

    public MediaController(Context context) {
        super(context);
        init();
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.view_video_media_controller, this);
        iv_video_play = (ImageView) findViewById(R.id.iv_video_play);
        tv_video_time = (TextView) findViewById(R.id.tv_video_time);
        sb_video_progress = (SeekBar) findViewById(R.id.sb_video_progress);
        tv_video_page = (TextView) findViewById(R.id.tv_video_page);
        iv_video_close = (ImageView) findViewById(R.id.iv_video_close);
        iv_video_play.setOnClickListener(this);
        tv_video_page.setOnClickListener(this);
        iv_video_close.setOnClickListener(this);
        sb_video_progress.setOnSeekBarChangeListener(this);
        setPlaying(false);
        setProgress(0, 0);
        setPageType(PageType.SHRINK);
    }

    void setControlListener(ControlListener listener) {
        this.listener = listener;
    }

    void setPlaying(boolean playing) {
        iv_video_play.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void setProgress(int positionMs, int durationMs) {
        // Negative values are clamped to 0 for the bar: a duration of -1 gives a max of 0, and
        // formatTime shows it as 00:00.
        sb_video_progress.setMax(Math.max(durationMs, 0));
        sb_video_progress.setProgress(Math.max(positionMs, 0));
        tv_video_time.setText(formatTime(positionMs) + " / " + formatTime(durationMs));
    }

    /**
     * Shows the button that leads to the other page type.
     */
    public void setPageType(PageType pageType) {
        // EXPAND shows the shrink label, and anything else, including null, shows the expand
        // label.
        tv_video_page.setText(pageType == PageType.EXPAND ? R.string.video_player_shrink : R.string.video_player_expand);
    }

    private static String formatTime(int ms) {
        // Negative times count as 0, and minutes aren't wrapped into hours: 125400 ms gives 125 s
        // and "02:05", while 3725000 ms gives "62:05".
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == iv_video_play) {
            listener.onPlayTurn();
        } else if (v == tv_video_page) {
            listener.onPageTurn();
        } else if (v == iv_video_close) {
            listener.onClose();
        }
    }

    /**
     * Dragging changes nothing yet; the position is sent only when the touch ends, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // The bar's max is the duration in ms, so its progress is a position in ms that can go
            // straight to seekTo.
            listener.onSeek(seekBar.getProgress());
        }
    }
}
