/*
 * Pairs the API cashier's screen with its presenter. The presenter starts payment on the requested
 * channel type, using the server's channel list it is given, and later queries the order. The view
 * takes every PayView callback.
 */
package com.nordetia.jubaosdk.cashier.api;

import android.content.Context;

import com.nordetia.jubaosdk.cashier.channel.PayChannel;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

/**
 * The cashier that pays on a given channel type without showing a choice.
 */
public interface ApiCashierContract {

    interface View extends PayChannel.PayView {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void selectChannel(Context context, PayOrder payOrder, int channelType, AvailableChannelResponse availableChannelResponse);

        void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);

        void detachView();
    }
}
