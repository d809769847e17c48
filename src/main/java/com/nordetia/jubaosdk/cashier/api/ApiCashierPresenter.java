/*
 * Picks a payment channel for an order and starts payment, reporting back through an
 * ApiCashierContract.View. selectChannel is the entry point: with no prefetched channel list it
 * asks the server through requestPay, otherwise it takes a channel from the list, checks with
 * getChannelError that the app that channel needs is installed, and hands the order to a
 * PayChannel from PayChannelFactory. The server reply in requestPay is parsed into a channel and a
 * result that lead to an in-fragment web load, a separate WAP page, a PluginInstaller payment or
 * an error toast. queryOrder starts order polling through PayManager, and detachView clears the
 * view and client.
 */
package com.nordetia.jubaosdk.cashier.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evvinia.appay.PluginInstaller;
import com.nordetia.jubaosdk.util.DeviceInfo;
import com.nordetia.jubaosdk.util.ResourceUtils;
import com.nordetia.jubaosdk.base.ApiCallback;
import com.nordetia.jubaosdk.cashier.channel.PayChannel;
import com.nordetia.jubaosdk.cashier.channel.PayChannelFactory;
import com.nordetia.jubaosdk.common.PayManager;
import com.nordetia.jubaosdk.data.PayApiClient;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.data.bean.NewApiPayResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.data.bean.TongLianSubmitOrderResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ApiCashierPresenter implements ApiCashierContract.Presenter {

    /**
     * View calls below are guarded by a null check because detachView clears this field.
     */
    private ApiCashierContract.View view;
    private PayApiClient api;

    /**
     * Registering on the view lets the fragment's initData call back into selectChannel.
     */
    public ApiCashierPresenter(ApiCashierContract.View view) {
        this.view = view;
        this.api = new PayApiClient();
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    /**
     * Returns a displayable message or null. A null channel gives the "error_code_7_fanwei" text;
     * types 1, 2 and 5 give their uninstalled message when the checked package is missing; any
     * other type, or an installed package, leaves stringId at 0 and returns null. Example: type 2
     * with its package absent returns the "alipay_uninstall_fanwei" text.
     */
    private String getChannelError(Context context, AvailableChannelResponse.SDKChannel sdkChannel) {
        String error = null;
        int stringId = 0;

        if (sdkChannel == null) {
            int error_code_7_stringId = ResourceUtils.getStringId(context, "error_code_7_fanwei");
            error = context.getResources().getText(error_code_7_stringId).toString();
        } else {
            switch (sdkChannel.getChannelType()) {
                case 1:
                    // 微信
                    if (!DeviceInfo.isPackageInstalled(context, "com.tencent.mm")) {
                        stringId = ResourceUtils.getStringId(context, "wechat_uninstall_fanwei");
                    }
                    break;
                case 2:
                    // 支付宝
                    if (!DeviceInfo.isPackageInstalled(context, "com.eg.android.AlipayGphone")) {
                        stringId = ResourceUtils.getStringId(context, "alipay_uninstall_fanwei");
                    }
                    break;
                case 5:
                    // QQ
                    if (!DeviceInfo.isPackageInstalled(context, "com.tencent.mobileqq")) {
                        stringId = ResourceUtils.getStringId(context, "qq_uninstall_fanwei");
                    }
                    break;
            }
            // A nonzero id means one of the package checks above failed.
            if (stringId != 0) {
                error = context.getResources().getText(stringId).toString();
            }
        }
        return error;
    }

    /**
     * Builds the request from the order plus this app's package name and the device subscriber id;
     * the reply is handled in the callback below.
     */
    private void requestPay(final Context context, final PayOrder order, int channelType) {
        NewApiPayRequest newApiPayRequest = new NewApiPayRequest();
        newApiPayRequest.setAppId(order.getAppId());
        newApiPayRequest.setPlayerId(order.getPlayerId());
        newApiPayRequest.setAmount(order.getAmount());
        newApiPayRequest.setGoodsName(order.getGoodsName());
        newApiPayRequest.setPayId(order.getPayId());
        newApiPayRequest.setChannelId(order.getChannelId());
        newApiPayRequest.setRemark(order.getRemark());
        newApiPayRequest.setChannelType(channelType);
        newApiPayRequest.setPackageName(context.getPackageName());
        newApiPayRequest.setImsi(DeviceInfo.getSubscriberId(context));

        api.requestNewApiPay(context, newApiPayRequest, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to String and parsed by handleResult.
                String result = (String) data;
                handleResult(result);
            }

            @Override
            public void onFailure(String message) {
                // Failures and errors both toast the message and close the cashier, provided a
                // view is still attached.
                if (view != null) {
                    view.showToast(message);
                    view.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (view != null) {
                    view.showToast(e.getMessage());
                    view.dismiss();
                }
            }

            // Expects an object whose "channel" field holds an SDKChannel as JSON text and whose
            // "result" field's shape depends on that channel; any parse failure lands in the catch
            // and closes the cashier with the exception message.
            public void handleResult(String result) {
                if (view != null) {
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(result);
                        String channelString = jsonObject.getString("channel");
                        String resultString = jsonObject.getString("result");
                        AvailableChannelResponse.SDKChannel sdkChannel = gson.fromJson(channelString, AvailableChannelResponse.SDKChannel.class);
                        // payType 1 is URL-based: hideWebView 1 loads the URL in the fragment's
                        // hidden web view and keeps the cashier open, while any other value opens
                        // WapActivity and closes the cashier.
                        if (sdkChannel.getPayType() == 1) {
                            NewApiPayResponse.ResultBean resultBean = gson.fromJson(resultString, NewApiPayResponse.ResultBean.class);
                            String url = resultBean.getPayurl();
                            if (sdkChannel.getHideWebView() == 1) {
                                view.loadPayUrl(url, order, sdkChannel);
                            } else {
                                view.hideLoading();
                                view.openWapPage(url, order, sdkChannel);
                                view.dismiss();
                            }
                        } else if (2 == sdkChannel.getSdkUpstream() && 4 == sdkChannel.getChannelType() && sdkChannel.getPayType() == 0) {
                            TongLianSubmitOrderResponse.PayDataBean resultBean = gson.fromJson(resultString, TongLianSubmitOrderResponse.PayDataBean.class);
                            if (context instanceof Activity) {
                                PluginInstaller.pay((Activity) context, gson.toJson(resultBean), "00", context.getPackageName() + ".fileProvider");
                            }
                        } else {
                            // Any other combination is reported with the "error_code_6_fanwei"
                            // message.
                            int messageInt = ResourceUtils.getStringId(context, "error_code_6_fanwei");
                            String message = context.getString(messageInt);
                            view.showToast(message);
                            view.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showToast(e.getMessage());
                        view.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        // After this, selectChannel returns at once and the guarded callbacks skip their view
        // updates.
        this.api = null;
        view = null;
    }

    @Override
    public void selectChannel(Context context, PayOrder payOrder, int channelType, AvailableChannelResponse availableChannelResponse) {
        if (view == null) {
            return;
        }

        // Types outside 0..9 fall back to 0, meaning the first available channel; for example 12
        // becomes 0.
        if (channelType < 0 || channelType > 9) {
            channelType = 0;
        }

        // Without a prefetched list the server chooses the channel from the type sent in
        // requestPay.
        if (availableChannelResponse == null) {
            requestPay(context, payOrder, channelType);
            return;
        }

        AvailableChannelResponse.SDKChannel sdkChannel = null;

        // Type 0 with a non-empty list takes the first channel; otherwise the first channel with
        // the same type is used, and no match leaves sdkChannel null, which getChannelError
        // reports as the "error_code_7_fanwei" message.
        if (channelType == 0 && availableChannelResponse.getChannels().size() > 0) {
            sdkChannel = availableChannelResponse.getChannels().get(0);
        } else {
            for (AvailableChannelResponse.SDKChannel channel : availableChannelResponse.getChannels()) {
                if (channelType == channel.getChannelType()) {
                    sdkChannel = channel;
                    break;
                }
            }
        }
        String error = getChannelError(context, sdkChannel);
        if (!TextUtils.isEmpty(error)) {
            view.showToast(error);
            view.dismiss();
        } else {
            assert sdkChannel != null;
            // The factory receives the view so the channel can report back through it; a null
            // result means no PayChannel was produced for this channel.
            PayChannel payChannel = PayChannelFactory.create(context, view, sdkChannel);
            if (payChannel != null) {
                payChannel.pay(payOrder);
            } else {
                int messageInt = ResourceUtils.getStringId(context, "error_code_6_fanwei");
                // The toast and dismiss happen only when the message resource resolves to a
                // nonzero id.
                if (messageInt != 0) {
                    String message = context.getResources().getText(messageInt).toString();
                    view.showToast(message);
                    view.dismiss();
                }
            }
        }
    }

    @Override
    public void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        // The query carries only the order's app id and pay id; the channel's count and time are
        // handed to PayManager as polling parameters.
        QueryOrderRequest queryOrderRequest = new QueryOrderRequest();
        queryOrderRequest.setAppid(payOrder.getAppId());
        queryOrderRequest.setPayid(payOrder.getPayId());
        PayManager.getInstance().startQueryOrder(queryOrderRequest, sdkChannel.getCount(), sdkChannel.getTime());
    }
}
