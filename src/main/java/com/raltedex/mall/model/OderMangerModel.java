/*
 * Carries one page of an order list: the outer model keeps a DataBean holding the rows, a has_next
 * value and a wait_ct_count value. Each ListBean row is a shorter form of the detail InfoBean,
 * with the order's summary, totals, action flags and its goods rows. All classes only store and
 * return values; nothing here fetches pages, parses amounts or checks consistency. An unset
 * DataBean or list reads null, so walks through getData() and getList() need null checks.
 */
package com.raltedex.mall.model;

import java.util.List;

/**
 * data is the only state added beyond BaseEmallModel; it stays null until setData() runs.
 */
public class OderMangerModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results; list, has_next and wait_ct_count are set separately, so has_next is not
     * computed from the list's size.
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * has_next and wait_ct_count are ints, not booleans; an unset value reads 0, the same as
         * an explicit 0.
         */
        private int has_next;
        private int wait_ct_count;

        /**
         * Returns the stored list reference, so the caller sees, and can alter, the same rows this
         * page holds.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the given list without copying, so a later call replaces the whole list rather
         * than adding to it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public int getWait_ct_count() {
            return wait_ct_count;
        }

        public void setWait_ct_count(int wait_ct_count) {
            this.wait_ct_count = wait_ct_count;
        }

        /**
         * One order row of the page, carrying a subset of the detail fields, with none of the
         * times, consignee or integral totals that OderDetailModel's InfoBean holds.
         */
        public static class ListBean {
            private int order_id;
            private String order_sn;
            private String order_status_desc;
            /**
             * country here is a String with no country_name beside it, unlike the detail model.
             */
            private String country;
            private String merchant_name;
            private String podcast_nick_name;
            /**
             * Stored as given and not summed from goods_list, so the two can disagree.
             */
            private int count_goods_num;
            /**
             * Amounts are Strings: total_amount "20.00" and shipping_price "5.00" give 25.00 only
             * after parsing, while concatenation would give "20.005.00".
             */
            private String total_amount;
            private String shipping_price;
            private String currency_name;
            /**
             * The six _btn ints and cancel_info are read numerically; each reads 0 if never set.
             */
            private int cancel_btn;
            private int cancel_info;
            private int comment_btn;
            private int receive_btn;
            private int return_btn;
            private int pay_btn;
            private int shipping_btn;
            /**
             * Null until set, which differs from an empty list for code iterating it.
             */
            private List<GoodsListBean> goods_list;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_status_desc() {
                return order_status_desc;
            }

            public void setOrder_status_desc(String order_status_desc) {
                this.order_status_desc = order_status_desc;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public String getPodcast_nick_name() {
                return podcast_nick_name;
            }

            public void setPodcast_nick_name(String podcast_nick_name) {
                this.podcast_nick_name = podcast_nick_name;
            }

            public int getCount_goods_num() {
                return count_goods_num;
            }

            public void setCount_goods_num(int count_goods_num) {
                this.count_goods_num = count_goods_num;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getShipping_price() {
                return shipping_price;
            }

            public void setShipping_price(String shipping_price) {
                this.shipping_price = shipping_price;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public int getCancel_btn() {
                return cancel_btn;
            }

            public void setCancel_btn(int cancel_btn) {
                this.cancel_btn = cancel_btn;
            }

            public int getCancel_info() {
                return cancel_info;
            }

            public void setCancel_info(int cancel_info) {
                this.cancel_info = cancel_info;
            }

            public int getComment_btn() {
                return comment_btn;
            }

            public void setComment_btn(int comment_btn) {
                this.comment_btn = comment_btn;
            }

            public int getReceive_btn() {
                return receive_btn;
            }

            public void setReceive_btn(int receive_btn) {
                this.receive_btn = receive_btn;
            }

            public int getReturn_btn() {
                return return_btn;
            }

            public void setReturn_btn(int return_btn) {
                this.return_btn = return_btn;
            }

            public int getPay_btn() {
                return pay_btn;
            }

            public void setPay_btn(int pay_btn) {
                this.pay_btn = pay_btn;
            }

            public int getShipping_btn() {
                return shipping_btn;
            }

            public void setShipping_btn(int shipping_btn) {
                this.shipping_btn = shipping_btn;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Has the same eight fields as the goods row in OderDetailModel, yet it is a separate
             * class, so one cannot be assigned to the other without copying each field.
             */
            public static class GoodsListBean {
                private String goods_img;
                private String goods_name;
                private String spec_key_name;
                /**
                 * goods_price is text and goods_num an int, so a price of "4.50" times 2 yields
                 * 9.00 only after parsing the price.
                 */
                private String goods_price;
                private int goods_num;
                private int global_purchase_storage_id;
                /**
                 * consumption_integral is a String paired with coin_name on the same row.
                 */
                private String consumption_integral;
                private String coin_name;

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getSpec_key_name() {
                    return spec_key_name;
                }

                public void setSpec_key_name(String spec_key_name) {
                    this.spec_key_name = spec_key_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
                }

                public int getGlobal_purchase_storage_id() {
                    return global_purchase_storage_id;
                }

                public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
                    this.global_purchase_storage_id = global_purchase_storage_id;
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
