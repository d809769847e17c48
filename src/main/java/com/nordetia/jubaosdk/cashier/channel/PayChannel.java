package com.nordetia.jubaosdk.cashier.channel;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.nordetia.jubaosdk.base.ApiCallback;
import com.nordetia.jubaosdk.common.PayManager;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.PayApiClient;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.data.bean.NewApiPayResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DeviceInfo;

import org.json.JSONObject;

/**
 * Pays an order on one web channel: asks the server for the channel's pay page, then shows it in
 * the cashier (hideWebView 1) or on the wap screen, which replaces the cashier.
 */
public class PayChannel {

    /**
     * What a cashier screen offers a channel. The pay page handing over to a pay app counts as
     * the channel being under way.
     */
    public interface PayView extends WapPayWebView.OnQueryOrderListener {
        void onPayChannelSelected(PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);

        void showToast(String text);

        void showLoading();

        void hideLoading();

        void loadPayUrl(String url, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);

        void openWapPage(String url, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);

        void dismiss();

        @Override
        default void onQueryOrder(PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
            onPayChannelSelected(payOrder, sdkChannel);
        }
    }

    private final Context context;
    private final PayView view;
    private final AvailableChannelResponse.SDKChannel sdkChannel;

    PayChannel(Context context, PayView view, AvailableChannelResponse.SDKChannel sdkChannel) {
        this.context = context;
        this.view = view;
        this.sdkChannel = sdkChannel;
    }

    /**
     * The bank-card channel that its own pay plug-in completes (ApiCashierPresenter hands the
     * server's pay data to it).
     */
    static boolean isPlugin(AvailableChannelResponse.SDKChannel sdkChannel) {
        return sdkChannel.getSdkUpstream() == 2 && sdkChannel.getChannelType() == 4 && sdkChannel.getPayType() == 0;
    }

    public void pay(final PayOrder order) {
        if (isPlugin(sdkChannel)) {
            // The API cashier takes over this channel and reports its outcome
            view.hideLoading();
            PayManager.getInstance().openCashier((Activity) context, order, true, sdkChannel.getChannelType());
            view.dismiss();
            return;
        }
        NewApiPayRequest request = new NewApiPayRequest();
        request.setAppId(order.getAppId());
        request.setPlayerId(order.getPlayerId());
        request.setAmount(order.getAmount());
        request.setGoodsName(order.getGoodsName());
        request.setPayId(order.getPayId());
        request.setChannelId(order.getChannelId());
        request.setRemark(order.getRemark());
        request.setChannelType(sdkChannel.getChannelType());
        request.setPackageName(context.getPackageName());
        request.setImsi(DeviceInfo.getSubscriberId(context));

        new PayApiClient().requestNewApiPay(context, request, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                try {
                    String result = new JSONObject(data).getString("result");
                    String url = new Gson().fromJson(result, NewApiPayResponse.ResultBean.class).getPayurl();
                    if (sdkChannel.getHideWebView() == 1) {
                        view.loadPayUrl(url, order, sdkChannel);
                    } else {
                        view.openWapPage(url, order, sdkChannel);
                        view.dismiss();
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onFailure(String message) {
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideLoading();
                view.showToast(throwable.getMessage());
            }
        });
    }
}
