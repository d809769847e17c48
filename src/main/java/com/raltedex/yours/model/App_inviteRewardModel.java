/*
 * Holds balance figures, a currency id and name, and two invite short links as plain Strings on
 * top of BaseActModel; each accessor stores or returns its own field unchanged.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_inviteRewardModel extends BaseActModel {

    /**
     * user_balance : 25.00
     * user_freeze_balance : 30.00
     */

    private String user_freeze_balance;
    /**
     * Balances arrive as text such as the 25.00 in the sample above, so parse them before
     * arithmetic; a field never set stays null rather than 0.
     */
    private String user_balance;
    private String user_total_ezp;
    /**
     * currency_id and currency_name are independent fields and nothing here keeps them consistent,
     * so set both when the currency changes.
     */
    private String currency_id;
    private String currency_name;
    /**
     * The two short-link fields are separate values, and each getter returns only its own field.
     */
    private String pluslive_invite_local_short_url;
    private String merchant_invite_local_short_url;


    public String getPluslive_invite_local_short_url() {
        return pluslive_invite_local_short_url;
    }

    public void setPluslive_invite_local_short_url(String pluslive_invite_local_short_url) {
        this.pluslive_invite_local_short_url = pluslive_invite_local_short_url;
    }

    public String getMerchant_invite_local_short_url() {
        return merchant_invite_local_short_url;
    }

    public void setMerchant_invite_local_short_url(String merchant_invite_local_short_url) {
        this.merchant_invite_local_short_url = merchant_invite_local_short_url;
    }

    public String getUser_freeze_balance() {
        return user_freeze_balance;
    }

    public void setUser_freeze_balance(String user_freeze_balance) {
        this.user_freeze_balance = user_freeze_balance;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
    }

    public String getUser_total_ezp() {
        return user_total_ezp;
    }

    public void setUser_total_ezp(String user_total_ezp) {
        this.user_total_ezp = user_total_ezp;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }
}
