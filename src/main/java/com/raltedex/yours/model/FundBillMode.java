/*
 * Thirteen text fields with accessors and no logic. Which of them carry values depends on the
 * bill, so read each as possibly null.
 */
package com.raltedex.yours.model;

/**
 * One fund bill, as a list row and as the detail.
 */
public class FundBillMode {
    /**
     * A text id, so compare it with equals, not ==.
     */
    private String detail_id;
    private String create_time;
    /**
     * "1" and "4" goods sale, "2" invited user, "3" invited merchant, "5" withdrawal.
     */
    private String type;
    /**
     * A label that goes with the type code, apart from the code itself.
     */
    private String type_text;
    /**
     * Amount and balance are text, shown as given; parse them before any arithmetic, which throws
     * on a non-numeric value.
     */
    private String amount;
    private String balance;
    /**
     * The currency name as text, which the amount does not carry itself.
     */
    private String currency_name;
    /**
     * Goods, buy, merchant and withdraw_account may be null when a bill does not send them.
     */
    private String goods;
    private String buy;
    private String merchant;
    private String withdraw_account;
    /**
     * Remark and status are free text and may be null.
     */
    private String remark;
    private String status;

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
