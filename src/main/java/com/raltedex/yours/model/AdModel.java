/*
 * Plain data holder for one advertisement record, with a getter and setter per field and no logic.
 */
package com.raltedex.yours.model;

public class AdModel {

    /**
     * business_id : a1dae1aef53b4e65800642f86d74c394
     * International_code : 4
     * ad_name : LUCKY PICK
     * ad_link :
     * position_code : 2
     */

    private String business_id;
    /**
     * Kept as int, while position_code, another code, is kept as a String.
     */
    private int international_code;
    private String ad_name;
    private String ad_link;
    /**
     * Image URL field, not among the keys in the sample record above.
     */
    private String ad_img_url;
    private String position_code;

    /**
     * Getters return stored values as they are; nothing is defaulted or checked.
     */
    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public int getInternational_code() {
        return international_code;
    }

    public void setInternational_code(int international_code) {
        this.international_code = international_code;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getPosition_code() {
        return position_code;
    }

    public void setPosition_code(String position_code) {
        this.position_code = position_code;
    }
}
