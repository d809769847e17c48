package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Watch reward data shown by the dig-mine dialog.
 */
public class App_get_videoActModel extends BaseActModel {
    private String coin_name;
    private String reward_amount;
    /**
     * Watch time the reward needs, in the unit of the dialog's progress value.
     */
    private int min_online_time;
    private String txt;

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public int getMin_online_time() {
        return min_online_time;
    }

    public void setMin_online_time(int min_online_time) {
        this.min_online_time = min_online_time;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
