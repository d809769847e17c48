package com.nordetia.jubaosdk.data.bean;

/**
 * Asks for the state of an order; sent as JSON.
 */
public class QueryOrderRequest {
    private String appid;
    private String payid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }
}
