/*
 * Carries the bill detail reply as a plain bean: whatever BaseActModel holds, plus one nested
 * BillDetailModel whose values are all strings. There is no logic here. A reader takes
 * bill_detail, reads its fields, and uses the type code to pick which of the optional fields to
 * show.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of the bill detail request.
 */
public class App_BillDetailModel extends BaseActModel {
    /**
     * Stays null until set, so a caller that reads fields off it without a check throws
     * NullPointerException when the reply lacks a detail.
     */
    private BillDetailModel bill_detail;

    public BillDetailModel getBill_detail() {
        return bill_detail;
    }

    public void setBill_detail(BillDetailModel bill_detail) {
        this.bill_detail = bill_detail;
    }

    /**
     * Static, so it needs no enclosing instance; every field starts as null.
     */
    public static class BillDetailModel {
        private String create_time;
        private String type_text;
        private String currency_type;
        /**
         * Amount and balance are text, not numbers. They can be shown as given, but any sum or
         * comparison needs parsing first, which throws on a non-numeric value.
         */
        private String amount;
        private String balance;
        /**
         * The bill's own state as text, kept apart from anything BaseActModel holds.
         */
        private String status;
        /**
         * Text code that chooses the extra rows: "1" transfer, "3" order, "4" withdrawal,
         * "9" and "15" pay mode.
         */
        private String type;
        /**
         * Only some type codes use these four fields, so treat each of them as possibly null or
         * empty.
         */
        private String into_account;
        private String order_id;
        private String cash_account;
        private String remark;
        private String pay_mode;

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

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInto_account() {
            return into_account;
        }

        public void setInto_account(String into_account) {
            this.into_account = into_account;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCash_account() {
            return cash_account;
        }

        public void setCash_account(String cash_account) {
            this.cash_account = cash_account;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPay_mode() {
            return pay_mode;
        }

        public void setPay_mode(String pay_mode) {
            this.pay_mode = pay_mode;
        }
    }
}
