/*
 * Carries the detail of one order as a plain nested holder: the outer model keeps a DataBean,
 * which keeps an InfoBean, which keeps the order's fields plus a list of GoodsListBean rows.
 * Nothing here fetches, parses or checks values; each setter stores its argument and each getter
 * returns it as is. Reaching an order field means walking getData(), then getInfo(), and either
 * link may be null when never set. Money and point amounts are Strings, so callers must parse them
 * before doing arithmetic.
 */
package com.raltedex.mall.model;

import java.util.List;

/**
 * data is the only state added to what BaseEmallModel holds; getData() returns null until
 * setData() is called.
 */
public class OderDetailModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps a single InfoBean with no other state, so every order field sits one level deeper than
     * data.
     */
    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * One order's header, totals, times, action flags and goods, all as independent fields
         * with no rules tying them together; count_goods_num, for one, is stored as given rather
         * than derived from goods_list.
         */
        public static class InfoBean {
            /**
             * A primitive int, so when never set it reads 0, which cannot be told apart from a
             * real 0.
             */
            private int order_id;
            /**
             * Kept as a String beside order_id; the two are separate fields and nothing links one
             * to the other.
             */
            private String order_sn;
            /**
             * Times such as add_time stay Strings in whatever format they were set with; no date
             * parsing happens here.
             */
            private String add_time;
            private String consignee;
            /**
             * mobile_rg_code and mobile are kept apart; nothing here joins them.
             */
            private String mobile_rg_code;
            private String mobile;
            /**
             * country and country_name are both Strings set independently; nothing keeps them
             * consistent.
             */
            private String country;
            private String country_name;
            /**
             * This String field shares the name info with DataBean's InfoBean field but sits one
             * level lower; getInfo() here returns a String, not an InfoBean.
             */
            private String info;
            /**
             * Both status fields are Strings set independently; comparing the code needs equals(),
             * since == compares references.
             */
            private String order_status_desc;
            private String order_status_code;
            private String merchant_name;
            private String podcast_nick_name;
            /**
             * Stored as set and not summed from the goods_num of each row in goods_list, so the
             * two can differ.
             */
            private int count_goods_num;
            /**
             * Amounts are Strings: total_amount "12.50" and shipping_price "3.00" give 15.50 only
             * after parsing, for example with BigDecimal, while concatenating them gives
             * "12.503.00".
             */
            private String total_amount;
            private String shipping_price;
            private String currency_name;
            private String user_note;
            /**
             * prom_type is a bare int with no named constants here; unset it reads 0.
             */
            private int prom_type;
            /**
             * Each integral count is a String like the amounts, so it needs parsing before
             * arithmetic.
             */
            private String count_merchant_integral;
            private String count_feedback_integral;
            private String feedback_integral_name;
            private String count_consumption_integral;
            /**
             * coin_name appears both here and on each goods row, and the two are set
             * independently.
             */
            private String coin_name;
            /**
             * dead_line and wait_receive_time are ints with no unit stated in this code; unset
             * they read 0.
             */
            private int dead_line;
            private int wait_receive_time;
            /**
             * The six _btn fields and cancel_info are ints rather than booleans, so callers
             * compare them numerically; a field never set reads 0.
             */
            private int cancel_btn;
            private int cancel_info;
            private int comment_btn;
            private int receive_btn;
            private int return_btn;
            private int pay_btn;
            private int shipping_btn;
            /**
             * The pay, shipping, confirm and cancel times are Strings and stay null when never
             * set, so check for null before formatting.
             */
            private String pay_time;
            private String pay_name;
            private String shipping_time;
            private String confirm_time;
            private String cancel_time;
            private String cancel_msg;
            /**
             * Stays null until setGoods_list is called; a null list and an empty list are
             * different states for code iterating it.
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

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile_rg_code() {
                return mobile_rg_code;
            }

            public void setMobile_rg_code(String mobile_rg_code) {
                this.mobile_rg_code = mobile_rg_code;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getCountry_name() {
                return country_name;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getOrder_status_desc() {
                return order_status_desc;
            }

            public void setOrder_status_desc(String order_status_desc) {
                this.order_status_desc = order_status_desc;
            }

            public String getOrder_status_code() {
                return order_status_code;
            }

            public void setOrder_status_code(String order_status_code) {
                this.order_status_code = order_status_code;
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

            /**
             * user_note is stored as given, with no length or content check.
             */
            public String getUser_note() {
                return user_note;
            }

            public void setUser_note(String user_note) {
                this.user_note = user_note;
            }

            public int getProm_type() {
                return prom_type;
            }

            public void setProm_type(int prom_type) {
                this.prom_type = prom_type;
            }

            public String getCount_merchant_integral() {
                return count_merchant_integral;
            }

            public void setCount_merchant_integral(String count_merchant_integral) {
                this.count_merchant_integral = count_merchant_integral;
            }

            public String getCount_feedback_integral() {
                return count_feedback_integral;
            }

            public void setCount_feedback_integral(String count_feedback_integral) {
                this.count_feedback_integral = count_feedback_integral;
            }

            public String getFeedback_integral_name() {
                return feedback_integral_name;
            }

            public void setFeedback_integral_name(String feedback_integral_name) {
                this.feedback_integral_name = feedback_integral_name;
            }

            public String getCount_consumption_integral() {
                return count_consumption_integral;
            }

            public void setCount_consumption_integral(String count_consumption_integral) {
                this.count_consumption_integral = count_consumption_integral;
            }

            public String getCoin_name() {
                return coin_name;
            }

            public void setCoin_name(String coin_name) {
                this.coin_name = coin_name;
            }

            public int getDead_line() {
                return dead_line;
            }

            public void setDead_line(int dead_line) {
                this.dead_line = dead_line;
            }

            public int getWait_receive_time() {
                return wait_receive_time;
            }

            public void setWait_receive_time(int wait_receive_time) {
                this.wait_receive_time = wait_receive_time;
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

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public String getPay_name() {
                return pay_name;
            }

            public void setPay_name(String pay_name) {
                this.pay_name = pay_name;
            }

            public String getShipping_time() {
                return shipping_time;
            }

            public void setShipping_time(String shipping_time) {
                this.shipping_time = shipping_time;
            }

            public String getConfirm_time() {
                return confirm_time;
            }

            public void setConfirm_time(String confirm_time) {
                this.confirm_time = confirm_time;
            }

            public String getCancel_time() {
                return cancel_time;
            }

            public void setCancel_time(String cancel_time) {
                this.cancel_time = cancel_time;
            }

            public String getCancel_msg() {
                return cancel_msg;
            }

            public void setCancel_msg(String cancel_msg) {
                this.cancel_msg = cancel_msg;
            }

            /**
             * Returns the stored list itself, so changes the caller makes to it are seen through
             * this InfoBean too.
             */
            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * Stores the passed reference without copying, so later changes to that list by the
             * caller show up here.
             */
            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * One goods row of the order; its eight fields match the goods row type in
             * OderMangerModel, but the two classes are distinct and not interchangeable.
             */
            public static class GoodsListBean {
                private String goods_img;
                private String goods_name;
                private String spec_key_name;
                /**
                 * goods_price is a String while goods_num is an int: a price of "9.90" times 3
                 * gives 29.70 only after parsing the price.
                 */
                private String goods_price;
                private int goods_num;
                private int global_purchase_storage_id;
                /**
                 * consumption_integral is text like the amounts, paired with coin_name on the same
                 * row.
                 */
                private String consumption_integral;
                private String coin_name;

                /**
                 * goods_img is a String stored unchanged; nothing here loads or checks it.
                 */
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

                /**
                 * spec_key_name is a single String per row and is not split into parts here.
                 */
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
