/*
 * List response extending BaseActListModel that holds GoodsRetailModel entries in goods_list, null
 * until set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class App_goodsRetailModel extends BaseActListModel {

    private List<GoodsRetailModel> goods_list;

    public List<GoodsRetailModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsRetailModel> goods_list) {
        this.goods_list = goods_list;
    }
}
