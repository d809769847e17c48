/*
 * Carries the seven fields of one bill as text, each with a getter and a setter that store and
 * return the value unchanged; nothing is validated, parsed or defaulted, so every field stays null
 * until set.
 */
package com.raltedex.pptoken.Model;

/**
 * One wallet bill in detail.
 */
public class PublicBillDetailModel {
    private String create_time;
    private String type;
    /**
     * Amount and balance are strings, not numbers, so any sum or comparison must parse them first;
     * the class keeps whatever text it was given.
     */
    private String amount;
    private String balance;
    private String sn;
    private String status;
    private String remark;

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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
