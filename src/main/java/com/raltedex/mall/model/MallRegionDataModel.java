/*
 * Holds the parsed body of a trade-region response. The outer model inherits the status and
 * message fields that RequestManager reads from BaseEmallModel, and its data field wraps a list of
 * regions. Each region carries a domain string, a flag image string, an integer code and a display
 * name. The nested classes are inner, non-static classes, so each instance belongs to an instance
 * of its enclosing class.
 */
package com.raltedex.mall.model;

import java.util.List;

public class MallRegionDataModel extends BaseEmallModel{
    private MallRegionModel data;
    public MallRegionModel getData() {
        return data;
    }
    public void setData(MallRegionModel data) {
        this.data = data;
    }
    public class MallRegionModel{
        /**
         * Stays null until the setter runs, so callers of getTrade_region_list must handle null.
         */
        private List<RegionModel> trade_region_list;

        public List<RegionModel> getTrade_region_list() {
            return trade_region_list;
        }

        public void setTrade_region_list(List<RegionModel> trade_region_list) {
            this.trade_region_list = trade_region_list;
        }
        public class RegionModel{
            private String international_domain;
            private String rg_flag_img;
            /**
             * Primitive int, so it reads 0 when never set, never null.
             */
            private int rg_code;
            private String name;

            public String getInternational_domain() {
                return international_domain;
            }

            public void setInternational_domain(String international_domain) {
                this.international_domain = international_domain;
            }

            public String getRg_flag_img() {
                return rg_flag_img;
            }

            public void setRg_flag_img(String rg_flag_img) {
                this.rg_flag_img = rg_flag_img;
            }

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
