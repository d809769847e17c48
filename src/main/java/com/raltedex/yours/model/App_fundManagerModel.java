/*
 * Response pairing one FundManagerModel in data with currency id, total and currency name strings,
 * all stored and returned without checks.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_fundManagerModel extends BaseActModel {

    /**
     * data":{"data":[
     */
    private FundManagerModel data;
    /**
     * currency_id and currency_name are separate fields with no check that they match.
     */
    private String currency_id;
    /**
     * total is a String, so summing or comparing it needs a parse first.
     */
    private String total;
    private String currency_name;

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public FundManagerModel getData() {
        return data;
    }

    public void setData(FundManagerModel data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }
}
