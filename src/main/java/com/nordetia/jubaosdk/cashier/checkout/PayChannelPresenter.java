/*
 * Drives the cashier screen: it fetches the channels on offer for an order, checks that the app a
 * channel needs is installed, starts the payment through a channel object and hands result polling
 * to OrderQueryManager. The constructor attaches itself to the view, so creating the presenter is
 * what makes the view usable. Network callbacks and startPay check for a null view, so responses
 * that arrive after detachView are dropped.
 */
package com.nordetia.jubaosdk.cashier.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nordetia.jubaosdk.base.ApiCallback;
import com.nordetia.jubaosdk.data.PayApiClient;
import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DeviceInfo;
import com.nordetia.jubaosdk.util.ResourceUtils;

import java.util.List;

public class PayChannelPresenter implements CashierContract.Presenter {
	    
	    /**
	     * A new PayApiClient is created for each presenter and cleared in detachView.
	     */
	    private PayApiClient repository;
	    private CashierContract.View view;

		public PayChannelPresenter(@NonNull CashierContract.View view) {
	        super();
	        this.view = view;
	        this.repository = new PayApiClient();
	        if (this.view != null) {
	            this.view.setPresenter(this);
	        }
	    }

	    // Returns a hint when the app required by the channel is not installed, otherwise null
	    private String getUninstallMessage(Context context, AvailableChannelResponse.SDKChannel channel) {
	        String message = null;
	        int id = 0;
	        switch (channel.getChannelType()) {
	            case 1:
	                if (!DeviceInfo.isPackageInstalled(context, "com.tencent.mm")) {
	                    id = ResourceUtils.getStringId(context, "wechat_uninstall_fanwei");
	                }
	                break;
	            case 2:
	                if (!DeviceInfo.isPackageInstalled(context, "com.eg.android.AlipayGphone")) {
	                    id = ResourceUtils.getStringId(context, "alipay_uninstall_fanwei");
	                }
	                break;
	            case 5:
	                if (!DeviceInfo.isPackageInstalled(context, "com.tencent.mobileqq")) {
	                    id = ResourceUtils.getStringId(context, "qq_uninstall_fanwei");
	                }
	                break;
	            default:
	                break;
	        }
	        if (id != 0) {
	            Resources res = context.getResources();
	            // getText returns styled text; toString drops the styling so the message can be
	            // shown as a plain toast.
	            message = res.getText(id).toString();
	        }
	        return message;
	    }

	    @Override
	    public void detachView() {
	        this.repository = null;
	        this.view = null;
	    }

	    @Override
	    public void startPay(Context context, AvailableChannelResponse.SDKChannel channel, PayOrder payOrder) {
	        // After detachView there is no view to report to, so the request is ignored.
	        if (view == null) {
	            return;
	        }
	        String message = getUninstallMessage(context, channel);
	        // A missing app stops the payment here and only a hint is shown.
	        if (!TextUtils.isEmpty(message)) {
	            view.showToast(message);
	        } else {
	            com.nordetia.jubaosdk.cashier.channel.PayChannel payChannel = com.nordetia.jubaosdk.cashier.channel.PayChannelFactory.create(context, view, channel);
	            // A null from the factory means no handler exists for this channel, and the user
	            // sees the "error_code_6_fanwei" text instead. If that string id is 0, nothing at
	            // all is shown.
	            if (payChannel != null) {
	                // The loading dialog is shown before pay() starts the channel's flow.
	                view.showLoading();
	                payChannel.pay(payOrder);
	            } else {
	                int id = ResourceUtils.getStringId(context, "error_code_6_fanwei");
	                if (id != 0) {
	                    Resources res = context.getResources();
	                    String msg = res.getText(id).toString();
	                    view.showToast(msg);
	                }
	            }
	        }
	    }

	    @Override
	    public void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel channel) {

	        QueryOrderRequest request = new QueryOrderRequest();
	        request.setAppid(payOrder.getAppId());
	        request.setPayid(payOrder.getPayId());
	        // Only the app id and pay id identify the order; the channel supplies its own count
	        // and time values, which are passed unchanged to the shared query manager.
	        com.nordetia.jubaosdk.common.OrderQueryManager.getInstance().query(request, channel.getCount(), channel.getTime());
	    }

	    @Override
	    public void loadAvailableChannels(Context context, PayOrder payOrder, boolean forceEnableWechat) {
	        AvailableChannelRequest request = new AvailableChannelRequest();
	        request.setAppId(payOrder.getAppId());
	        request.setAmount(payOrder.getAmount());
	        // The flag passed in controls the request's use-API field; CashierFragment always
	        // passes false.
	        request.setUseApi(forceEnableWechat);
	        request.setPlayerId(payOrder.getPlayerId());
	        request.setGoodsName(payOrder.getGoodsName());
	        request.setPayId(payOrder.getPayId());
	        request.setChannelId(payOrder.getChannelId());
	        request.setImsi(DeviceInfo.getSubscriberId(context));
	        request.setPackageName(context.getPackageName());
	        request.setRemark(payOrder.getRemark());
	        request.setImei(DeviceInfo.getDeviceId(context));
	        request.setSdkVersion("5.6");

	        repository.queryAvailableChannels(context, request,
	                new ApiCallback<List<AvailableChannelResponse.SDKChannel>>() {
	                    @Override
	                    public void onFailure(String errorMsg) {
	                        // A failed or erroring load shows the message and then closes the
	                        // screen, since there is nothing to pick from.
	                        if (view != null) {
	                            view.showToast(errorMsg);
	                            view.dismiss();
	                        }
	                    }

	                    @Override
	                    public void onSuccess(List<AvailableChannelResponse.SDKChannel> data) {
	                        if (view != null) {
	                            // The list is passed on as received; CashierFragment decides
	                            // between paying at once and showing the picker.
	                            view.showChannels(data);
	                        }
	                    }

	                    @Override
	                    public void onError(Throwable throwable) {
	                        if (view != null) {
	                            view.showToast(throwable.getMessage());
	                            view.dismiss();
	                        }
	                    }
	                });
	    }


}
