package com.nordetia.jubaosdk.data.bean;

/**
 * Answer of a new-API payment: its "result" part is read as a ResultBean.
 */
public class NewApiPayResponse {

    /**
     * For a web channel, the address of the pay page.
     */
    public static class ResultBean {
        private String payurl;

        public String getPayurl() {
            return payurl;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }
    }
}
