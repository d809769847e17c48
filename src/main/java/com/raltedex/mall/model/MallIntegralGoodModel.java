/*
 * Wraps one page of goods: a BaseEmallModel subclass whose data holds a list of IntegralGoodModel
 * entries and a has_next flag.
 */
package com.raltedex.mall.model;

import java.util.List;

public class MallIntegralGoodModel extends BaseEmallModel {
    private MallIntegralGoodDataModel data;

    public MallIntegralGoodDataModel getData() {
        return data;
    }

    public void setData(MallIntegralGoodDataModel data) {
        this.data = data;
    }

    public static class MallIntegralGoodDataModel {
        private List<IntegralGoodModel> goods_list;
        private boolean has_next;

        public List<IntegralGoodModel> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<IntegralGoodModel> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * The getter is named getHas_next, not isHas_next. has_next reads false until set, so a
         * page built without the flag reports no next page.
         */
        public boolean getHas_next() {
            return has_next;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }
    }
}
