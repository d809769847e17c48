/*
 * Wraps the mall home response in a BaseEmallModel with one data object. That object carries a
 * navigation background image, navigation buttons, ad entries, a single hot-goods group, lists of
 * new and recommended goods, a currency name and three ints for paging the recommended list. All
 * members are plain fields with getters and setters; nothing is computed.
 */
package com.raltedex.mall.model;

import java.util.List;

public class MallMainModel extends BaseEmallModel {

    private MallMainDataModel data;

    public MallMainDataModel getData() {
        return data;
    }

    public void setData(MallMainDataModel data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing MallMainModel.
     */
    public class MallMainDataModel {


        /**
         * hot_goods is one MallGoodsListModel while new_goods_list and recommend_goods_list are
         * lists of that type, so the hot group is read directly rather than by index.
         */
        private MallGoodsListModel hot_goods;
        private String nav_bg_img;
        private List<MallNavigationShopModel> nav_btns;
        private List<MallAdListModel> ad_list;
        private List<MallGoodsListModel> new_goods_list;
        private List<MallGoodsListModel> recommend_goods_list;

        private String currency_name;

        /**
         * 当前页数
         */

        private int recommend_page_num;
        /**
         * 显示条数
         */

        private int recommend_page_size;
        /**
         * 是否有下一页
         */

        private int recommend_has_next_page;

        public String getNav_bg_img() {
            return nav_bg_img;
        }

        public void setNav_bg_img(String nav_bg_img) {
            this.nav_bg_img = nav_bg_img;
        }

        public List<MallNavigationShopModel> getNav_btns() {
            return nav_btns;
        }

        public void setNav_btns(List<MallNavigationShopModel> nav_btns) {
            this.nav_btns = nav_btns;
        }

        public List<MallAdListModel> getAd_list() {
            return ad_list;
        }

        public void setAd_list(List<MallAdListModel> ad_list) {
            this.ad_list = ad_list;
        }

        public MallGoodsListModel getHot_goods() {
            return hot_goods;
        }

        public void setHot_goods(MallGoodsListModel hot_goods) {
            this.hot_goods = hot_goods;
        }

        public List<MallGoodsListModel> getNew_goods_list() {
            return new_goods_list;
        }

        public void setNew_goods_list(List<MallGoodsListModel> new_goods_list) {
            this.new_goods_list = new_goods_list;
        }

        public List<MallGoodsListModel> getRecommend_goods_list() {
            return recommend_goods_list;
        }

        public void setRecommend_goods_list(List<MallGoodsListModel> recommend_goods_list) {
            this.recommend_goods_list = recommend_goods_list;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        /**
         * Page number and size apply only to recommend_goods_list; the other lists carry no paging
         * fields here.
         */
        public int getRecommend_page_num() {
            return recommend_page_num;
        }

        public void setRecommend_page_num(int recommend_page_num) {
            this.recommend_page_num = recommend_page_num;
        }

        public int getRecommend_page_size() {
            return recommend_page_size;
        }

        public void setRecommend_page_size(int recommend_page_size) {
            this.recommend_page_size = recommend_page_size;
        }

        /**
         * The next-page flag is an int, not a boolean, so callers compare it to a number; like the
         * other paging ints it reads 0 when never set.
         */
        public int getRecommend_has_next_page() {
            return recommend_has_next_page;
        }

        public void setRecommend_has_next_page(int recommend_has_next_page) {
            this.recommend_has_next_page = recommend_has_next_page;
        }
    }
}
