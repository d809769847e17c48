/*
 * Holds an address entry, the selected cart lines, several totals kept as text, and container
 * shipping info, and lets the whole tree travel through an Android Parcel as nested Parcelable
 * objects. Each class writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in exactly the same order, and a public CREATOR lets the framework rebuild it.
 * Nested objects go through writeParcelable and readParcelable, and the cart lines through
 * writeTypedList and createTypedArrayList. A Parcel is a flat sequence with no field names, so the
 * matching order in each write and read pair is the only thing tying values to fields.
 */
package com.raltedex.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable because SubmitOrderActivity receives it as an intent extra. Only data is parcelled.
 */
public class SubmitOrderModel extends BaseEmallModel implements Parcelable {
    /**
     * If null, writeParcelable writes a null marker and readParcelable gives null back, so a null
     * data survives the round trip as null.
     */
    private DataBean data;

    /**
     * Empty model for normal code; data stays null until setData runs.
     */
    public SubmitOrderModel() {
    }

    protected SubmitOrderModel(Parcel in) {
        // DataBean's class loader is passed so readParcelable can load the nested class named in
        // the parcel; the framework's default loader may not find app classes.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the given DataBean by reference, so later changes to that object show up here and in
     * any parcel written afterwards.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors; none of the fields here do.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable first writes DataBean's class name and then calls its writeToParcel, so
        // the reading side knows which CREATOR to use.
        dest.writeParcelable(data, flags);
    }

    /**
     * The framework looks up this public static field by the name CREATOR when unparcelling;
     * removing or renaming it makes reading a SubmitOrderModel from a Parcel throw.
     */
    public static final Creator<SubmitOrderModel> CREATOR = new Creator<SubmitOrderModel>() {
        @Override
        public SubmitOrderModel createFromParcel(Parcel in) {
            return new SubmitOrderModel(in);
        }

        @Override
        public SubmitOrderModel[] newArray(int size) {
            // Returns an array of nulls of the requested size; it creates no model objects.
            return new SubmitOrderModel[size];
        }
    };

    public static class DataBean implements Parcelable {
        private AddressBean address;
        private List<CartSelectedBean> cart_selected;
        /**
         * Totals are held as text, not numbers; the class does not parse or check them.
         */
        private String count_feedback_integral;
        /**
         * Stored and parcelled separately from count_feedback_integral; nothing in this class
         * keeps the two in step, so setting one leaves the other unchanged.
         */
        private float count_feedback_integral_float;
        private String count_merchant_integral;
        private String count_freight;
        private String count_price;
        private String count_consumption_integral;
        private String useable_consumption_integral;
        private String coin_name;
        private ContainerInfo container_transportation_info;

        public DataBean() {
        }

