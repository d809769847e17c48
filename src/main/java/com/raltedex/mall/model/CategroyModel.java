/*
 * Models the category reply: data wraps a list of categories, each with an int id, a display name
 * and an image string. It only holds values. The getters return the stored references, so the list
 * handed out is the model's own, and it is null until set.
 */
package com.raltedex.mall.model;

import java.util.List;

public class CategroyModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CategoryListBean> category_list;

        public List<CategoryListBean> getCategory_list() {
            return category_list;
        }

        public void setCategory_list(List<CategoryListBean> category_list) {
            this.category_list = category_list;
        }

        /**
         * One category. id reads 0 if it was never set, so a zero id cannot be told apart from a
         * missing one here.
         */
        public static class CategoryListBean {
            private int id;
            private String mobile_name;
            private String image;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMobile_name() {
                return mobile_name;
            }

            public void setMobile_name(String mobile_name) {
                this.mobile_name = mobile_name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
