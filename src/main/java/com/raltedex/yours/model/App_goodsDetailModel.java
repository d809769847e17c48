/*
 * Response wrapping one GoodsRetailModel under goods, the same type App_goodsRetailModel lists.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_goodsDetailModel extends BaseActModel {

    private GoodsRetailModel goods;

    public GoodsRetailModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsRetailModel goods) {
        this.goods = goods;
    }
}
