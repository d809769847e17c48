package com.raltedex.live.model;

import java.util.Map;

/**
 * The pay part of a pay reply.
 */
public class PayModel {
    /**
     * 1 when paid.
     */
    private int status;
    private String error;
    private double pay_money;
    private PaySdkModel sdk_code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public double getPay_money() {
        return pay_money;
    }

    public void setPay_money(double pay_money) {
        this.pay_money = pay_money;
    }

    public PaySdkModel getSdk_code() {
        return sdk_code;
    }

    public void setSdk_code(PaySdkModel sdk_code) {
        this.sdk_code = sdk_code;
    }

    /**
     * The payment SDK that completes the payment.
     */
    public static class PaySdkModel {
        /**
         * e.g. "IPay88_MYR".
         */
        private String pay_sdk_type;
        /**
         * Settings the SDK needs to start the payment, as the server sent them.
         */
        private Map<String, String> config;

        public String getPay_sdk_type() {
            return pay_sdk_type;
        }

        public void setPay_sdk_type(String pay_sdk_type) {
            this.pay_sdk_type = pay_sdk_type;
        }

        public Map<String, String> getConfig() {
            return config;
        }

        public void setConfig(Map<String, String> config) {
            this.config = config;
        }
    }
}
