/*
 * Response holding a list of App_goods_itemModel entries in list, stored and returned unchanged,
 * null until set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * 商品分类 参加活动的商品包含的分类
 */
public class App_goods_actModel extends BaseActModel {

    private List<App_goods_itemModel> list;

    public List<App_goods_itemModel> getList() {
        return list;
    }

    public void setList(List<App_goods_itemModel> list) {
        this.list = list;
    }
}
