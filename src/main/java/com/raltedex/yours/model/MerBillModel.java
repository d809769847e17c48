/*
 * Five text fields with accessors only: an id, a type, a creation time, an amount and a balance.
 */
package com.raltedex.yours.model;

/**
 * One merchant bill, as a list row and as the detail.
 */
public class MerBillModel {
    private String id;
    /**
     * Text, so compare it with equals, not ==.
     */
    private String type;
    private String create_time;
    /**
     * Amount and balance are text, shown as given; parse them before any arithmetic, which throws
     * on a non-numeric value.
     */
    private String amount;
    private String balance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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
}
