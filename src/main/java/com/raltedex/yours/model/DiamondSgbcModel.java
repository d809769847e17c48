/*
 * Holds one page of SGBC exchange rows under data.lists, reusing PointModel for each row so the
 * same row type serves these and the bill lists.
 */
package com.raltedex.yours.model;

import com.raltedex.mall.model.BaseEmallModel;

import java.util.List;

/**
 * Mall API reply of Mapi/exchange/exchange_lists: one page of SGBC exchanges.
 */
public class DiamondSgbcModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set; holds this page's rows only.
         */
        private List<PointModel> lists;

        public List<PointModel> getLists() {
            return lists;
        }

        public void setLists(List<PointModel> lists) {
            this.lists = lists;
        }
    }
}
