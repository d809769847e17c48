/*
 * Plain bean with two lists, three currency values and only accessors. The options sit in
 * recharge_list and the payment modes in pay_list, while the currency fields describe how the
 * options are priced.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.live.model.PayItemModel;

import java.util.List;

/**
 * Reply of coin/ezp_recharge_list: the EZP top-up options, the payment modes and the currency
 * the options are priced in (currency_str its sign, rate_cny its rate to CNY).
 */
public class App_EzyPointTopupModel extends BaseActModel {
    /**
     * Both lists stay null until set, so check them before iterating.
     */
    private List<RechargeScaleModel> recharge_list;
    private List<PayItemModel> pay_list;
    private String currency_name;
    private String currency_str;
    /**
     * A double that reads 0.0 when unset. As binary floating point it can carry rounding error, so
     * round any price derived from it before display.
     */
    private double rate_cny;

    public List<RechargeScaleModel> getRecharge_list() {
        return recharge_list;
    }

    public void setRecharge_list(List<RechargeScaleModel> recharge_list) {
        this.recharge_list = recharge_list;
    }

    public List<PayItemModel> getPay_list() {
        return pay_list;
    }

    public void setPay_list(List<PayItemModel> pay_list) {
        this.pay_list = pay_list;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getCurrency_str() {
        return currency_str;
    }

    public void setCurrency_str(String currency_str) {
        this.currency_str = currency_str;
    }

    public double getRate_cny() {
        return rate_cny;
    }

    public void setRate_cny(double rate_cny) {
        this.rate_cny = rate_cny;
    }
}
