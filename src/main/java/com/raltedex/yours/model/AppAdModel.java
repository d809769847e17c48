package com.raltedex.yours.model;

import com.raltedex.mall.model.BaseEmallModel;

/**
 * Mall API reply of Mapi/ad/getAllAd. AdManager stores data as it came and later parses it
 * as a map from ad type name to a list of AdModel.
 */
public class AppAdModel extends BaseEmallModel {
    /**
     * Kept as JSON text: fastjson writes an object value into a String field as its JSON.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
