/*
 * Describes one goods detail response as a tree: a BaseEmallModel subclass holds a
 * MallDetailModel, which in turn holds tip texts and counts, a GoodsInfo, a MerchantInfo, and
 * lists of images, ServiceDesc entries and spec categories. Each spec category nests its own list
 * of SpecValueModel items, so the deepest path runs data, then spec_cat_list, then
 * spec_value_list. Every class is a mutable holder with getter and setter pairs. Nothing here
 * validates, copies or derives values, so whatever fills the tree decides what callers read.
 */
package com.raltedex.mall.model;

import java.util.List;

public class MallDetailDataModel extends BaseEmallModel {
    /**
     * Null until setData runs. Callers reach every nested block through this one reference, so a
     * null here means none of the detail is present.
     */
    private MallDetailModel data;

    public MallDetailModel getData() {
        return data;
    }

    public void setData(MallDetailModel data) {
        this.data = data;
    }

    /**
     * Collections here start null, not empty. A caller that loops over goods_images_list, either
     * ServiceDesc list or spec_cat_list must check for null unless every path that builds this
     * object sets them.
     */
    public static class MallDetailModel {
        /**
         * The two wbc_tips Strings are independent: nothing here requires the title to be set when
         * the text is, or the reverse.
         */
        private String wbc_tips_title;
        private String wbc_tips_text;
        /**
         * cart_goods_num and podcast_goods_id are plain ints that read 0 when never set, the same
         * as an explicit zero.
         */
        private int cart_goods_num;
        private String goods_info_h5_url;
        private int podcast_goods_id;
        private List<GoodsImageListModel> goods_images_list;
        private GoodsInfo goods;
        private MerchantInfo merchant;
        /**
         * The two ServiceDesc lists share one element type, so code that renders a name and desc
         * pair can serve both. Neither list depends on the other, so their setters can run in any
         * order.
         */
        private List<ServiceDesc> global_delivery_desc_list;
        private List<ServiceDesc> service_desc_list;
        private List<SpecListModel> spec_cat_list;

        public String getWbc_tips_title() {
            return wbc_tips_title;
        }

        public void setWbc_tips_title(String wbc_tips_title) {
            this.wbc_tips_title = wbc_tips_title;
        }

        public String getWbc_tips_text() {
            return wbc_tips_text;
        }

        public void setWbc_tips_text(String wbc_tips_text) {
            this.wbc_tips_text = wbc_tips_text;
        }

        public int getCart_goods_num() {
            return cart_goods_num;
        }

        public void setCart_goods_num(int cart_goods_num) {
            this.cart_goods_num = cart_goods_num;
        }

        public String getGoods_info_h5_url() {
            return goods_info_h5_url;
        }

        public void setGoods_info_h5_url(String goods_info_h5_url) {
            this.goods_info_h5_url = goods_info_h5_url;
        }

        public int getPodcast_goods_id() {
            return podcast_goods_id;
        }

        public void setPodcast_goods_id(int podcast_goods_id) {
            this.podcast_goods_id = podcast_goods_id;
        }

        /**
         * Returns the stored List itself, so adding to or clearing the result changes this model's
         * contents too. The same holds for every other list getter in this file.
         */
        public List<GoodsImageListModel> getGoods_images_list() {
            return goods_images_list;
        }

        public void setGoods_images_list(List<GoodsImageListModel> goods_images_list) {
            this.goods_images_list = goods_images_list;
        }

        public GoodsInfo getGoods() {
            return goods;
        }

        public void setGoods(GoodsInfo goods) {
            this.goods = goods;
        }

        public MerchantInfo getMerchant() {
            return merchant;
        }

        public void setMerchant(MerchantInfo merchant) {
            this.merchant = merchant;
        }

        public List<ServiceDesc> getGlobal_delivery_desc_list() {
            return global_delivery_desc_list;
        }

