/*
 * Wraps a single MerBillModel under data alongside BaseActModel's fields; data is null until set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_merBillDetailModel extends BaseActModel {

    private MerBillModel data;

    public MerBillModel getData() {
        return data;
    }

    public void setData(MerBillModel data) {
        this.data = data;
    }
}
