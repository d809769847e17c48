/*
 * Wraps a PayNumberModel, which holds a signature string and an int timestamp, under data beside
 * BaseActModel's fields.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_pay_numberModel extends BaseActModel {

    private PayNumberModel data;

    public PayNumberModel getData() {
        return data;
    }

    public void setData(PayNumberModel data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing
     * App_pay_numberModel, so creating one needs an outer instance.
     */
    public class PayNumberModel {
        private String pay_number_sign;
        private int timestamp;

        public String getPay_number_sign() {
            return pay_number_sign;
        }

        public void setPay_number_sign(String pay_number_sign) {
            this.pay_number_sign = pay_number_sign;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
    }
}
