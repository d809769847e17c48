/*
 * Plain holder for one ad entry with an int media_type and two String fields, ad_link and ad_code.
 * Unlike most sibling models it extends no base class.
 */
package com.raltedex.mall.model;

public class MallAdListModel {
    private int media_type;
    private String ad_link;
    private String ad_code;

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }
}
