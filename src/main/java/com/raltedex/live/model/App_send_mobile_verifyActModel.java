package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of a request that sends a verification code.
 */
public class App_send_mobile_verifyActModel extends BaseActModel {
    /**
     * Seconds before another code may be asked for.
     */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
