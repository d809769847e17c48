/*
 * Plain holder for one goods list entry: two ints (goods_id and global_purchase_storage_id) and
 * seven Strings, with no base class, no validation and no derived values. Each getter returns
 * exactly what the matching setter last stored.
 */
package com.raltedex.mall.model;

public class MallGoodsListModel {
    private int goods_id;
    private String goods_name;
    private String goods_img;
    /**
     * shop_price and consumption_integral are Strings, so sorting or summing entries by them needs
     * parsing, and the caller has to handle a null or non-numeric value.
     */
    private String shop_price;
    private String consumption_integral;
    private String coin_name;
    /**
     * Reads 0 when never set, the same value an explicit zero gives, so a caller cannot tell the
     * two apart.
     */
    private int global_purchase_storage_id;
    private String recommend;
    private String goods_remark;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getConsumption_integral() {
        return consumption_integral;
    }

    public void setConsumption_integral(String consumption_integral) {
        this.consumption_integral = consumption_integral;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public int getGlobal_purchase_storage_id() {
        return global_purchase_storage_id;
    }

    public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
        this.global_purchase_storage_id = global_purchase_storage_id;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public void setGoods_remark(String goods_remark) {
        this.goods_remark = goods_remark;
    }
}