        public void setGlobal_delivery_desc_list(List<ServiceDesc> global_delivery_desc_list) {
            this.global_delivery_desc_list = global_delivery_desc_list;
        }

        public List<ServiceDesc> getService_desc_list() {
            return service_desc_list;
        }

        public void setService_desc_list(List<ServiceDesc> service_desc_list) {
            this.service_desc_list = service_desc_list;
        }

        public List<SpecListModel> getSpec_cat_list() {
            return spec_cat_list;
        }

        public void setSpec_cat_list(List<SpecListModel> spec_cat_list) {
            this.spec_cat_list = spec_cat_list;
        }

        /**
         * Wraps a single image_url String per image. The enclosing List keeps entries in the order
         * they were set.
         */
        public static class GoodsImageListModel {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }

        /**
         * Prices, freight and the integral values are kept as Strings, while ids, counts and the
         * three is_ fields are ints. Comparing shop_price with market_price therefore needs
         * parsing first, whereas store_count and sales_sum can be compared directly.
         */
        public static class GoodsInfo {
            private int goods_id;
            private String goods_name;
            private String goods_content;
            private String shop_price;
            private String market_price;
            /**
             * feedback_integral and feedback_integral_name are linked only by naming; both are
             * plain Strings set and read separately.
             */
            private String feedback_integral;
            private String feedback_integral_name;
            private String merchant_integral;
            private String consumption_integral;
            /**
             * is_virtual, is_on_sale and is_free_shipping are ints, not booleans. Nothing here
             * limits them to 0 or 1, so any int the setter receives is kept as is.
             */
            private int is_virtual;
            private int is_on_sale;
            private int is_free_shipping;
            private String freight;
            /**
             * This goods-level store_count is kept separately from each
             * SpecValueModel.store_count. Nothing in these classes sums the two or checks one
             * against the other.
             */
            private int store_count;
            private int sales_sum;
            /**
             * global_purchase_storage_id reads 0 until set. storage_name, brand_rg_name,
             * brand_rg_logo and to_rg_name are independent Strings, and no link to this id is
             * enforced.
             */
            private int global_purchase_storage_id;
            private String brand_rg_logo;
            private String brand_rg_name;
            private String storage_name;
            private String to_rg_name;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_content() {
                return goods_content;
            }

