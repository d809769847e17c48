/*
 * Holds one page of saved addresses: DataBean carries the list and a has_next value, and each
 * AddressListsBean is one address with its region codes and names. None of the classes contain
 * logic; each getter returns the field its setter last stored.
 */
package com.raltedex.mall.model;

import java.io.Serializable;
import java.util.List;

public class AddressModel extends BaseEmallModel {
    /**
     * Null until set, as are the list and every String field below.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null or empty; nothing here replaces a missing list with an empty one.
         */
        private List<AddressListsBean> address_lists;
        /**
         * An int rather than a boolean; left unset it is 0.
         */
        private int has_next;

        /**
         * Returns the stored list itself, so changes made through it show in this object.
         */
        public List<AddressListsBean> getAddress_lists() {
            return address_lists;
        }

        public void setAddress_lists(List<AddressListsBean> address_lists) {
            this.address_lists = address_lists;
        }

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        /**
         * Serializable because ChooseAddressActivity hands it to EditAddressActivity as an intent extra.
         */
        public static class AddressListsBean implements Serializable {
            /**
             * With no serialVersionUID declared, Java derives one from the class's shape, so
             * changing the fields changes that id. Every field is an int or a String, both
             * serializable.
             */
            private int address_id;
            private String consignee;
            private String mobile;
            /**
             * A String, unlike the int region codes in this class and the int rg_code in
             * AddAddressModel's DataBean.
             */
            private String mobile_rg_code;
            /**
             * Each level (country, province, city, district and twon) is stored as an int code
             * plus a matching _name String; an unset code is 0 and an unset name null.
             */
            private int country;
            private String country_name;
            private int province;
            private String province_name;
            private int city;
            private String city_name;
            private int district;
            private String district_name;
            private int twon;
            private String twon_name;
            /**
             * address and info are separate Strings; nothing here joins them with the region
             * names.
             */
            private String address;
            private String info;
            /**
             * A String, so leading zeros such as in "01234" survive.
             */
            private String zipcode;
            /**
             * A numeric flag like has_next, 0 when unset.
             */
            private int is_default;
            /**
             * Free text, not checked against any set of values.
             */
            private String type;

            public int getAddress_id() {
                return address_id;
            }

            public void setAddress_id(int address_id) {
                this.address_id = address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMobile_rg_code() {
                return mobile_rg_code;
            }

            public void setMobile_rg_code(String mobile_rg_code) {
                this.mobile_rg_code = mobile_rg_code;
            }

            public int getCountry() {
                return country;
            }

            public void setCountry(int country) {
                this.country = country;
            }

            public String getCountry_name() {
                return country_name;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getDistrict() {
                return district;
            }

            public void setDistrict(int district) {
                this.district = district;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public int getTwon() {
                return twon;
            }

            public void setTwon(int twon) {
                this.twon = twon;
            }

            public String getTwon_name() {
                return twon_name;
            }

            public void setTwon_name(String twon_name) {
                this.twon_name = twon_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getZipcode() {
                return zipcode;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
