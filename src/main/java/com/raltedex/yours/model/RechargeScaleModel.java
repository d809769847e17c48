package com.raltedex.yours.model;

/**
 * One recharge option: a name and an amount.
 */
public class RechargeScaleModel {
    /**
     * Sent as recharge_id when this option is bought.
     */
    private int id;
    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
