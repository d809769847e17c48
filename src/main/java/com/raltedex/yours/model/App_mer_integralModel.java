/*
 * Carries a MerchantIntegralModel list over BaseActModel; the getter returns the stored list
 * itself, so changes a caller makes show up here.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class App_mer_integralModel extends BaseActModel {

    private List<MerchantIntegralModel> integral_list;

    public List<MerchantIntegralModel> getIntegral_list() {
        return integral_list;
    }

    public void setIntegral_list(List<MerchantIntegralModel> integral_list) {
        this.integral_list = integral_list;
    }
}
