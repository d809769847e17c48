/*
 * Holds the bound account as a nested WbcInfo of icon URL, username and email, on top of whatever
 * BaseActModel carries; it has only accessors.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of the bound WBC account request.
 */
public class App_WbcInfoModel extends BaseActModel {
    /**
     * Null until set; check it before reading its fields.
     */
    private WbcInfo wbc_user_info;

    public WbcInfo getWbc_user_info() {
        return wbc_user_info;
    }

    public void setWbc_user_info(WbcInfo wbc_user_info) {
        this.wbc_user_info = wbc_user_info;
    }

    public static class WbcInfo {
        /**
         * The URL is kept as plain text with no check of its form.
         */
        private String icon_url;
        private String username;
        private String email;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
