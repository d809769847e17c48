package com.nordetia.jubaosdk.cashier.channel;

import android.content.Context;

import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;

public final class PayChannelFactory {

    /**
     * The channel that pays with this SDK channel, or null when the SDK has none for it: web
     * channels (payType 1), and the bank-card channel that its own pay plug-in completes
     * (sdkUpstream 2, channelType 4, payType 0), which the API cashier pays.
     */
    public static PayChannel create(Context context, PayChannel.PayView view, AvailableChannelResponse.SDKChannel sdkChannel) {
        if (sdkChannel.getPayType() == 1 || PayChannel.isPlugin(sdkChannel)) {
            return new PayChannel(context, view, sdkChannel);
        }
        return null;
    }
}
