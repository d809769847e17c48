/*
 * Holds a list of trade regions, each an int rg_code paired with a display name. The list getter
 * returns the stored list itself, and null stays null.
 */
package com.raltedex.mall.model;

import java.util.List;

public class CountryModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TradeRegionListBean> trade_region_list;

        public List<TradeRegionListBean> getTrade_region_list() {
            return trade_region_list;
        }

        public void setTrade_region_list(List<TradeRegionListBean> trade_region_list) {
            this.trade_region_list = trade_region_list;
        }

        public static class TradeRegionListBean {
            /**
             * Same int type as AddressBean.rg_code in CollectSubOderModel, so the two values can
             * be compared directly.
             */
            private int rg_code;
            private String name;

            public int getRg_code() {
                return rg_code;
            }

            public void setRg_code(int rg_code) {
                this.rg_code = rg_code;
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
