/*
 * Holds the data for sharing one goods item: a BaseEmallModel subclass whose MallShareGoodsData
 * pairs a ShareUser (nick_name and head_image) with a ShareGoods (name, image, price and currency
 * name). Both parts are set and read independently, so either may be null while the other is
 * present.
 */
package com.raltedex.mall.model;

public class MallShareGoodsModel extends BaseEmallModel {
    private MallShareGoodsData data;

    public MallShareGoodsData getData() {
        return data;
    }

    public void setData(MallShareGoodsData data) {
        this.data = data;
    }

    public static class MallShareGoodsData {
        private ShareUser share_user;
        /**
         * Both references start null, so a reader building a view from getShare_user and getGoods
         * must check each one.
         */
        private ShareGoods goods;

        public ShareUser getShare_user() {
            return share_user;
        }

        public void setShare_user(ShareUser share_user) {
            this.share_user = share_user;
        }

        public ShareGoods getGoods() {
            return goods;
        }

        public void setGoods(ShareGoods goods) {
            this.goods = goods;
        }

        /**
         * shop_price and currency_name are separate Strings. Nothing here formats them together or
         * checks that shop_price holds a number.
         */
        public static class ShareGoods {
            private String goods_name;
            private String original_img;
            private String shop_price;
            private String currency_name;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }
        }

        /**
         * Carries only display text for the sharing user and holds no id field, so this block
         * alone cannot be matched to a user record.
         */
        public static class ShareUser {
            private String nick_name;
            private String head_image;

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }
        }
    }
}
