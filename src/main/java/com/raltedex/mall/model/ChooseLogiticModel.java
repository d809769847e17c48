/*
 * Models the reply that lists transport choices. data holds one list, and each entry gives an int
 * id, a shipping name, two remark strings, a detail text and a choose value. No logic lives here.
 * Callers go from getData to getTransportation_list to each entry, checking for null at every
 * step, since nothing is filled until a setter runs.
 */
package com.raltedex.mall.model;

import java.util.List;

public class ChooseLogiticModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TransportationListBean> transportation_list;

        public List<TransportationListBean> getTransportation_list() {
            return transportation_list;
        }

        public void setTransportation_list(List<TransportationListBean> transportation_list) {
            this.transportation_list = transportation_list;
        }

        public static class TransportationListBean {
            private int id;
            private String shipping_name;
            /**
             * The two remark slots are separate fields rather than a list, so adding a third means
             * a new field plus its getter and setter.
             */
            private String remark1;
            private String remark2;
            private String detail;
            /**
             * choose is a string, not a flag, and this class gives its values no meaning, so any
             * test on it must compare text.
             */
            private String choose;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public void setShipping_name(String shipping_name) {
                this.shipping_name = shipping_name;
            }

            public String getRemark1() {
                return remark1;
            }

            public void setRemark1(String remark1) {
                this.remark1 = remark1;
            }

            public String getRemark2() {
                return remark2;
            }

            public void setRemark2(String remark2) {
                this.remark2 = remark2;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getChoose() {
                return choose;
            }

            public void setChoose(String choose) {
                this.choose = choose;
            }
        }
    }
}
