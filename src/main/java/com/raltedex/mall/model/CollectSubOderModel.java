/*
 * Carries a sub-order result as a tree of getter/setter beans under DataBean: an amount, one
 * address, order groups with their goods lines, price rows and one transport entry. Every class in
 * the tree implements Parcelable so the whole tree can travel in a Parcel. Each writeToParcel
 * writes its fields in a fixed sequence, and the matching Parcel constructor reads them back in
 * that same sequence. Nested beans are written by their own writeToParcel, called through
 * writeParcelable or writeTypedList. Getters return the stored objects and lists themselves, so
 * edits made through them change this model.
 */
package com.raltedex.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable because CollectConfirmOderActyvity receives it as an intent extra. Only data is parcelled.
 */
public class CollectSubOderModel extends BaseEmallModel implements Parcelable {
    /**
     * Null until setData or the Parcel constructor fills it. writeToParcel accepts null here, and
     * a null data round-trips as null.
     */
    private DataBean data;

    public CollectSubOderModel() {
    }

    /**
     * DataBean's class loader lets readParcelable resolve the class name that writeParcelable
     * stored and reach DataBean.CREATOR. A null written on the other side reads back as null.
     */
    protected CollectSubOderModel(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 0 means none of the parcelled contents are file descriptors; every nested bean below also
     * returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on so the nested writeParcelable calls use the same write mode as the outer
     * call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    /**
     * Android finds this field by the exact name CREATOR, both when reading an extra and inside
     * readParcelable on a parent, so renaming it breaks unparcelling.
     */
    public static final Creator<CollectSubOderModel> CREATOR = new Creator<CollectSubOderModel>() {
        @Override
        public CollectSubOderModel createFromParcel(Parcel in) {
            return new CollectSubOderModel(in);
        }

        @Override
        public CollectSubOderModel[] newArray(int size) {
            return new CollectSubOderModel[size];
        }
    };

    /**
     * A Parcel stores values back to back with no field names, so writeToParcel and the Parcel
     * constructor below must list fields in identical order. A new field has to be added at the
     * same position in both.
     */
    public static class DataBean implements Parcelable {
        /**
         * Kept as text, so no number parsing or rounding of the amount happens in this class.
         */
        private String actual_amount;
        private AddressBean address;
        private int sign;
        /**
         * A null list is written as length -1 and reads back as null, while an empty list reads
         * back as an empty ArrayList, so null and empty stay distinct.
         */
        private List<String> message;
        private List<OrderListBean> order_list;
        private List<PriceInfoBean> price_info;
        private ContainerTransportationBean container_transportation;

        public DataBean() {
        }

        /**
         * Worked case of the order rule: if writeToParcel wrote sign before address while this
         * constructor kept its order, readParcelable would read sign's bytes where it expects
         * address's class name. Every later field would then be shifted.
         */
        protected DataBean(Parcel in) {
            actual_amount = in.readString();
            address = in.readParcelable(AddressBean.class.getClassLoader());
            sign = in.readInt();
            message = in.createStringArrayList();
            // createTypedArrayList first reads the count that writeTypedList stored, then builds
            // each element through OrderListBean.CREATOR. For 2 orders it reads 2 and calls
            // createFromParcel twice; a stored -1 yields null.
            order_list = in.createTypedArrayList(OrderListBean.CREATOR);
            price_info = in.createTypedArrayList(PriceInfoBean.CREATOR);
            // Read last because writeToParcel writes it last; the class loader lets readParcelable
            // find ContainerTransportationBean.CREATOR.
            container_transportation = in.readParcelable(ContainerTransportationBean.class.getClassLoader());
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public void setActual_amount(String actual_amount) {
            this.actual_amount = actual_amount;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public List<String> getMessage() {
            return message;
        }

        public void setMessage(List<String> message) {
            this.message = message;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public List<PriceInfoBean> getPrice_info() {
            return price_info;
        }

        public void setPrice_info(List<PriceInfoBean> price_info) {
            this.price_info = price_info;
        }

        public ContainerTransportationBean getContainer_transportation() {
            return container_transportation;
        }

        public void setContainer_transportation(ContainerTransportationBean container_transportation) {
            this.container_transportation = container_transportation;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Sequence read back by the constructor: string, parcelable, int, string list, two typed
         * lists, parcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(actual_amount);
            dest.writeParcelable(address, flags);
            dest.writeInt(sign);
            dest.writeStringList(message);
            // writeTypedList writes the size, then for each element a presence marker followed by
            // that element's own writeToParcel output. A null element inside the list therefore
            // comes back as null at the same index.
            dest.writeTypedList(order_list);
            dest.writeTypedList(price_info);
            dest.writeParcelable(container_transportation, flags);
        }

        /**
         * newArray only allocates an array of the requested length filled with nulls;
         * createFromParcel builds one bean per call.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * A bean that was never filled parcels as 0 for each int and null for each string, and
         * reads back the same way.
         */
        public static class AddressBean implements Parcelable {
            private int address_id;
            private String consignee;
            private String mobile;
            private String address;
            private int rg_code;
            private String rg_name;
            private int is_default;
            private int type;

            public AddressBean() {
            }

            /**
             * Ints and strings are read in the exact interleaving writeToParcel uses. Swapping
             * mobile and address in only one of the two methods would silently swap their values,
             * because both are strings and nothing checks types.
             */
            protected AddressBean(Parcel in) {
                address_id = in.readInt();
                consignee = in.readString();
                mobile = in.readString();
                address = in.readString();
                rg_code = in.readInt();
                rg_name = in.readString();
                is_default = in.readInt();
                type = in.readInt();
            }

            public int getAddress_id() {
                return address_id;
            }

            public void setAddress_id(int address_id) {
                this.address_id = address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getRg_code() {
                return rg_code;
            }

            public void setRg_code(int rg_code) {
                this.rg_code = rg_code;
            }

            public String getRg_name() {
                return rg_name;
            }

            public void setRg_name(String rg_name) {
                this.rg_name = rg_name;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(address_id);
                dest.writeString(consignee);
                dest.writeString(mobile);
                dest.writeString(address);
                dest.writeInt(rg_code);
                dest.writeString(rg_name);
                dest.writeInt(is_default);
                dest.writeInt(type);
            }

            /**
             * Reached from the parent's readParcelable through AddressBean's class loader.
             */
            public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
                @Override
                public AddressBean createFromParcel(Parcel in) {
                    return new AddressBean(in);
                }

                @Override
                public AddressBean[] newArray(int size) {
                    return new AddressBean[size];
                }
            };
        }

        /**
         * Groups goods lines under one ct_desc and weight. weight is stored text and is not
         * computed from the goods below.
         */
        public static class OrderListBean implements Parcelable {
            private String ct_desc;
            private String weight;
            private List<GoodsListBean> goods_list;

            public OrderListBean() {
            }

            protected OrderListBean(Parcel in) {
                ct_desc = in.readString();
                weight = in.readString();
                // Last here to mirror writeToParcel, which writes the goods list after the two
                // strings; a null list reads back as null.
                goods_list = in.createTypedArrayList(GoodsListBean.CREATOR);
            }

            public String getCt_desc() {
                return ct_desc;
            }

            public void setCt_desc(String ct_desc) {
                this.ct_desc = ct_desc;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ct_desc);
                dest.writeString(weight);
                dest.writeTypedList(goods_list);
            }

            public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
                @Override
                public OrderListBean createFromParcel(Parcel in) {
                    return new OrderListBean(in);
                }

                @Override
                public OrderListBean[] newArray(int size) {
                    return new OrderListBean[size];
                }
            };

            /**
             * goods_price and currency_name are separate strings, and nothing here multiplies
             * goods_price by goods_num, so this class offers no line total.
             */
            public static class GoodsListBean implements Parcelable {
                private String goods_img;
                private String goods_name;
                private String spec_key_name;
                private String goods_price;
                private String currency_name;
                private int goods_num;

                public GoodsListBean() {
                }

                /**
                 * Five strings then one int, matching writeToParcel; goods_num reads back as 0
                 * when it was never set.
                 */
                protected GoodsListBean(Parcel in) {
                    goods_img = in.readString();
                    goods_name = in.readString();
                    spec_key_name = in.readString();
                    goods_price = in.readString();
                    currency_name = in.readString();
                    goods_num = in.readInt();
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

                public String getCurrency_name() {
                    return currency_name;
                }

                public void setCurrency_name(String currency_name) {
                    this.currency_name = currency_name;
                }

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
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
                    dest.writeString(currency_name);
                    dest.writeInt(goods_num);
                }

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

        /**
         * One name/value row of strings with no fixed set of names. Rows keep their list order
         * through the parcel because writeTypedList and createTypedArrayList both go front to
         * back.
         */
        public static class PriceInfoBean implements Parcelable {
            private String item_name;
            private String item_value;

            public PriceInfoBean() {
            }

            /**
             * item_name before item_value in both methods; both are strings, so swapping only one
             * side would exchange them without any error.
             */
            protected PriceInfoBean(Parcel in) {
                item_name = in.readString();
                item_value = in.readString();
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getItem_value() {
                return item_value;
            }

            public void setItem_value(String item_value) {
                this.item_value = item_value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(item_name);
                dest.writeString(item_value);
            }

            public static final Creator<PriceInfoBean> CREATOR = new Creator<PriceInfoBean>() {
                @Override
                public PriceInfoBean createFromParcel(Parcel in) {
                    return new PriceInfoBean(in);
                }

                @Override
                public PriceInfoBean[] newArray(int size) {
                    return new PriceInfoBean[size];
                }
            };
        }

        /**
         * Held as a single parcelable, not a list. A null value is written as a null marker and
         * reads back as null.
         */
        public static class ContainerTransportationBean implements Parcelable {
            private int id;
            /**
             * A String here, while EpSpecialAreaModel stores a field of the same name as int, so
             * moving a value between them needs an explicit conversion.
             */
            private String global_purchase_storage_id;
            private String shipping_name;
            private String remark1;

            public ContainerTransportationBean() {
            }

            /**
             * One int then three strings, the order writeToParcel uses.
             */
            protected ContainerTransportationBean(Parcel in) {
                id = in.readInt();
                global_purchase_storage_id = in.readString();
                shipping_name = in.readString();
                remark1 = in.readString();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGlobal_purchase_storage_id() {
                return global_purchase_storage_id;
            }

            public void setGlobal_purchase_storage_id(String global_purchase_storage_id) {
                this.global_purchase_storage_id = global_purchase_storage_id;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public void setShipping_name(String shipping_name) {
                this.shipping_name = shipping_name;
            }

            public String getRemark1() {
                return remark1;
            }

            public void setRemark1(String remark1) {
                this.remark1 = remark1;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(global_purchase_storage_id);
                dest.writeString(shipping_name);
                dest.writeString(remark1);
            }

            public static final Creator<ContainerTransportationBean> CREATOR = new Creator<ContainerTransportationBean>() {
                @Override
                public ContainerTransportationBean createFromParcel(Parcel in) {
                    return new ContainerTransportationBean(in);
                }

                @Override
                public ContainerTransportationBean[] newArray(int size) {
                    return new ContainerTransportationBean[size];
                }
            };
        }
    }
}