            public void setGoods_content(String goods_content) {
                this.goods_content = goods_content;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getFeedback_integral() {
                return feedback_integral;
            }

            public void setFeedback_integral(String feedback_integral) {
                this.feedback_integral = feedback_integral;
            }

            public String getFeedback_integral_name() {
                return feedback_integral_name;
            }

            public void setFeedback_integral_name(String feedback_integral_name) {
                this.feedback_integral_name = feedback_integral_name;
            }

            public String getMerchant_integral() {
                return merchant_integral;
            }

            public void setMerchant_integral(String merchant_integral) {
                this.merchant_integral = merchant_integral;
            }

            public String getConsumption_integral() {
                return consumption_integral;
            }

            public void setConsumption_integral(String consumption_integral) {
                this.consumption_integral = consumption_integral;
            }

            public int getIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(int is_virtual) {
                this.is_virtual = is_virtual;
            }

            public int getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(int is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public int getIs_free_shipping() {
                return is_free_shipping;
            }

            public void setIs_free_shipping(int is_free_shipping) {
                this.is_free_shipping = is_free_shipping;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public int getStore_count() {
                return store_count;
            }

            public void setStore_count(int store_count) {
                this.store_count = store_count;
            }

            public int getSales_sum() {
                return sales_sum;
            }

            public void setSales_sum(int sales_sum) {
                this.sales_sum = sales_sum;
            }

            public int getGlobal_purchase_storage_id() {
                return global_purchase_storage_id;
            }

            public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
                this.global_purchase_storage_id = global_purchase_storage_id;
            }

            public String getBrand_rg_logo() {
                return brand_rg_logo;
            }

            public void setBrand_rg_logo(String brand_rg_logo) {
                this.brand_rg_logo = brand_rg_logo;
            }

            public String getBrand_rg_name() {
                return brand_rg_name;
            }

            public void setBrand_rg_name(String brand_rg_name) {
                this.brand_rg_name = brand_rg_name;
            }

            public String getStorage_name() {
                return storage_name;
            }

            public void setStorage_name(String storage_name) {
                this.storage_name = storage_name;
            }

            public String getTo_rg_name() {
                return to_rg_name;
            }

            public void setTo_rg_name(String to_rg_name) {
                this.to_rg_name = to_rg_name;
            }
        }

        /**
         * Carries the merchant block: two int ids plus text for the name, logo, rg_name, contact
         * details and three unit names (currency_name, integral_name, coin_name). Each unit name
         * is its own String, and nothing here joins it to the prices held in GoodsInfo.
         */
        public static class MerchantInfo {
            private int merchant_id;
            /**
             * merchant_id and pluslive_id are separate ints that each read 0 until set.
             */
            private int pluslive_id;
            private String name;
            private String logo_url;
            private String rg_name;
            private int on_sale_num;
            /**
             * phone_number and international_code are stored as separate Strings with no format
             * check. Joining them into one number is left to the caller.
             */
            private String phone_number;
            private String international_code;
            private String currency_name;
            private String integral_name;
            private String coin_name;

            public int getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(int merchant_id) {
                this.merchant_id = merchant_id;
            }

            public int getPluslive_id() {
                return pluslive_id;
            }

            public void setPluslive_id(int pluslive_id) {
                this.pluslive_id = pluslive_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }

            public String getRg_name() {
                return rg_name;
            }

            public void setRg_name(String rg_name) {
                this.rg_name = rg_name;
            }

            public int getOn_sale_num() {
                return on_sale_num;
            }

            public void setOn_sale_num(int on_sale_num) {
                this.on_sale_num = on_sale_num;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public String getInternational_code() {
                return international_code;
            }

            public void setInternational_code(String international_code) {
                this.international_code = international_code;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public String getIntegral_name() {
                return integral_name;
            }

            public void setIntegral_name(String integral_name) {
                this.integral_name = integral_name;
            }

            public String getCoin_name() {
                return coin_name;
            }

            public void setCoin_name(String coin_name) {
                this.coin_name = coin_name;
            }
        }

        /**
         * Element type shared by global_delivery_desc_list and service_desc_list. Each entry is
         * only a name and desc text pair.
         */
        public static class ServiceDesc {
            private String name;
            private String desc;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * One spec category: spec_cat_name labels a list of SpecValueModel entries. A null or
         * empty spec_value_list leaves the category with no values.
         */
        public static class SpecListModel {
            private String spec_cat_name;
            private List<SpecValueModel> spec_value_list;

            public String getSpec_cat_name() {
                return spec_cat_name;
            }

            public void setSpec_cat_name(String spec_cat_name) {
                this.spec_cat_name = spec_cat_name;
            }

            public List<SpecValueModel> getSpec_value_list() {
                return spec_value_list;
            }

            public void setSpec_value_list(List<SpecValueModel> spec_value_list) {
                this.spec_value_list = spec_value_list;
            }

            /**
             * One value within a spec category. item_id reads 0 if never set, and name and src
             * read null. store_count is this value's own count, separate from
             * GoodsInfo.store_count.
             */
            public static class SpecValueModel {
                private int item_id;
                private String name;
                private String src;
                private int store_count;

                public int getItem_id() {
                    return item_id;
                }

                public void setItem_id(int item_id) {
                    this.item_id = item_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSrc() {
                    return src;
                }

                public void setSrc(String src) {
                    this.src = src;
                }

                public int getStore_count() {
                    return store_count;
                }

                public void setStore_count(int store_count) {
                    this.store_count = store_count;
                }
            }
        }
    }
}
