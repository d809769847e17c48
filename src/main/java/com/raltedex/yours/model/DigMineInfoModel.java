/*
 * Holds mining info over BaseActModel: a reward amount and a coin name as Strings, two int time
 * values, and a text label.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class DigMineInfoModel extends BaseActModel {


    /**
     * reward_amount : 10
     * coin_name : 代币
     * online_time : 0
     * min_online_time : 1800
     * txt : 开始挖矿
     */

    private String reward_amount;
    private String coin_name;
    /**
     * online_time and min_online_time are ints, so they default to 0 when unset rather than null
     * and can be compared without parsing; with the sample values, online_time 0 sits 1800 below
     * min_online_time.
     */
    private int online_time;
    private int min_online_time;
    private String txt;

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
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
