/*
 * Holds one goods entry as a mutable bean, with a getter and a setter for each field that store
 * and return values unchanged. It is Serializable with a fixed serialVersionUID of 0, so under
 * Java serialization a stream written before fields were added or removed still loads: unknown
 * fields are skipped and absent ones take their defaults. Prices, counts and the other figures are
 * kept as text, so nothing here parses or checks them.
 */
package com.raltedex.yours.model;

import java.io.Serializable;

public class App_goods_itemModel implements Serializable {

    /**
     * coin_name : 代币
     * consumption_integral : 15.00
     */
    static final long serialVersionUID = 0;
    /**
     * The only int field: it defaults to 0 when never set, while every String field below stays
     * null until set.
     */
    private int global_purchase_storage_id;
    private String rg_name;
    /**
     * Amounts such as this one and shop_price are held as text, like the 15.00 in the sample
     * above, so callers parse them before any arithmetic; a null or non-numeric value fails at
     * that parse, not here.
     */
    private String consumption_integral;
    private String shop_price;
    private String goods_id;
    private String goods_name;
    private String anchor_commission; //点评
    private String feedback_integral; //花钱榜
    private String merchant_name; //商家
    private String cnName; //品类
    private String currency_name; //国家
    private String coin_name; //代币
    private String original_img;
    private String sales_sum; //人次
    private String url; // 商品链接

    public String getRg_name() {
        return rg_name;
    }

    public void setRg_name(String rg_name) {
        this.rg_name = rg_name;
    }

    public int getGlobal_purchase_storage_id() {
        return global_purchase_storage_id;
    }

    public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
        this.global_purchase_storage_id = global_purchase_storage_id;
    }

    public String getConsumption_integral() {
        return consumption_integral;
    }

    /**
     * Setters store exactly what they are given, with no check, so null or empty strings pass
     * through unchanged.
     */
    public void setConsumption_integral(String consumption_integral) {
        this.consumption_integral = consumption_integral;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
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

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
