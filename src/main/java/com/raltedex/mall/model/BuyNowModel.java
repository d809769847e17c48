/*
 * Holds the reply to a buy-now request. The shared status and message come from the base class,
 * and data wraps one order_info object with the order's id, amount, currency name and a payment
 * flag. Nothing here checks or converts values, so callers read the nested beans only after
 * checking the status.
 */
package com.raltedex.mall.model;

public class BuyNowModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public static class OrderInfoBean {
            private String order_id;
            /**
             * The amount stays as the reply's text and is null until set, so a caller must parse
             * it before any arithmetic.
             */
            private String order_amount;
            private String currency_name;
            /**
             * Held as an int, so it reads 0 until set; this class gives no meaning to any of its
             * values.
             */
            private int pay_success;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public int getPay_success() {
                return pay_success;
            }

            public void setPay_success(int pay_success) {
                this.pay_success = pay_success;
            }
        }
    }
}
