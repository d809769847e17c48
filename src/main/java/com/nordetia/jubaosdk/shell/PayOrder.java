/*
 * The order data an app builds with setters and passes to PayManager.pay. PayManager puts it in
 * the cashier's intent as a Parcelable, so it is written to a Parcel and read back field by field.
 * Every field is a String and may be null.
 */
package com.nordetia.jubaosdk.shell;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order an app hands to the SDK: the merchant app's id, the order's pay id, the amount and
 * what is bought, and who buys it.
 */
public class PayOrder implements Parcelable {
    private String appId;
    private String payId;
    /**
     * The amount is kept as text and passed unchanged into the pay requests.
     */
    private String amount;
    private String goodsName;
    private String playerId;
    private String channelId;
    private String remark;

    public PayOrder() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both places, or values end up in the wrong fields.
     */
    protected PayOrder(Parcel in) {
        appId = in.readString();
        payId = in.readString();
        amount = in.readString();
        goodsName = in.readString();
        playerId = in.readString();
        channelId = in.readString();
        remark = in.readString();
    }

    /**
     * The Parcelable contract requires CREATOR to rebuild orders, one at a time or as arrays, when
     * the intent is unpacked.
     */
    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // 0: the order holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: appId, payId, amount, goodsName,
        // playerId, channelId, remark. writeString accepts null, so unset fields come back as
        // null.
        dest.writeString(appId);
        dest.writeString(payId);
        dest.writeString(amount);
        dest.writeString(goodsName);
        dest.writeString(playerId);
        dest.writeString(channelId);
        dest.writeString(remark);
    }
}
