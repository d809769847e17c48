/*
 * Holds one coin balance as plain Strings with no base class: an id, a balance, three forms of the
 * name and a description, each behind a getter and setter.
 */
package com.raltedex.yours.model;

public class MoneyModel {

    /**
     * coin_id :
     * balance : 20.00
     * coin_name : rmb
     * coin_name_cn : 人民币
     * coin_name_en : RMB
     */

    private String coin_description;
    /**
     * coin_id is text and may be empty, as in the sample above, so check it before using it as a
     * key.
     */
    private String coin_id;
    /**
     * balance holds text like 20.00; parse it before arithmetic, and treat null as unset rather
     * than zero.
     */
    private String balance;
    private String coin_name;
    private String coin_name_cn;
    private String coin_name_en;

    public String getCoin_description() {
        return coin_description;
    }

    public void setCoin_description(String coin_description) {
        this.coin_description = coin_description;
    }

    public String getCoin_id() {
        return coin_id;
    }

    public void setCoin_id(String coin_id) {
        this.coin_id = coin_id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getCoin_name_cn() {
        return coin_name_cn;
    }

    public void setCoin_name_cn(String coin_name_cn) {
        this.coin_name_cn = coin_name_cn;
    }

    public String getCoin_name_en() {
        return coin_name_en;
    }

    public void setCoin_name_en(String coin_name_en) {
        this.coin_name_en = coin_name_en;
    }
}
