/*
 * Describes a search response as a BaseEmallModel subclass whose DataBean holds three result
 * lists: goods, merchants and podcasts. Merchant entries reuse DataBean.GoodsListBean for their
 * goods, while podcast entries declare their own smaller GoodsListBean that adds a podcast_id
 * field. The paging flag has_next_page and currency_name sit beside the lists at DataBean level.
 * All types are mutable holders with no logic.
 */
package com.raltedex.mall.model;

import java.util.List;

public class MallSerchModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * has_next_page is an int rather than a boolean and reads 0 until set. Nothing here
         * restricts it to 0 or 1.
         */
        private int has_next_page;
        /**
         * currency_name appears once for the whole result, while each goods entry carries its own
         * coin_name. No code here links the two.
         */
        private String currency_name;
        /**
         * The three lists start null and are set independently, so a response may fill any of
         * them. A reader has to null-check each one before iterating.
         */
        private List<GoodsListBean> goods_list;
        private List<MerchantListBean> merchant_list;
        private List<PodcastListBean> podcast_list;

        public int getHas_next_page() {
            return has_next_page;
        }

        public void setHas_next_page(int has_next_page) {
            this.has_next_page = has_next_page;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through the result change this
         * DataBean. Every other list getter in this file behaves the same.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<MerchantListBean> getMerchant_list() {
            return merchant_list;
        }

        public void setMerchant_list(List<MerchantListBean> merchant_list) {
            this.merchant_list = merchant_list;
        }

        public List<PodcastListBean> getPodcast_list() {
            return podcast_list;
        }

        public void setPodcast_list(List<PodcastListBean> podcast_list) {
            this.podcast_list = podcast_list;
        }

        /**
         * Top-level goods entry for search results, also used as the element type of
         * MerchantListBean.goods_list. Adding a field here changes both uses at once.
         */
        public static class GoodsListBean {
            private int goods_id;
            private String goods_name;
            private String goods_img;
            /**
             * shop_price and consumption_integral are text, so numeric sorting needs parsing.
             * sales_sum is an int that reads 0 until set.
             */
            private String shop_price;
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

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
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

        /**
         * Merchant result with its own sales_sum int, kept apart from the per-goods sales_sum
         * values. Nothing here totals the goods list into it.
         */
        public static class MerchantListBean {
            private int merchant_id;
            private String name;
            private String logo_url;
            private int sales_sum;
            /**
             * Here GoodsListBean resolves to DataBean.GoodsListBean, because MerchantListBean
             * declares no nested type of that name.
             */
            private List<GoodsListBean> goods_list;

            public int getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(int merchant_id) {
                this.merchant_id = merchant_id;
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

            public int getSales_sum() {
                return sales_sum;
            }

            public void setSales_sum(int sales_sum) {
                this.sales_sum = sales_sum;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }
        }

        /**
         * Podcast result that mirrors MerchantListBean in shape, with podcast_id, nick_name and
         * head_image in place of the merchant fields.
         */
        public static class PodcastListBean {
            private int podcast_id;
            private String nick_name;
            private String head_image;
            private int sales_sum;
            /**
             * Inside PodcastListBean, the simple name GoodsListBean resolves to the nested
             * PodcastListBean.GoodsListBean declared below, which shadows DataBean.GoodsListBean.
             * This list therefore holds the five-field type, and a list of DataBean.GoodsListBean
             * cannot be passed to setGoods_list.
             */
            private List<GoodsListBean> goods_list;

            public int getPodcast_id() {
                return podcast_id;
            }

            public void setPodcast_id(int podcast_id) {
                this.podcast_id = podcast_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public int getSales_sum() {
                return sales_sum;
            }

            public void setSales_sum(int sales_sum) {
                this.sales_sum = sales_sum;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Smaller goods type that has no goods_name, shop_price or sales_sum but does have
             * podcast_id. It is a separate type from DataBean.GoodsListBean, so code handling both
             * needs separate paths or a conversion.
             */
            public static class GoodsListBean {
                private int goods_id;
                /**
                 * The per-goods podcast_id is stored independently of the enclosing
                 * PodcastListBean.podcast_id. Nothing here checks that they match.
                 */
                private int podcast_id;
                private String goods_img;
                private String consumption_integral;
                private String coin_name;

                public int getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public int getPodcast_id() {
                    return podcast_id;
                }

                public void setPodcast_id(int podcast_id) {
                    this.podcast_id = podcast_id;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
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
