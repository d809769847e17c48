/*
 * Wraps one shipment record in a BaseEmallModel response: data holds shipping_name, shipping_logo,
 * invoice_no and h5_url, each a String that is null until set.
 */
package com.raltedex.mall.model;

public class LogisticsDataModel extends BaseEmallModel {

    private LogisticsInfoModel data;

    public LogisticsInfoModel getData() {
        return data;
    }

    public void setData(LogisticsInfoModel data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance keeps a reference to an enclosing
     * LogisticsDataModel and cannot be created without one.
     */
    public class LogisticsInfoModel {
        private String shipping_name;
        private String shipping_logo;
        private String invoice_no;
        private String h5_url;

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_logo() {
            return shipping_logo;
        }

        public void setShipping_logo(String shipping_logo) {
            this.shipping_logo = shipping_logo;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
