/*
 * Holds a list of past search terms, each a plain text entry, nested under a data object, with
 * getters and setters only and no checks on the values.
 */
package com.raltedex.mall.model;

import java.util.List;

public class SearchHistoryModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, not an empty list; getSearchList hands back this same reference, so
         * edits made through it change the model.
         */
        private List<SearchListBean> searchList;

        public List<SearchListBean> getSearchList() {
            return searchList;
        }

        public void setSearchList(List<SearchListBean> searchList) {
            this.searchList = searchList;
        }

        public static class SearchListBean {
            private String search;

            public String getSearch() {
                return search;
            }

            public void setSearch(String search) {
                this.search = search;
            }
        }
    }
}
