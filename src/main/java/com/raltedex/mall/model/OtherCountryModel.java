/*
 * Holds a list of child regions under data, each region an int id and a String name, stored and
 * returned without checks.
 */
package com.raltedex.mall.model;

import java.util.List;

public class OtherCountryModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null until set; entries are stored as given, so duplicate ids are not rejected.
         */
        private List<ChildRegionBean> child_region;

        public List<ChildRegionBean> getChild_region() {
            return child_region;
        }

        public void setChild_region(List<ChildRegionBean> child_region) {
            this.child_region = child_region;
        }

        public static class ChildRegionBean {
            /**
             * An id never set reads 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
