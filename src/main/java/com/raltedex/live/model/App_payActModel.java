package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of the pay and recharge requests.
 */
public class App_payActModel extends BaseActModel {
    private PayModel pay;

    public PayModel getPay() {
        return pay;
    }

    public void setPay(PayModel pay) {
        this.pay = pay;
    }
}
