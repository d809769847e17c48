/*
 * Holds a list of MerBillModel entries on top of BaseActListModel; getList returns the stored list
 * itself, which is null until set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class App_merBillListModel extends BaseActListModel {

    private List<MerBillModel> list;

    public List<MerBillModel> getList() {
        return list;
    }

    public void setList(List<MerBillModel> list) {
        this.list = list;
    }
}
