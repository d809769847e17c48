/*
 * Nested beans mirror the reply: data wraps a balance and a list of options, each with an id and
 * two amounts. The balance and amounts are kept as String text, so callers must convert them
 * before any arithmetic and handle text that does not parse.
 */
package com.raltedex.live.model;

import com.raltedex.mall.model.BaseEmallModel;

import java.util.List;

/**
 * Mall API reply of Mapi/exchange/lists and Mapi/exchange/exchange: the SGBC balance and the
 * SGBC to diamonds options.
 */
public class PopSGBCModel extends BaseEmallModel {
    /**
     * Null until set, so both getData() and getLists() need null checks before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Text, not a number: formatting from the server, such as decimal places, is kept as
         * received.
         */
        private String balance;
        private List<ListsBean> lists;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One option; its id is an int while both amounts are text.
         */
        public static class ListsBean {
            private int id;
            private String conversion_amount;
            private String be_conversion_amount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getConversion_amount() {
                return conversion_amount;
            }

            public void setConversion_amount(String conversion_amount) {
                this.conversion_amount = conversion_amount;
            }

            public String getBe_conversion_amount() {
                return be_conversion_amount;
            }

            public void setBe_conversion_amount(String be_conversion_amount) {
                this.be_conversion_amount = be_conversion_amount;
            }
        }
    }
}
