/*
 * Describes one managed goods entry as a mutable bean with no base class: an int storage id, then
 * Strings for prices, counts, names, status and an image path. Each field has a getter and a
 * setter that store and return values unchanged. Because counts and prices are text, any stock
 * check or sum needs parsing first.
 */
package com.raltedex.yours.model;

public class GoodManagerModel {

    /**
     * 清仓 status = 100
     */
    private int global_purchase_storage_id;
    /**
     * Only global_purchase_storage_id above is an int, and it defaults to 0; this and every other
     * field is a String that stays null until set.
     */
    private String consumption_integral;
    /**
     * Being a String, it has to be parsed before the check against zero: for example "3" parses to
     * 3, which is above 0, while null or empty text fails to parse and must be handled first.
     */
    private String store_count; //大于0，库存未售磬
    /**
     * sell_number is kept apart from store_count and sales_sum, and none of them is computed from
     * the others here.
     */
    private String sell_number; //出售数量
    private String anchor_commission; //点评
    private String feedback_integral; //花钱榜
    private String pid;
    private String goods_id;
    private String goods_name;
    private String shop_price;
    private String merchant_name; //商家
    private String cnName; //品类
    private String currency_name; //国家
    private String coin_name; //代币
    private String original_img;
    private String sales_sum; //人次
    /**
     * status is a String, so the status = 100 case noted above has to be matched as the text
     * "100", not as an int.
     */
    private String status;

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

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public String getSell_number() {
        return sell_number;
    }

    public void setSell_number(String sell_number) {
        this.sell_number = sell_number;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getFeedback_integral() {
        return feedback_integral;
    }

    public void setFeedback_integral(String feedback_integral) {
        this.feedback_integral = feedback_integral;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(String sales_sum) {
        this.sales_sum = sales_sum;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any text, so a value outside the known codes is stored without complaint.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
