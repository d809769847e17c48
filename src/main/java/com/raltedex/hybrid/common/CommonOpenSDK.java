/*
 * Dispatches a created payment by its SDK type name, compared ignoring case, to iPay88 or the
 * jubao SDK. The amount is formatted once from pay_money, and every other order field is read from
 * the server's config map by key. A missing pay, SDK block or config, or an unknown type, ends in
 * onOther.
 */
package com.raltedex.hybrid.common;

import android.app.Activity;

import com.nordetia.jubaosdk.common.PayManager;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.live.model.PayModel;
import com.raltedex.yours.Utils.Ipay88Util.Ipay88PayUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Hands a created payment to the payment SDK its reply names (sdk_code.pay_sdk_type), with the
 * settings the server sent for it (sdk_code.config).
 */
public class CommonOpenSDK
{
    /**
     * iPay88 reports through Ipay88PayUtil.doResult, the jubao SDK through jbfPayResultListener;
     * a payment for any other SDK cannot be made here and is reported as onOther.
     */
    public static void dealPayRequestSuccess(App_payActModel actModel, Activity activity, PayResultListner payResultListner,
                                             OnPayResultListener jbfPayResultListener)
    {
        PayModel pay = actModel.getPay();
        PayModel.PaySdkModel sdk = pay != null ? pay.getSdk_code() : null;
        // Each step tolerates a null from the step before, so config is null whenever pay or its
        // sdk_code is missing, and the single check below covers all three cases.
        Map<String, String> config = sdk != null ? sdk.getConfig() : null;
        if (config == null)
        {
            payResultListner.onOther();
            return;
        }
        // Locale.US fixes a dot as the decimal separator with two places, e.g. 12.5 becomes
        // "12.50"; a comma-decimal device locale would otherwise give "12,50".
        String amount = String.format(Locale.US, "%.2f", pay.getPay_money());
        if ("IPay88_MYR".equalsIgnoreCase(sdk.getPay_sdk_type()))
        {
            // Keys missing from config are passed on as null.
            Ipay88PayUtil.Ipay88pay(activity, config.get("order_sn"), config.get("user_name"), config.get("user_email"),
                    config.get("user_contact"), amount, config.get("prod_desc"), config.get("merchant_key"),
                    config.get("merchant_code"), config.get("backend_post_url"), config.get("country"),
                    config.get("currency"), config.get("lang"));
        } else if ("JubaoPay".equalsIgnoreCase(sdk.getPay_sdk_type()))
        {
            // Each order field maps one to one onto a config key, except the amount, which is the
            // formatted pay_money.
            PayOrder order = new PayOrder();
            order.setAppId(config.get("appid"));
            order.setPayId(config.get("payid"));
            order.setAmount(amount);
            order.setGoodsName(config.get("goods_name"));
            order.setPlayerId(config.get("player_id"));
            order.setChannelId(config.get("channel_id"));
            order.setRemark(config.get("remark"));
            PayManager.getInstance().pay(activity, order, jbfPayResultListener);
        } else
        {
            payResultListner.onOther();
        }
    }
}
