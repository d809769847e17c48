/*
 * Holds a list of stores, each with an id, name, logo address, a goods count and a list of goods
 * entries. Each goods entry carries an id, an image address and a price-like value with its coin
 * name, both as text. The beans only store and return values, with no checks or derived fields.
 */
package com.raltedex.mall.model;

import java.util.List;

public class EpBoutiqueModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<StoreInfoBean> store_info;

        public List<StoreInfoBean> getStore_info() {
            return store_info;
        }

        public void setStore_info(List<StoreInfoBean> store_info) {
            this.store_info = store_info;
        }

        public static class StoreInfoBean {
            private int id;
            private String name;
            private String logo_url;
            /**
             * Stored separately from goods_list, so it need not equal goods_list.size(); for
             * example, a store could report 40 while carrying 6 entries.
             */
            private int goods_num;
            private List<GoodsListBean> goods_list;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Shares its simple name with other GoodsListBean classes in this package but is an
             * unrelated type, so imports must name StoreInfoBean.GoodsListBean explicitly.
             */
            public static class GoodsListBean {
                private int goods_id;
                private String original_img;
                /**
                 * Text rather than a number, so formatting and any arithmetic are left to the
                 * caller.
                 */
                private String consumption_integral;
                private String coin_name;

                public int getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public String getOriginal_img() {
                    return original_img;
                }

                public void setOriginal_img(String original_img) {
                    this.original_img = original_img;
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
            }
        }
    }
}
