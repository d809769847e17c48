package com.nordetia.jubaosdk.data.bean;

/**
 * Answer of a payment on the bank-card channel that its own plugin completes: its "result" part
 * is read as a PayDataBean and handed to that plugin as JSON.
 */
public class TongLianSubmitOrderResponse {

    /**
     * The plugin's order data; nothing in it is read by the SDK itself.
     */
    public static class PayDataBean {
    }
}
