/*
 * A plain mutable record of eight String fields describing one entry: user id, nickname, avatar,
 * creation time, coin and integral amounts, turnover and a pluslive_id. Amounts and times are kept
 * as text, so any numeric or date parsing is left to callers, and each getter returns null until
 * its setter has run.
 */
package com.raltedex.pptoken.Model;

public class PubliRecommendModel {

    /**
     * Declared apart from the other fields, but toString prints it last, after turnover.
     */
    private String pluslive_id;

    public String getPluslive_id() {
        return pluslive_id;
    }

    public void setPluslive_id(String pluslive_id) {
        this.pluslive_id = pluslive_id;
    }

    /**
     * Every remaining field is a String even where it holds an amount or a time, so comparing two
     * records by value needs parsing first.
     */
    private String turnover;
    private String uid;
    private String user_nickname;
    private String avatar;
    private String create_time;
    private String coin_amount;
    private String integral_amount;

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCoin_amount() {
        return coin_amount;
    }

    public void setCoin_amount(String coin_amount) {
        this.coin_amount = coin_amount;
    }

    public String getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(String integral_amount) {
        this.integral_amount = integral_amount;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order, and each value is wrapped in single
        // quotes, so an unset field prints as 'null', for example uid='null'.
        return "PubliRecommendModel{" +
                "uid='" + uid + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", create_time='" + create_time + '\'' +
                ", coin_amount='" + coin_amount + '\'' +
                ", integral_amount='" + integral_amount + '\'' +
                ", turnover='" + turnover + '\'' +
                ", pluslive_id='" + pluslive_id + '\'' +
                '}';
    }
}
