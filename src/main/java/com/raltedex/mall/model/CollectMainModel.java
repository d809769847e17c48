/*
 * Models the reply for a list of collectable orders and lets each order, with its goods, be packed
 * into an Android Parcel. data holds the order list plus weight-unit and tare strings for the
 * whole reply, and each order carries its own goods list. ListBean and GoodsListBean write their
 * fields in a fixed order in writeToParcel and read them back in the same order in their Parcel
 * constructors, which their CREATOR objects call. The nested goods list travels inside its order
 * through GoodsListBean.CREATOR.
 */
package com.raltedex.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectMainModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * These two strings sit on data, outside ListBean, so they are not written to the parcel.
         * Code that passes only the orders on must send them separately.
         */
        private String ct_weight_unit;
        private String ct_tare;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getCt_weight_unit() {
            return ct_weight_unit;
        }

        public void setCt_weight_unit(String ct_weight_unit) {
            this.ct_weight_unit = ct_weight_unit;
        }

        public String getCt_tare() {
            return ct_tare;
        }

        public void setCt_tare(String ct_tare) {
            this.ct_tare = ct_tare;
        }

        /**
         * Parcelable because CollectMainActivity hands the list to CollectConfirmOderActyvity inside a parcelable list extra.
         */
        public static class ListBean implements Parcelable {
            /**
             * The order in which fields are declared has no effect on parceling. Only the order of
             * calls in writeToParcel and in the Parcel constructor counts.
             */
            private int order_id;
            private String order_sn;
            private int is_selected;
            private String weight;
            private String ct_desc;
            private String currency_name;
            private List<GoodsListBean> goods_list;

            /**
             * Empty constructor for building a bean before its setters run. It leaves every field
             * at its default: 0 for ints and null for the rest.
             */
            public ListBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them: int, string, int, three
             * strings, then the typed goods list. Swapping two reads, or adding a field on one
             * side only, shifts every later value; for example, reading weight before is_selected
             * would read a string where an int was written.
             */
            protected ListBean(Parcel in) {
                order_id = in.readInt();
                order_sn = in.readString();
                is_selected = in.readInt();
                weight = in.readString();
                ct_desc = in.readString();
                currency_name = in.readString();
                // createTypedArrayList rebuilds each goods entry through GoodsListBean.CREATOR. It
                // returns null when a null list was written, so a null goods_list comes back as
                // null after the round trip.
                goods_list = in.createTypedArrayList(GoodsListBean.CREATOR);
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getCt_desc() {
                return ct_desc;
            }

            public void setCt_desc(String ct_desc) {
                this.ct_desc = ct_desc;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written; the parcel holds only ints,
                // strings and a typed list.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(order_id);
                dest.writeString(order_sn);
                dest.writeInt(is_selected);
                dest.writeString(weight);
                dest.writeString(ct_desc);
                dest.writeString(currency_name);
                // writeTypedList calls writeToParcel on each goods entry, so GoodsListBean's
                // writer must stay in step with its own Parcel constructor.
                dest.writeTypedList(goods_list);
            }

            /**
             * The Parcelable machinery uses this static field to rebuild beans, so it must keep
             * the name CREATOR and stay public static final.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size for the framework to fill.
                    return new ListBean[size];
                }
            };

            /**
             * A goods line inside a parceled order. Unlike in the cart model, goods_num here is an
             * int.
             */
            public static class GoodsListBean implements Parcelable {
                private String goods_img;
                private String goods_name;
                private String spec_key_name;
                private String goods_price;
                private int goods_num;
                private String consumption_integral;
                private String coin_name;

                public GoodsListBean() {
                }

                /**
                 * Mirrors writeToParcel below field by field: four strings, the int count, then
                 * two strings. Keep the two in step when adding a field.
                 */
                protected GoodsListBean(Parcel in) {
                    goods_img = in.readString();
                    goods_name = in.readString();
                    spec_key_name = in.readString();
                    goods_price = in.readString();
                    goods_num = in.readInt();
                    consumption_integral = in.readString();
                    coin_name = in.readString();
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getSpec_key_name() {
                    return spec_key_name;
                }

                public void setSpec_key_name(String spec_key_name) {
                    this.spec_key_name = spec_key_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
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

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(goods_img);
                    dest.writeString(goods_name);
                    dest.writeString(spec_key_name);
                    dest.writeString(goods_price);
                    dest.writeInt(goods_num);
                    dest.writeString(consumption_integral);
                    dest.writeString(coin_name);
                }

                /**
                 * The order's Parcel constructor uses this through createTypedArrayList, so
                 * renaming or removing it breaks rebuilding of the order's goods.
                 */
                public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                    @Override
                    public GoodsListBean createFromParcel(Parcel in) {
                        return new GoodsListBean(in);
                    }

                    @Override
                    public GoodsListBean[] newArray(int size) {
                        return new GoodsListBean[size];
                    }
                };
            }
        }
    }
}
