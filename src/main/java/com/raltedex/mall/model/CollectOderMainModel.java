/*
 * Models one page of the collect order list: data holds the orders and a has_next int, and each
 * order nests its goods. Nothing here tracks a page number or merges pages; has_next only records
 * what the reply said. Each order carries summary fields such as status text, item count and
 * total, which are stored as received rather than worked out from the goods list.
 */
package com.raltedex.mall.model;

import java.util.List;

public class CollectOderMainModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * An int rather than a boolean, so it reads 0 until set. If paging tests it as nonzero, a
         * reply that omits it ends paging.
         */
        private int has_next;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        /**
         * Summary row for one order. receive_btn and shipping_btn are int flags with the same
         * default of 0 as has_next.
         */
        public static class ListBean {
            private int ct_order_id;
            private String ct_order_sn;
            private String order_status_desc;
            private int receive_btn;
            private int shipping_btn;
            private String currency_name;
            /**
             * count_goods_num is kept as it was sent and is not summed from goods_list. For
             * example, two goods lines with goods_num 1 and 2 need not give a count_goods_num of
             * 3; whatever was set is returned.
             */
            private int count_goods_num;
            /**
             * The total is text next to currency_name, so parse it before any arithmetic.
             */
            private String total_amount;
            private List<GoodsListBean> goods_list;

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

            public String getOrder_status_desc() {
                return order_status_desc;
            }

            public void setOrder_status_desc(String order_status_desc) {
                this.order_status_desc = order_status_desc;
            }

            public int getReceive_btn() {
                return receive_btn;
            }

            public void setReceive_btn(int receive_btn) {
                this.receive_btn = receive_btn;
            }

            public int getShipping_btn() {
                return shipping_btn;
            }

            public void setShipping_btn(int shipping_btn) {
                this.shipping_btn = shipping_btn;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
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

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Goods line in the summary list. It has the same five fields as the detail reply's
             * goods bean but is a separate class that must be changed on its own.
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
        }
    }
}
