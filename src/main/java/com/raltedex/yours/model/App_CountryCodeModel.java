/*
 * Holds the region list reply as a list of CountryCode entries, each a name and an int dialling
 * code; toString returns the name so a plain adapter can list the entries.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * Reply of the region list request.
 */
public class App_CountryCodeModel extends BaseActModel {
    /**
     * Null until set; an empty list means no regions were sent.
     */
    private List<CountryCode> region_list;

    public List<CountryCode> getRegion_list() {
        return region_list;
    }

    public void setRegion_list(List<CountryCode> region_list) {
        this.region_list = region_list;
    }

    public static class CountryCode {
        private String name;
        /**
         * Dialling code, e.g. 86 for China.
         */
        private int rg_code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * An int, so it reads 0 when unset and keeps no leading zeros or plus sign.
         */
        public int getRg_code() {
            return rg_code;
        }

        public void setRg_code(int rg_code) {
            this.rg_code = rg_code;
        }

        /**
         * A spinner's ArrayAdapter shows this text for each region.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
