/*
 * Holds the mall exchange detail reply: whatever BaseEmallModel carries plus a data object of
 * seven strings. Unlike the BaseActModel replies, the detail sits under a field named data, so
 * readers go through getData first.
 */
package com.raltedex.yours.model;

import com.raltedex.mall.model.BaseEmallModel;

/**
 * Mall API reply of Mapi/exchange/exchange_detail.
 */
public class DiamondSGBCDetailModel extends BaseEmallModel {
    /**
     * Null until set; check it before reading the fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String create_time;
        private String type_text;
        private String coin_type;
        /**
         * Amount and balance are text, shown as given; parse them before any arithmetic, which
         * throws on a non-numeric value.
         */
        private String amount;
        private String balance;
        /**
         * The exchange's own state as text, apart from anything BaseEmallModel holds.
         */
        private String status;
        /**
         * Free text that may be null when not sent.
         */
        private String remark;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getCoin_type() {
            return coin_type;
        }

        public void setCoin_type(String coin_type) {
            this.coin_type = coin_type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
