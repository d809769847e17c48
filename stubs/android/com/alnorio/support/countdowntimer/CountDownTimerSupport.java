// Stands in for the CountDownTimerSupport of the com.alnorio.support.countdowntimer library (not
// served by any registry; its R is in the app's sources): a small replacement written from what
// the app calls.
package com.alnorio.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that can be paused (or stopped) and resumed. It ticks at once on
 * start and then every interval, and finishes when the time is up. A finished timer runs again only
 * after reset().
 */
public class CountDownTimerSupport {

    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;
    private static final int FINISHED = 3;

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long millisUntilFinished;
    private long stopTimeInFuture;
    private int state = IDLE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisUntilFinished = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisUntilFinished <= 0) {
                millisUntilFinished = 0;
                state = FINISHED;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
            handler.postDelayed(this, Math.min(countDownInterval, millisUntilFinished));
        }
    };

    /**
     * @param millisInFuture    length of the count-down
     * @param countDownInterval time between ticks
     */
    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Starts an idle timer; does nothing in any other state.
     */
    public void start() {
        if (state == IDLE) {
            run();
        }
    }

    /**
     * Holds a running timer with the time it has left.
     */
    public void pause() {
        if (state == RUNNING) {
            handler.removeCallbacks(tick);
            millisUntilFinished = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
            state = PAUSED;
        }
    }

    /**
     * Goes on with a paused or stopped timer; does nothing in any other state.
     */
    public void resume() {
        if (state == PAUSED) {
            run();
        }
    }

    /**
     * Halts a running timer without finishing it, keeping the time left: resume() goes on from
     * there, reset() starts over.
     */
    public void stop() {
        pause();
    }

    /**
     * Back to the full time, idle.
     */
    public void reset() {
        handler.removeCallbacks(tick);
        millisUntilFinished = millisInFuture;
        state = IDLE;
    }

    private void run() {
        state = RUNNING;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisUntilFinished;
        tick.run();
    }
}
