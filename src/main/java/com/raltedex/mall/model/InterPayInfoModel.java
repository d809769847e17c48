/*
 * Holds a response whose only payload, DataBean, carries five text values: balance, integral_name,
 * name, logo_url and amount. The class extends BaseEmallModel and adds just the data field with
 * its getter and setter.
 */
package com.raltedex.mall.model;

public class InterPayInfoModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here is a String, including balance and amount, so any arithmetic on them needs
     * the caller to parse the text first. All five stay null until set.
     */
    public static class DataBean {
        private String balance;
        private String integral_name;
        private String name;
        private String logo_url;
        private String amount;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIntegral_name() {
            return integral_name;
        }

        public void setIntegral_name(String integral_name) {
            this.integral_name = integral_name;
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
