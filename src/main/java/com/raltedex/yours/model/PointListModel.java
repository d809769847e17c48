/*
 * Extends BaseActListModel with a String label and a list of PointModel entries; the sample above
 * shows the shape of each entry.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class PointListModel extends BaseActListModel {

    /**
     * mining_text : 挖矿币
     * bill_list : [{"id":11,"user_id":100005,"add_time":1550990006,"total":2500,"log_info":"挖矿奖励","log_type":"12
     * ","log_balance":"2500"}]
     */

    private String mining_text;
    /**
     * bill_list is null until set, so check it before iterating.
     */
    private List<PointModel> bill_list;

    public String getMining_text() {
        return mining_text;
    }

    public void setMining_text(String mining_text) {
        this.mining_text = mining_text;
    }

    public List<PointModel> getBill_list() {
        return bill_list;
    }

    public void setBill_list(List<PointModel> bill_list) {
        this.bill_list = bill_list;
    }
}
