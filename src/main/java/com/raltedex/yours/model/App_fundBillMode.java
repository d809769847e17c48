/*
 * List response whose data field holds FundBillMode records; it extends BaseActListModel, unlike
 * the single-record App_fundBillDetailModel.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class App_fundBillMode extends BaseActListModel {
    /**
     * data":{"data":[
     */
    private List<FundBillMode> data;

    public List<FundBillMode> getData() {
        return data;
    }

    public void setData(List<FundBillMode> data) {
        this.data = data;
    }
}
