/*
 * Describes one retail goods entry as a mutable bean with no base class. It combines an int
 * storage id, a list of image paths, and Strings for prices, counts, status and content. The
 * Javadoc sample above shows the expected shape, with image paths as relative strings and prices
 * as text like 7777.00. Accessors store and return values unchanged, so nothing here parses a
 * price or turns a relative path into a full one.
 */
package com.raltedex.yours.model;

import java.util.List;

public class GoodsRetailModel {
    /**
     * pid : 5
     * goods_id : 7777
     * merchant_name : 7777
     * original_img : /Public/upload/goods/thumb/000/000/000/7777_600_600_1554421570_7615.jpg
     * cnName : 时装
     * currency_name : 美利坚合众国
     * goods_name : 7777
     * store_count : 0
     * sales_sum : 1
     * shop_price : 7777.00
     * anchor_commission : 77.77
     * is_add : 1
     * goods_images_list : ["/Public/upload/goods/000/000/000/7777_600_600_1554421570_7615.jpg","/Public/upload/goods/000/000/000/7777_600_600_1554421570_8075.jpg","/Public/upload/goods/000/000/000/7777_600_600_1555328213_6751.jpg"]
     * goods_content :
     * status : 上架
     */
    /**
     * 清仓 status = 100
     */
    private int global_purchase_storage_id;
    /**
     * Apart from global_purchase_storage_id (an int defaulting to 0) and goods_images_list, every
     * field is a String that stays null until set.
     */
    private String currency_name;
    private String coin_name;
    private String consumption_integral;
    /**
     * Null until set, not an empty list, so callers that iterate it must check for null first; in
     * the sample it holds relative paths under /Public/upload/goods/.
     */
    private List<String> goods_images_list;
    private String goods_id;
    private String goods_name;
    private String sales_sum;
    private String shop_price;
    private String anchor_commission;
    private String original_img;
    private String rg_name;
    /**
     * is_add is text, 1 in the sample, so checking it against 1 means comparing the text "1" or
     * parsing it first.
     */
    private String is_add;
    private String goods_content;
    /**
     * status is a String, so the status = 100 case noted above is matched as the text "100".
     */
    private String status;
    /**
     * store_count is text, such as 0 in the sample; parse it before comparing it with a number.
     */
    private String store_count;



    public int getGlobal_purchase_storage_id() {
        return global_purchase_storage_id;
    }

    public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
        this.global_purchase_storage_id = global_purchase_storage_id;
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

    public String getGoods_content() {
        return goods_content;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public String getRg_name() {
        return rg_name;
    }

    public void setRg_name(String rg_name) {
        this.rg_name = rg_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show up in this
     * model.
     */
    public List<String> getGoods_images_list() {
        return goods_images_list;
    }

    public void setGoods_images_list(List<String> goods_images_list) {
        this.goods_images_list = goods_images_list;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(String sales_sum) {
        this.sales_sum = sales_sum;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getAnchor_commission() {
        return anchor_commission;
    }

    public void setAnchor_commission(String anchor_commission) {
        this.anchor_commission = anchor_commission;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getIs_add() {
        return is_add;
    }

    public void setIs_add(String is_add) {
        this.is_add = is_add;
    }
}
