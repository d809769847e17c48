/*
 * Holds one spec result under data: an item id, a price kept as text and a store count, each
 * stored and returned unchanged.
 */
package com.raltedex.mall.model;

public class MallSpecsResultModel extends BaseEmallModel {
    private SpecsResultModel data;

    public SpecsResultModel getData() {
        return data;
    }

    public void setData(SpecsResultModel data) {
        this.data = data;
    }

    /**
     * Price stays a String, so any sum or comparison needs the caller to parse it first; an int
     * never set reads 0.
     */
    public static class SpecsResultModel {
        private int item_id;
        private String price;
        private int store_count;

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStore_count() {
            return store_count;
        }

        public void setStore_count(int store_count) {
            this.store_count = store_count;
        }
    }
}
