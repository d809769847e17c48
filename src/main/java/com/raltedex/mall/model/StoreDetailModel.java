/*
 * Groups three lists under one data object: store entries, podcast entries and goods entries, each
 * a nested type whose fields are only stored and returned. The class creates no list itself, so
 * each stays null until its setter runs, and the getters return the stored lists themselves. Store
 * and podcast entries share a shop_h5_url and an on-sale count but name their sales count
 * differently, sales_sum and sum_sales.
 */
package com.raltedex.mall.model;

import java.util.List;

public class StoreDetailModel extends BaseEmallModel {
    /**
     * Null until setData runs, so getData().getStore() on a freshly built model throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Nothing here limits how many entries each list holds or promises they are non-empty;
         * code that takes an element by index must check the size first.
         */
        private List<StoreBean> store;
        private List<PodcastBean> podcast;
        private List<GoodsListBean> goods_list;

        public List<StoreBean> getStore() {
            return store;
        }

        public void setStore(List<StoreBean> store) {
            this.store = store;
        }

        public List<PodcastBean> getPodcast() {
            return podcast;
        }

        public void setPodcast(List<PodcastBean> podcast) {
            this.podcast = podcast;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public static class StoreBean {
            /**
             * Strings here are null and ints 0 until set; nothing checks the names or URLs for
             * format.
             */
            private String name;
            private String logo_url;
            private String shop_h5_url;
            private String integral_name;
            /**
             * An int defaulting to 0, so an entry with nothing set reads as zero items on sale
             * rather than unknown.
             */
            private int on_sale_num;
            /**
             * Named sales_sum here but sum_sales in PodcastBean; code reading both types must call
             * getSales_sum on one and getSum_sales on the other.
             */
            private int sales_sum;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }

            public String getShop_h5_url() {
                return shop_h5_url;
            }

            public void setShop_h5_url(String shop_h5_url) {
                this.shop_h5_url = shop_h5_url;
            }

            public String getIntegral_name() {
                return integral_name;
            }

            public void setIntegral_name(String integral_name) {
                this.integral_name = integral_name;
            }

            public int getOn_sale_num() {
                return on_sale_num;
            }

            public void setOn_sale_num(int on_sale_num) {
                this.on_sale_num = on_sale_num;
            }

            public int getSales_sum() {
                return sales_sum;
            }

            public void setSales_sum(int sales_sum) {
                this.sales_sum = sales_sum;
            }
        }

        public static class PodcastBean {
            /**
             * Holds a nickname and head_pic in place of StoreBean's name and logo_url, plus the
             * same link and on-sale count fields.
             */
            private String nickname;
            private String head_pic;
            private String shop_h5_url;
            private int on_sale_num;
            private int sum_sales;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getShop_h5_url() {
                return shop_h5_url;
            }

            public void setShop_h5_url(String shop_h5_url) {
                this.shop_h5_url = shop_h5_url;
            }

            public int getOn_sale_num() {
                return on_sale_num;
            }

            public void setOn_sale_num(int on_sale_num) {
                this.on_sale_num = on_sale_num;
            }

            public int getSum_sales() {
                return sum_sales;
            }

            public void setSum_sales(int sum_sales) {
                this.sum_sales = sum_sales;
            }
        }

        public static class GoodsListBean {
            /**
             * Same nine fields and accessors as ShoppingCategoryDetailModel's GoodsBean, but a
             * distinct type; values have to be copied field by field to pass one where the other
             * is expected.
             */
            private int goods_id;
            private String goods_name;
            private String original_img;
            /**
             * Prices and point amounts are text; this class neither parses nor checks them, so a
             * non-numeric value only surfaces where the text is parsed.
             */
            private String shop_price;
            private String currency_name;
            private String consumption_integral;
            private String coin_name;
            private int sales_sum;
            /**
             * An int that reads as 0 when it was never set.
             */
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
