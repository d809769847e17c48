/*
 * Holds one app entry in four String fields, with getters and setters that store and return values
 * unchanged, with no validation or defaults.
 */
package com.raltedex.pptoken.Model;

/**
 * One app of the wallet's app list.
 */
public class MyFragementModel {
    /**
     * Every field starts null until its setter is called. Nothing here checks that the URLs are
     * present or well formed.
     */
    private String name;
    private String icon;
    private String website_url;
    private String android_download_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }
}
