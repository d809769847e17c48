package com.nordetia.jubaosdk.common;

import android.app.Activity;
import android.content.Intent;

import com.nordetia.jubaosdk.cashier.CashierActivity;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;

/**
 * Runs one payment at a time: opens the cashier for the order and reports its outcome, once, to
 * the listener given with it.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private OnPayResultListener listener;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the cashier, which lists the order's channels to choose from.
     */
    public void pay(Activity activity, PayOrder payOrder, OnPayResultListener listener) {
        this.listener = listener;
        openCashier(activity, payOrder, false, 0);
    }

    /**
     * Opens the API cashier for the channel type (useApi): it asks the server to pay the order on
     * that channel and hands the answer on, the outcome still going to the pending listener.
     */
    public void openCashier(Activity activity, PayOrder payOrder, boolean useApi, int channelType) {
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("useApi", useApi);
        intent.putExtra("channelType", channelType);
        intent.putExtra("payOrder", payOrder);
        activity.startActivity(intent);
    }

    public void startQueryOrder(QueryOrderRequest request, String count, String time) {
        OrderQueryManager.getInstance().query(request, count, time);
    }

    /**
     * code 0: paid; any other code: not paid.
     */
    public void notifyPayResult(int code, String message, String payId) {
        OnPayResultListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        if (code == 0) {
            current.onSuccess(code, message, payId);
        } else {
            current.onFailed(code, message, payId);
        }
    }
}
