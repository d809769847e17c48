/*
 * Pairs the WAP pay screen with its presenter: the view receives the presenter, and the presenter
 * starts the order-status query for a given order and channel.
 */
package com.nordetia.jubaosdk.wap;

import android.content.Context;

import com.nordetia.jubaosdk.base.BasePresenter;
import com.nordetia.jubaosdk.base.BaseView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

public interface WapContract {

    interface ContractPresenter extends BasePresenter {
        /**
         * 设置查询条件，查询订单状态
         */
        void pollOrderStatus(Context ctx, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);
    }

    interface ContractView extends BaseView<ContractPresenter> {
    }
}
