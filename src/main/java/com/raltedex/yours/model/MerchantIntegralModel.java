/*
 * Holds one merchant's balance entry as a Serializable bean whose fields follow the keys of the
 * sample above, all stored as Strings.
 */
package com.raltedex.yours.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized earlier then fail to load.
 */
public class MerchantIntegralModel implements Serializable {

    /**
     * {"merchant_id":8,"merchant_img":"/Public/upload/merchant/000/000/000/207_200_200_1550834135_7082.jpg",
     * "balance":1,"total_recharge":1,"integral_name":"8000情侣币"}
     */

    private String merchant_id;
    private String merchant_name;
    private String merchant_img;
    /**
     * The sample carries balance and total_recharge as bare numbers like 1, but both are held as
     * Strings here, so callers parse them before arithmetic.
     */
    private String balance;
    private String total_recharge;
    private String integral_name;

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMerchant_img() {
        return merchant_img;
    }

    public void setMerchant_img(String merchant_img) {
        this.merchant_img = merchant_img;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotal_recharge() {
        return total_recharge;
    }

    public void setTotal_recharge(String total_recharge) {
        this.total_recharge = total_recharge;
    }

    public String getIntegral_name() {
        return integral_name;
    }

    public void setIntegral_name(String integral_name) {
        this.integral_name = integral_name;
    }
}
