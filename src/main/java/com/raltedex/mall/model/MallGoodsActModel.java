/*
 * Wraps a goods response: data holds a MallGoodsModel whose list carries App_goods_itemModel
 * entries, null until set.
 */
package com.raltedex.mall.model;

import com.raltedex.yours.model.App_goods_itemModel;

import java.util.List;

public class MallGoodsActModel  extends BaseEmallModel{

    private MallGoodsModel data;

    public MallGoodsModel getData() {
        return data;
    }

    public void setData(MallGoodsModel data) {
        this.data = data;
    }
    /**
     * Non-static inner class; each instance needs an enclosing MallGoodsActModel.
     */
    public class MallGoodsModel {
        private List<App_goods_itemModel> list;

        public List<App_goods_itemModel> getList() {
            return list;
        }

        public void setList(List<App_goods_itemModel> list) {
            this.list = list;
        }


    }
}
