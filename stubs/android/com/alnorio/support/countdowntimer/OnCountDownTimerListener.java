// Stands in for the listener of the com.alnorio.support.countdowntimer library (not served by any
// registry).
package com.alnorio.support.countdowntimer;

public interface OnCountDownTimerListener {

    /**
     * @param millisUntilFinished time left
     */
    void onTick(long millisUntilFinished);

    void onFinish();
}
