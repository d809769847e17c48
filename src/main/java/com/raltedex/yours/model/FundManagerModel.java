/*
 * Plain holder of four balance figures as Strings, with no base class and no logic beyond getters
 * and setters.
 */
package com.raltedex.yours.model;

public class FundManagerModel {


    /**
     * commission_balance : 可用余额 点评金
     * encourage_balance : 可用余额 花钱金
     * commission_withdraw_balance :  点评金
     * encourage_withdraw_balance : 花钱金
     */

    private String commission_balance; // 点评金 可用
    private String encourage_balance; // 花钱金 可用
    /**
     * The withdraw fields are stored apart from the matching available balances, and nothing here
     * derives one from the other, so each must be set on its own.
     */
    private String commission_withdraw_balance; // 点评金 提现
    private String encourage_withdraw_balance; // 花钱金 提现

    public String getCommission_balance() {
        return commission_balance;
    }

    /**
     * Stores the text as given; an amount like 12.50 stays a String until a caller parses it.
     */
    public void setCommission_balance(String commission_balance) {
        this.commission_balance = commission_balance;
    }

    public String getEncourage_balance() {
        return encourage_balance;
    }

    public void setEncourage_balance(String encourage_balance) {
        this.encourage_balance = encourage_balance;
    }

    public String getCommission_withdraw_balance() {
        return commission_withdraw_balance;
    }

    public void setCommission_withdraw_balance(String commission_withdraw_balance) {
        this.commission_withdraw_balance = commission_withdraw_balance;
    }

    public String getEncourage_withdraw_balance() {
        return encourage_withdraw_balance;
    }

    public void setEncourage_withdraw_balance(String encourage_withdraw_balance) {
        this.encourage_withdraw_balance = encourage_withdraw_balance;
    }
}
