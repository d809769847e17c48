/*
 * Pairs the choosing cashier's screen with its presenter. The presenter loads the order's channels
 * into showChannels, starts payment on the one chosen and later queries the order, while the view
 * takes every PayView callback.
 */
package com.nordetia.jubaosdk.cashier.checkout;

import android.content.Context;

import com.nordetia.jubaosdk.cashier.channel.PayChannel;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

import java.util.List;

/**
 * The cashier that lists an order's channels and pays on the one chosen.
 */
public interface CashierContract {

    interface View extends PayChannel.PayView {
        void setPresenter(Presenter presenter);

        /**
         * Each entry shown here is what startPay receives once the user picks it.
         */
        void showChannels(List<AvailableChannelResponse.SDKChannel> data);
    }

    interface Presenter {
        void loadAvailableChannels(Context context, PayOrder payOrder, boolean forceEnableWechat);

        void startPay(Context context, AvailableChannelResponse.SDKChannel channel, PayOrder payOrder);

        void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel channel);

        void detachView();
    }
}
