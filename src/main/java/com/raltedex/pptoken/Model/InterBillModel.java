/*
 * Holds integral bill data. The outer class has no state of its own and only nests DataBean, whose
 * String fields are set and read through matching accessors with no checks.
 */
package com.raltedex.pptoken.Model;

/**
 * Integral bill rows.
 */
public class InterBillModel {
    /**
     * One bill row. Each field starts null and stays null until its setter runs, so readers must
     * allow for null.
     */
    public static class DataBean {
        /**
         * Id of the bill, sent to the detail screen.
         */
        private String id;
        private String type;
        /**
         * Kept as text. Any arithmetic on amount or after_balance needs parsing by the caller.
         */
        private String amount;
        /**
         * Stored exactly as given. No parsing or formatting happens here.
         */
        private String create_time;
        private String after_balance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAfter_balance() {
            return after_balance;
        }

        public void setAfter_balance(String after_balance) {
            this.after_balance = after_balance;
        }
    }
}
