/*
 * Response for one coin's detail: a list of typed description entries, an HTML description, room,
 * podcast and group ids, two int flags and balance strings. It only stores and returns values; no
 * field is derived from another.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class App_BcCoinDetailModel extends BaseActModel {

    /**
     * Null until set; each CoinDesc pairs an int type with its text.
     */
    private List<CoinDesc> consume_desc;
    private String coin_desc_html;  //币种描述

    private String room_id;
    private String podcast_id;
    private String group_id;
    private String loadingVideoImageUrl;
    /**
     * is_show and is_live are ints, 0 until set, not booleans.
     */
    private int is_show;
    private int is_live;
    /**
     * online_time is a String, so no time parsing happens here.
     */
    private String online_time;
    /**
     * txt, coin_name and bc_name are independent strings with no check that they agree.
     */
    private String txt;
    private String coin_name;
    private String bc_name;
    /**
     * Balances stay Strings, so any arithmetic on them needs an explicit parse by the reader.
     */
    private String balance;

    private String consume_return_balance;//消费返回的余额

    public List<CoinDesc> getConsume_desc() {
        return consume_desc;
    }

    public void setConsume_desc(List<CoinDesc> consume_desc) {
        this.consume_desc = consume_desc;
    }

    public String getCoin_desc_html() {
        return coin_desc_html;
    }

    public void setCoin_desc_html(String coin_desc_html) {
        this.coin_desc_html = coin_desc_html;
    }

    public String getConsume_return_balance() {
        return consume_return_balance;
    }

    public void setConsume_return_balance(String consume_return_balance) {
        this.consume_return_balance = consume_return_balance;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getPodcast_id() {
        return podcast_id;
    }

    public void setPodcast_id(String podcast_id) {
        this.podcast_id = podcast_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getLoadingVideoImageUrl() {
        return loadingVideoImageUrl;
    }

    public void setLoadingVideoImageUrl(String loadingVideoImageUrl) {
        this.loadingVideoImageUrl = loadingVideoImageUrl;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getBc_name() {
        return bc_name;
    }

    public void setBc_name(String bc_name) {
        this.bc_name = bc_name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Non-static inner class; creating one in plain Java requires an enclosing
     * App_BcCoinDetailModel.
     */
    public class CoinDesc {
        // 类型 1链名称 2币名称
        private int desc_type;
        /**
         * Free text that goes with desc_type; the class attaches no rule to it.
         */
        private String desc;

        public int getDesc_type() {
            return desc_type;
        }

        public void setDesc_type(int desc_type) {
            this.desc_type = desc_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
