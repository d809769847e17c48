/*
 * Value holder for one navigation entry with three Strings (name, img and api_link), all null
 * until set. It extends no base class.
 */
package com.raltedex.mall.model;

public class MallNavigationShopModel {
    private String name;
    private String img;
    private String api_link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getApi_link() {
        return api_link;
    }

    public void setApi_link(String api_link) {
        this.api_link = api_link;
    }
}
