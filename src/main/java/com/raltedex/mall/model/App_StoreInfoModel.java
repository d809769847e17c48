/*
 * Holds a store's profile under data as a StoreInfo whose nine fields are all Strings; the classes
 * only store and return values.
 */
package com.raltedex.mall.model;

public class App_StoreInfoModel extends BaseEmallModel {
    /**
     * Null until set.
     */
    private StoreInfo data;

    /**
     * Returns the stored object itself, so changes made through it show in this model.
     */
    public StoreInfo getData() {
        return data;
    }

    public void setData(StoreInfo data) {
        this.data = data;
    }

    /**
     * Nothing is parsed or checked: unset fields are null, and URLs, phone and opening hours stay
     * as raw text for callers to read.
     */
    public static class StoreInfo {
        private String name;
        private String logo_url;
        private String brief_intro;
        /**
         * shop_h5_url, logo_url and business_license_url are separate links; nothing here checks
         * that they are well formed.
         */
        private String shop_h5_url;
        private String business_license_url;
        private String business_category;
        /**
         * Kept as a String, so leading zeros, spaces or a "+" in the number stay as given.
         */
        private String phone;
        private String address;
        /**
         * Free text; no time format is parsed or enforced.
         */
        private String open_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getBrief_intro() {
            return brief_intro;
        }

        public void setBrief_intro(String brief_intro) {
            this.brief_intro = brief_intro;
        }

        public String getShop_h5_url() {
            return shop_h5_url;
        }

        public void setShop_h5_url(String shop_h5_url) {
            this.shop_h5_url = shop_h5_url;
        }

        public String getBusiness_license_url() {
            return business_license_url;
        }

        public void setBusiness_license_url(String business_license_url) {
            this.business_license_url = business_license_url;
        }

        public String getBusiness_category() {
            return business_category;
        }

        public void setBusiness_category(String business_category) {
            this.business_category = business_category;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }
    }
}
