/*
 * Wraps a list of coin entries that can be marked selected, so SDSelectManager can handle them
 * through its Selectable interface.
 */
package com.raltedex.mall.model;

import com.raltedex.library.common.SDSelectManager;

import java.util.List;

public class MallIntegralDataModel extends BaseEmallModel {

    private List<IntegralModel> data;

    public List<IntegralModel> getData() {
        return data;
    }

    public void setData(List<IntegralModel> data) {
        this.data = data;
    }

    public class IntegralModel implements SDSelectManager.Selectable {
        private String coin_name;
        /**
         * Selection state kept on the entry itself; false until setSelected runs, and changed only
         * through setSelected.
         */
        private boolean selected;
        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }




        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean select) {
            selected = select;
        }
    }


}
