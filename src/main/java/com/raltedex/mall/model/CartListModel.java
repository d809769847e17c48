/*
 * Models the cart-list reply: data holds one list of cart items, and each item nests three small
 * beans for the goods image, the selling merchant and a podcast with id, nickname and head
 * picture. The types form a plain tree with no logic. A reader walks getData, then getCart_list,
 * then each item's getters, and any step may return null until the matching setter has run. Item
 * fields mix ints and strings, so price and quantity arrive as text while ids and flags are ints.
 */
package com.raltedex.mall.model;

import java.util.List;

public class CartListModel extends BaseEmallModel {
    private CartListData data;

    public CartListData getData() {
        return data;
    }

    public void setData(CartListData data) {
        this.data = data;
    }

    public static class CartListData {
        /**
         * The getter hands out this same list object, so a caller that changes it changes this
         * model; it is null until set.
         */
        private List<GoodsCartItemModel> cart_list;

        public List<GoodsCartItemModel> getCart_list() {
            return cart_list;
        }

        public void setCart_list(List<GoodsCartItemModel> cart_list) {
            this.cart_list = cart_list;
        }

        /**
         * One cart row. No setter checks or updates another field, so price, count and stock can
         * disagree if they are set separately.
         */
        public static class GoodsCartItemModel {
            private int id;
            private int goods_id;
            private String goods_name;
            private String spec_name;
            /**
             * Price and count are strings here, unlike the int spec_store_count below. A value
             * such as "3" stays text until something like Integer.parseInt turns it into 3, so
             * parse both before comparing or adding them.
             */
            private String goods_price;
            private String goods_num;
            /**
             * selected and is_effective are int flags. An unset int reads 0, so a bean built
             * without them looks the same as one whose reply sent 0.
             */
            private int selected;
            private int is_effective;
            /**
             * Kept beside is_effective, but nothing here ties the two together or clears this text
             * when the flag changes.
             */
            private String ineffective_msg;
            /**
             * Stock count for the chosen spec. Nothing checks it against goods_num, which is text,
             * so any comparison needs parsing first.
             */
            private int spec_store_count;
            private int global_purchase_storage_id;
            /**
             * The points value and its coin name are two separate strings, and both stay null
             * until set.
             */
            private String consumption_integral;
            private String coin_name;
            private String add_time;
            /**
             * The three nested beans can each be null on their own, so code that reads
             * goods.getGoods_img() or merchant.getName() must check the parent first.
             */
            private GoodsBean goods;
            private MerchantBean merchant;
            private PodcastBean podcast;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public int getIs_effective() {
                return is_effective;
            }

            public void setIs_effective(int is_effective) {
                this.is_effective = is_effective;
            }

            public String getIneffective_msg() {
                return ineffective_msg;
            }

            public void setIneffective_msg(String ineffective_msg) {
                this.ineffective_msg = ineffective_msg;
            }

            public int getSpec_store_count() {
                return spec_store_count;
            }

            public void setSpec_store_count(int spec_store_count) {
                this.spec_store_count = spec_store_count;
            }

            public int getGlobal_purchase_storage_id() {
                return global_purchase_storage_id;
            }

            public void setGlobal_purchase_storage_id(int global_purchase_storage_id) {
                this.global_purchase_storage_id = global_purchase_storage_id;
            }

            public String getConsumption_integral() {
                return consumption_integral;
            }

            public void setConsumption_integral(String consumption_integral) {
                this.consumption_integral = consumption_integral;
            }

            public String getCoin_name() {
                return coin_name;
            }

            public void setCoin_name(String coin_name) {
                this.coin_name = coin_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            public MerchantBean getMerchant() {
                return merchant;
            }

            public void setMerchant(MerchantBean merchant) {
                this.merchant = merchant;
            }

            public PodcastBean getPodcast() {
                return podcast;
            }

            public void setPodcast(PodcastBean podcast) {
                this.podcast = podcast;
            }

            /**
             * Carries only the goods image for this row; the goods name sits on the row itself.
             */
            public static class GoodsBean {
                private String goods_img;

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }
            }

            /**
             * Merchant for this row. merchant_id is an int that reads 0 until set, and the model
             * cannot tell that apart from a real 0.
             */
            public static class MerchantBean {
                private int merchant_id;
                private String name;
                private String logo_url;
                private String rg_name;
                /**
                 * A currency name also lives here on the merchant, while the row holds coin_name
                 * separately; this class does not relate the two.
                 */
                private String currency_name;

                public int getMerchant_id() {
                    return merchant_id;
                }

                public void setMerchant_id(int merchant_id) {
                    this.merchant_id = merchant_id;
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

                public String getCurrency_name() {
                    return currency_name;
                }

                public void setCurrency_name(String currency_name) {
                    this.currency_name = currency_name;
                }
            }

            /**
             * Podcast tied to this row. All three values are plain, with no checks on them.
             */
            public static class PodcastBean {
                private int podcast_id;
                private String nickname;
                private String head_pic;

                public int getPodcast_id() {
                    return podcast_id;
                }

                public void setPodcast_id(int podcast_id) {
                    this.podcast_id = podcast_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public void setHead_pic(String head_pic) {
                    this.head_pic = head_pic;
                }
            }
        }
    }
}
