/*
 * Presenter for the WAP pay screen: it attaches itself to the view on construction and turns each
 * poll request into an OrderQueryManager query.
 */
package com.nordetia.jubaosdk.wap;

import android.content.Context;

import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.shell.PayOrder;

public class WapPresenter implements WapContract.ContractPresenter {
    private WapContract.ContractView view;

    public WapPresenter(WapContract.ContractView view) {
        this.view = view;
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * payOrder and sdkChannel must be non-null. The request carries the order's app id and pay id,
     * and the channel's count and time strings go unchanged to the query manager.
     */
    @Override
    public void pollOrderStatus(Context ctx, PayOrder payOrder, final AvailableChannelResponse.SDKChannel sdkChannel) {
        QueryOrderRequest queryOrderRequest = new QueryOrderRequest();
        queryOrderRequest.setAppid(payOrder.getAppId());
        queryOrderRequest.setPayid(payOrder.getPayId());
        OrderQueryManager.getInstance().query(queryOrderRequest, sdkChannel.getCount(), sdkChannel.getTime());
    }
}
