/*
 * Response wrapping a single FundBillMode record in its data field, with accessors only.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_fundBillDetailModel extends BaseActModel {
    private FundBillMode data;

    public FundBillMode getData() {
        return data;
    }

    public void setData(FundBillMode data) {
        this.data = data;
    }
}
