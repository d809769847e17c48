package com.nordetia.jubaosdk.cashier.channel;

import android.content.Context;

import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;

public final class PayChannelFactory {

    /**
     * The channel that pays with this SDK channel, or null when the SDK has none for it: only
     * web channels (payType 1) are paid here.
     */
    public static PayChannel create(Context context, PayChannel.PayView view, AvailableChannelResponse.SDKChannel sdkChannel) {
        if (sdkChannel.getPayType() == 1) {
            return new PayChannel(context, view, sdkChannel);
        }
        return null;
    }
}
