/*
 * Carries pay data as Parcelable holders: PayModel wraps a DataBean, which holds one OrderInfoBean
 * and a list of PaymentListBean. Writing walks down that tree, using writeParcelable for the
 * single nested beans and writeTypedList for the payment list; reading mirrors it through each
 * class's CREATOR and Parcel constructor. In every class the Parcel constructor must read fields
 * in the same order that writeToParcel writes them, or values land in the wrong fields. Outside
 * parcelling, the getters and setters only store and return values.
 */
package com.raltedex.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable because CollectConfirmPayActyvity receives it as an intent extra. Only data is parcelled.
 */
public class PayModel extends BaseEmallModel implements Parcelable {
    /**
     * Written with writeParcelable, which also records the class name, so the reader must supply
     * DataBean's class loader, as the Parcel constructor does.
     */
    private DataBean data;

    public PayModel() {
    }

    /**
     * Reads back exactly what writeToParcel wrote; a null data was written as a null marker and
     * comes back as null.
     */
    protected PayModel(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns 0 because none of the nested beans hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so
     * renaming it breaks reading the extra.
     */
    public static final Creator<PayModel> CREATOR = new Creator<PayModel>() {
        @Override
        public PayModel createFromParcel(Parcel in) {
            return new PayModel(in);
        }

        @Override
        public PayModel[] newArray(int size) {
            return new PayModel[size];
        }
    };

    /**
     * Writes order_info first and paymentList second; its Parcel constructor must read them in
     * that same order.
     */
    public static class DataBean implements Parcelable {
        private OrderInfoBean order_info;
        private List<PaymentListBean> paymentList;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            order_info = in.readParcelable(OrderInfoBean.class.getClassLoader());
            // createTypedArrayList builds a fresh ArrayList through PaymentListBean.CREATOR, so
            // the list read back is a new object, not the one that was written.
            paymentList = in.createTypedArrayList(PaymentListBean.CREATOR);
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public List<PaymentListBean> getPaymentList() {
            return paymentList;
        }

        public void setPaymentList(List<PaymentListBean> paymentList) {
            this.paymentList = paymentList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(order_info, flags);
            // writeTypedList writes a count and each element's fields without class names, which
            // is why reading uses PaymentListBean.CREATOR directly instead of a class loader.
            dest.writeTypedList(paymentList);
        }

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
         * Order figures for paying; amounts, rate and EZP_useable are Strings, so any calculation
         * needs parsing first, while order_id and dead_line are ints that read 0 when unset.
         */
        public static class OrderInfoBean implements Parcelable {
            private int order_id;
            private String order_amount;
            private String order_amount_EZP;
            private String EZP_useable;
            private String rate;
            private String currency_name;
            private int dead_line;

            public OrderInfoBean() {
            }

            /**
             * Reads an int, five Strings and an int, the exact sequence writeToParcel writes;
             * adding a field means placing it at the same position in both methods.
             */
            protected OrderInfoBean(Parcel in) {
                order_id = in.readInt();
                order_amount = in.readString();
                order_amount_EZP = in.readString();
                EZP_useable = in.readString();
                rate = in.readString();
                currency_name = in.readString();
                dead_line = in.readInt();
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getOrder_amount_EZP() {
                return order_amount_EZP;
            }

            public void setOrder_amount_EZP(String order_amount_EZP) {
                this.order_amount_EZP = order_amount_EZP;
            }

            public String getEZP_useable() {
                return EZP_useable;
            }

            public void setEZP_useable(String EZP_useable) {
                this.EZP_useable = EZP_useable;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getCurrency_name() {
                return currency_name;
            }

            public void setCurrency_name(String currency_name) {
                this.currency_name = currency_name;
            }

            public int getDead_line() {
                return dead_line;
            }

            public void setDead_line(int dead_line) {
                this.dead_line = dead_line;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString and readString carry null through, so an unset amount comes back
                // null rather than empty.
                dest.writeInt(order_id);
                dest.writeString(order_amount);
                dest.writeString(order_amount_EZP);
                dest.writeString(EZP_useable);
                dest.writeString(rate);
                dest.writeString(currency_name);
                dest.writeInt(dead_line);
            }

            public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
                @Override
                public OrderInfoBean createFromParcel(Parcel in) {
                    return new OrderInfoBean(in);
                }

                @Override
                public OrderInfoBean[] newArray(int size) {
                    return new OrderInfoBean[size];
                }
            };
        }

        /**
         * One payment option; ischoose is a String, not a boolean, so callers compare its text.
         */
        public static class PaymentListBean implements Parcelable {
            private int id;
            private String name;
            private String logo;
            private String mall_code;
            private String ischoose;

            public PaymentListBean() {
            }

            /**
             * Reads an int followed by four Strings, matching the order in which writeToParcel
             * writes id, name, logo, mall_code and ischoose.
             */
            protected PaymentListBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                logo = in.readString();
                mall_code = in.readString();
                ischoose = in.readString();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getMall_code() {
                return mall_code;
            }

            public void setMall_code(String mall_code) {
                this.mall_code = mall_code;
            }

            public String getIschoose() {
                return ischoose;
            }

            public void setIschoose(String ischoose) {
                this.ischoose = ischoose;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeString(logo);
                dest.writeString(mall_code);
                dest.writeString(ischoose);
            }

            /**
             * Passed to createTypedArrayList in DataBean, so this CREATOR is what rebuilds each
             * entry of paymentList.
             */
            public static final Creator<PaymentListBean> CREATOR = new Creator<PaymentListBean>() {
                @Override
                public PaymentListBean createFromParcel(Parcel in) {
                    return new PaymentListBean(in);
                }

                @Override
                public PaymentListBean[] newArray(int size) {
                    return new PaymentListBean[size];
                }
            };
        }
    }
}