        /**
         * Reads in the exact order writeToParcel writes: the address parcelable, the typed cart
         * list, one string, the float, six strings, then the container info parcelable. Swapping
         * two reads of different kinds, such as readFloat and the next readString, misaligns every
         * later field.
         */
        protected DataBean(Parcel in) {
            address = in.readParcelable(AddressBean.class.getClassLoader());
            // createTypedArrayList reads the count written by writeTypedList, then one
            // CartSelectedBean per entry through its CREATOR; a null list was written as count -1
            // and comes back null, and an empty list comes back as an empty ArrayList.
            cart_selected = in.createTypedArrayList(CartSelectedBean.CREATOR);
            count_feedback_integral = in.readString();
            count_feedback_integral_float = in.readFloat();
            count_merchant_integral = in.readString();
            count_freight = in.readString();
            count_price = in.readString();
            count_consumption_integral = in.readString();
            useable_consumption_integral = in.readString();
            coin_name = in.readString();
            // Read last because it is written last; any field added after it must be written and
            // read after it too.
            container_transportation_info = in.readParcelable(ContainerInfo.class.getClassLoader());
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<CartSelectedBean> getCart_selected() {
            // Returns the stored list itself; after unparcelling this is a new ArrayList, not the
            // list passed to setCart_selected before writing.
            return cart_selected;
        }

        public void setCart_selected(List<CartSelectedBean> cart_selected) {
            this.cart_selected = cart_selected;
        }

        public String getCount_feedback_integral() {
            return count_feedback_integral;
        }

        public void setCount_feedback_integral(String count_feedback_integral) {
            this.count_feedback_integral = count_feedback_integral;
        }

        public float getCount_feedback_integral_float() {
            return count_feedback_integral_float;
        }

        public void setCount_feedback_integral_float(float count_feedback_integral_float) {
            this.count_feedback_integral_float = count_feedback_integral_float;
        }

        public String getCount_merchant_integral() {
            return count_merchant_integral;
        }

        public void setCount_merchant_integral(String count_merchant_integral) {
            this.count_merchant_integral = count_merchant_integral;
        }

        public String getCount_freight() {
            return count_freight;
        }

        public void setCount_freight(String count_freight) {
            this.count_freight = count_freight;
        }

        public String getCount_price() {
            return count_price;
        }

        public void setCount_price(String count_price) {
            this.count_price = count_price;
        }

        public String getCount_consumption_integral() {
            return count_consumption_integral;
        }

        public void setCount_consumption_integral(String count_consumption_integral) {
            this.count_consumption_integral = count_consumption_integral;
        }

        public String getUseable_consumption_integral() {
            return useable_consumption_integral;
        }

        public void setUseable_consumption_integral(String useable_consumption_integral) {
            this.useable_consumption_integral = useable_consumption_integral;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public ContainerInfo getContainer_transportation_info() {
            return container_transportation_info;
        }

        public void setContainer_transportation_info(ContainerInfo container_transportation_info) {
            this.container_transportation_info = container_transportation_info;
        }

        @Override
        public int describeContents() {
            // Also 0; no nested object holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(address, flags);
            // writeTypedList writes the size and then each item's fields without a class name, so
            // the reader must supply the item type, which the constructor does with
            // CartSelectedBean.CREATOR.
            dest.writeTypedList(cart_selected);
            dest.writeString(count_feedback_integral);
            dest.writeFloat(count_feedback_integral_float);
            dest.writeString(count_merchant_integral);
            dest.writeString(count_freight);
            dest.writeString(count_price);
            dest.writeString(count_consumption_integral);
            dest.writeString(useable_consumption_integral);
            dest.writeString(coin_name);
            // Writes the class name of container_transportation_info before its fields, or a null
            // marker when it is null.
            dest.writeParcelable(container_transportation_info, flags);
        }

        /**
         * readParcelable in SubmitOrderModel finds this field by reflection from the class name
         * written ahead of the fields, so it must stay public, static and named CREATOR.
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
         * Its nine fields go through the parcel as ints and strings in declaration order.
         */
        public static class AddressBean implements Parcelable {
            private int address_id;
            private String address;
            private String consignee;
            private int district;
            private String mobile;
            private int rg_code;
            private String rg_name;
            /**
             * An int, not a boolean; this class gives its values no meaning and parcels it as a
             * plain int.
             */
            private int is_default;
            private int type;

            public AddressBean() {
            }

            protected AddressBean(Parcel in) {
                // Mirrors writeToParcel line for line; ints and strings alternate as int, string,
                // string, int, string, int, string, int, int, so moving one read breaks the types
                // of the values after it.
                address_id = in.readInt();
                address = in.readString();
                consignee = in.readString();
                district = in.readInt();
                mobile = in.readString();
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public int getDistrict() {
                return district;
            }

            public void setDistrict(int district) {
                this.district = district;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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
                // A null address, consignee, mobile or rg_name string is written as a null marker
                // and read back as null; ints always carry a value, 0 when unset.
                dest.writeInt(address_id);
                dest.writeString(address);
                dest.writeString(consignee);
                dest.writeInt(district);
                dest.writeString(mobile);
                dest.writeInt(rg_code);
                dest.writeString(rg_name);
                dest.writeInt(is_default);
                dest.writeInt(type);
            }

            /**
             * Found the same way when DataBean reads its address with readParcelable.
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
         * Thirteen fields, all strings except podcast_id, goods_num and
         * global_purchase_storage_id.
         */
        public static class CartSelectedBean implements Parcelable {
            private String merchant_name;
            private String cnName;
            private int podcast_id;
            private String podcast_nick_name;
            /**
             * No bounds check; a zero or negative count is stored and parcelled as given.
             */
            private int goods_num;
            private int global_purchase_storage_id;
            private String consumption_integral;
            private String coin_name;
            /**
             * Price kept as text; the class does no parsing, so computing a line total such as 3 x
             * "19.90" needs the caller to parse it first.
             */
            private String member_goods_price;
            private String goods_name;
            private String spec_key_name;
            private String currency_name;
            private String goods_img;

            public CartSelectedBean() {
            }

            /**
             * Follows writeToParcel exactly; the three ints sit at the third, fifth and sixth
             * positions, between strings.
             */
            protected CartSelectedBean(Parcel in) {
                merchant_name = in.readString();
                cnName = in.readString();
                podcast_id = in.readInt();
                podcast_nick_name = in.readString();
                goods_num = in.readInt();
                global_purchase_storage_id = in.readInt();
                consumption_integral = in.readString();
                coin_name = in.readString();
                member_goods_price = in.readString();
                goods_name = in.readString();
                spec_key_name = in.readString();
                currency_name = in.readString();
                goods_img = in.readString();
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public String getCnName() {
                return cnName;
            }

            public void setCnName(String cnName) {
                this.cnName = cnName;
            }

            public int getPodcast_id() {
                return podcast_id;
            }

            public void setPodcast_id(int podcast_id) {
                this.podcast_id = podcast_id;
            }

            public String getPodcast_nick_name() {
                return podcast_nick_name;
            }

            public void setPodcast_nick_name(String podcast_nick_name) {
                this.podcast_nick_name = podcast_nick_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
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

            public String getMember_goods_price() {
                return member_goods_price;
            }

            public void setMember_goods_price(String member_goods_price) {
                this.member_goods_price = member_goods_price;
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

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order must match the Parcel constructor; a new field has to go at the same
                // position in both.
                dest.writeString(merchant_name);
                dest.writeString(cnName);
                dest.writeInt(podcast_id);
                dest.writeString(podcast_nick_name);
                dest.writeInt(goods_num);
                dest.writeInt(global_purchase_storage_id);
                dest.writeString(consumption_integral);
                dest.writeString(coin_name);
                dest.writeString(member_goods_price);
                dest.writeString(goods_name);
                dest.writeString(spec_key_name);
                dest.writeString(currency_name);
                dest.writeString(goods_img);
            }

            /**
             * Passed directly to createTypedArrayList in DataBean's Parcel constructor, so it is
             * used without any class name lookup.
             */
            public static final Creator<CartSelectedBean> CREATOR = new Creator<CartSelectedBean>() {
                @Override
                public CartSelectedBean createFromParcel(Parcel in) {
                    return new CartSelectedBean(in);
                }

                @Override
                public CartSelectedBean[] newArray(int size) {
                    return new CartSelectedBean[size];
                }
            };
        }

        /**
         * An int id followed by five strings: a shipping name, a remark and three step texts,
         * parcelled in declaration order.
         */
        public static class ContainerInfo implements Parcelable {
            private int id;
            private String shipping_name;
            private String remark1;
            private String step1;
            private String step2;
            private String step3;

            public ContainerInfo() {
            }

            protected ContainerInfo(Parcel in) {
                // The single int comes first in both methods; the five strings then follow in the
                // same order as in writeToParcel.
                id = in.readInt();
                shipping_name = in.readString();
                remark1 = in.readString();
                step1 = in.readString();
                step2 = in.readString();
                step3 = in.readString();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getStep1() {
                return step1;
            }

            public void setStep1(String step1) {
                this.step1 = step1;
            }

            public String getStep2() {
                return step2;
            }

            public void setStep2(String step2) {
                this.step2 = step2;
            }

            public String getStep3() {
                return step3;
            }

            public void setStep3(String step3) {
                this.step3 = step3;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null strings come back as null after reading; id comes back as 0 when it was
                // never set.
                dest.writeInt(id);
                dest.writeString(shipping_name);
                dest.writeString(remark1);
                dest.writeString(step1);
                dest.writeString(step2);
                dest.writeString(step3);
            }

            public static final Creator<ContainerInfo> CREATOR = new Creator<ContainerInfo>() {
                @Override
                public ContainerInfo createFromParcel(Parcel in) {
                    return new ContainerInfo(in);
                }

                @Override
                public ContainerInfo[] newArray(int size) {
                    // Returns an array of nulls of the requested size; it creates no ContainerInfo
                    // objects.
                    return new ContainerInfo[size];
                }
            };
        }
    }
}
