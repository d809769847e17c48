/*
 * Holds the rows of one merchant page as MerchantInfo entries, each an avatar image, an email and
 * a numeric uid, with accessors and no logic.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

/**
 * One page of the merchants signed to a chain; paging comes from BaseActListModel.
 */
public class App_MerchantListModel extends BaseActListModel {
    /**
     * Holds only this page's rows; nothing here merges pages, and it stays null until set.
     */
    private List<MerchantInfo> list;

    public List<MerchantInfo> getList() {
        return list;
    }

    public void setList(List<MerchantInfo> list) {
        this.list = list;
    }

    public static class MerchantInfo {
        private String head_img;
        private String email;
        /**
         * An int, so it reads 0 when unset.
         */
        private int uid;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
