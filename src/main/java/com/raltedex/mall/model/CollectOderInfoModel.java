/*
 * Models the detail reply for one collect order. data wraps an info object that holds ids,
 * consignee and phone, status, total, country, button flags, time strings, cancel data, a goods
 * list and a price-breakdown list. Everything is plain storage, the getters hand out stored
 * references, and no field is worked out from another. A reader goes getData, getInfo, then the
 * wanted field, and each nested step may be null until set. The price breakdown is a list of name
 * and value pairs rather than fixed fields, so the number of lines depends on the reply.
 */
package com.raltedex.mall.model;

import java.util.List;

public class CollectOderInfoModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            /**
             * ct_order_id and ct_order_sn are set separately, and nothing here checks that they
             * describe the same order.
             */
            private int ct_order_id;
            private String ct_order_sn;
            private String consignee;
            /**
             * The region code and the number are held in two fields, so a caller that shows the
             * full number joins them itself in whatever format it needs.
             */
            private String mobile_rg_code;
            private String mobile;
            private String order_status_desc;
            /**
             * The status code is a string, not an int, so a test on it must use equals on the text
             * rather than ==.
             */
            private String order_status_code;
            /**
             * The total stays as text beside its currency name. Parse it before any sum and keep
             * the two together when showing them.
             */
            private String total_amount;
            private String currency_name;
            private String country_name;
            /**
             * This info string is a field of InfoBean and is a different thing from DataBean's
             * info object, so take care not to mix up the two getters.
             */
            private String info;
            /**
             * shipping_btn and receive_btn are int flags that read 0 until set; this class gives
             * no meaning to any of their values.
             */
            private int shipping_btn;
            private int receive_btn;
            /**
             * dead_line and wait_receive_time are ints, unlike the time strings below, so they can
             * be used in arithmetic directly; their unit is not stated here.
             */
            private int dead_line;
            private int wait_receive_time;
            /**
             * Each time is kept as the reply's text with no parsing, and any of them may be null
             * until set.
             */
            private String pay_time;
            private String pay_name;
            private String shipping_time;
            private String confirm_time;
            private String cancel_time;
            /**
             * The cancel text is independent of cancel_time; this class does not require one when
             * the other is set.
             */
            private String cancel_msg;
            /**
             * Both lists are returned as held, so a caller's changes reach this model, and each is
             * null until set.
             */
            private List<GoodsListBean> goods_list;
            private List<CtPriceInfoBean> ct_price_info;

            public int getCt_order_id() {
                return ct_order_id;
            }

            public void setCt_order_id(int ct_order_id) {
                this.ct_order_id = ct_order_id;
            }

            public String getCt_order_sn() {
                return ct_order_sn;
            }

            public void setCt_order_sn(String ct_order_sn) {
                this.ct_order_sn = ct_order_sn;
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

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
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

            public int getShipping_btn() {
                return shipping_btn;
            }

            public void setShipping_btn(int shipping_btn) {
                this.shipping_btn = shipping_btn;
            }

            public int getReceive_btn() {
                return receive_btn;
            }

            public void setReceive_btn(int receive_btn) {
                this.receive_btn = receive_btn;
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

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            public List<CtPriceInfoBean> getCt_price_info() {
                return ct_price_info;
            }

            public void setCt_price_info(List<CtPriceInfoBean> ct_price_info) {
                this.ct_price_info = ct_price_info;
            }

            /**
             * Goods line for this detail view. It has the same five fields as the order list's
             * goods bean but is a separate class, so a change to one is not reflected in the
             * other.
             */
            public static class GoodsListBean {
                private String goods_img;
                private String goods_name;
                private String spec_key_name;
                private String goods_price;
                private int goods_num;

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
            }

            /**
             * One line of the price breakdown: a label and a value, both strings and shown as
             * given. Nothing sums these values or checks them against total_amount.
             */
            public static class CtPriceInfoBean {
                private String item_name;
                private String item_value;

                public String getItem_name() {
                    return item_name;
                }

                public void setItem_name(String item_name) {
                    this.item_name = item_name;
                }

                public String getItem_value() {
                    return item_value;
                }

                public void setItem_value(String item_value) {
                    this.item_value = item_value;
                }
            }
        }
    }
}
