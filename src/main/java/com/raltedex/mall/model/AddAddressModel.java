/*
 * Holds one added address in a DataBean under the data field; the classes only store and return
 * values, with no checks.
 */
package com.raltedex.mall.model;

public class AddAddressModel extends BaseEmallModel {
    /**
     * Null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unset fields stay at Java defaults: 0 for the ints, null for the Strings.
     */
    public static class DataBean {
        private String address;
        private int address_id;
        private String consignee;
        /**
         * District is only a numeric code here; unlike AddressListsBean there is no district name
         * beside it.
         */
        private int district;
        private String mobile;
        /**
         * Region code and name are kept side by side, rg_code as an int and rg_name as text.
         */
        private int rg_code;
        private String rg_name;
        /**
         * A numeric flag, not a boolean, so callers compare it as a number.
         */
        private int is_default;
        /**
         * Kept as free text; no values are checked here.
         */
        private String type;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getRg_code() {
            return rg_code;
        }

        public void setRg_code(int rg_code) {
            this.rg_code = rg_code;
        }

        public String getRg_name() {
            return rg_name;
        }

        public void setRg_name(String rg_name) {
            this.rg_name = rg_name;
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
