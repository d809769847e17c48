/*
 * Carries a list of goods entries under a data object; each entry keeps an id, name, image, price,
 * points and sales values exactly as set, with no parsing or checks. The goods entry has the same
 * fields as StoreDetailModel's GoodsListBean but is a separate type, so one cannot be passed where
 * the other is expected without copying field by field.
 */
package com.raltedex.mall.model;

import java.util.List;

public class ShoppingCategoryDetailModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setGoods runs, not an empty list; getGoods returns this same reference, so
         * callers must check for null before iterating.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean {
            /**
             * Ints default to 0 when never set, so an unset id cannot be told apart from an id of
             * 0.
             */
            private int goods_id;
            private String goods_name;
            private String original_img;
            /**
             * Money and point amounts are held as text, not numbers; this class never checks that
             * the text is numeric, so a bad value only shows up where some caller parses it.
             */
            private String shop_price;
            private String currency_name;
            private String consumption_integral;
            private String coin_name;
            private int sales_sum;
            private int global_purchase_storage_id;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public String getConsumption_integral() {
                return consumption_integral;
            }

            public void setConsumption_integral(String consumption_integral) {
                this.consumption_integral = consumption_integral;
            }

            public String getCoin_name() {
                return coin_name;
            }

            public void setCoin_name(String coin_name) {
                this.coin_name = coin_name;
            }

            public int getSales_sum() {
                return sales_sum;
            }

            public void setSales_sum(int sales_sum) {
                this.sales_sum = sales_sum;
            }

            public int getGlobal_purchase_storage_id() {
                return global_purchase_storage_id;
            }

            public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
                this.global_purchase_storage_id = global_purchase_storage_id;
            }
        }
    }
}
