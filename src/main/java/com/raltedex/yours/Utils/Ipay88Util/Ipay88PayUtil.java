/*
 * Starts an iPay88 checkout and turns its outcome into an app-wide event. Ipay88pay fills an
 * IPayIHPayment from its arguments plus the static PaymentId and Remark, gets a checkout Intent
 * from the IPayIH singleton, and launches it with request code STARTIPAY88. When the result comes
 * back, doResult uses the static orderId, resultExtra and resultTitle to request an order-status
 * check and to post a PaySuccessEvent.
 */
package com.raltedex.yours.Utils.Ipay88Util;

import android.app.Activity;
import android.content.Intent;

import com.raltedex.mall.event.PaySuccessEvent;
import com.raltedex.yours.Utils.Ipay88Util.pay.ResultDelegate;
import com.raltedex.yours.common.YoursCommonInterface;
import com.dorbetor.IPayIH;
import com.dorbetor.IPayIHPayment;
import com.sunday.eventbus.SDEventManager;

import java.io.UnsupportedEncodingException;

public class Ipay88PayUtil {
    public static String MerchantKey = "";
    public static String MerchantCode = "";
    /**
     * Both the launch and doResult read this request code, so any change to it must happen before
     * checkout starts.
     */
    public static int STARTIPAY88 = 123;
    public static String Remark = "cheap cheap";
    public static String Country = "MY";
    public static String PaymentId = "";  // 付款方式ID
    public static String Currency = "MYR";
    public static String Lang = "ISO-8859-1";
    public static String backendPostURL = "www.google.com";
    public static void Ipay88pay(Activity context, String oderId,
                                 String userName, String eamil, String phone,
                                 String amount, String description, String merchantKey,
                                 String merchantCode, String backendPostURL, String country,
                                 String currency, String language) {
        try {
            IPayIHPayment payment = new IPayIHPayment();
            payment.setMerchantCode(merchantCode);
            payment.setMerchantKey(merchantKey);
            payment.setPaymentId(PaymentId);
            payment.setCurrency(currency);
            payment.setRefNo(oderId); // 设置交易订单号
            payment.setAmount(amount); // 设置交易金额
            payment.setProdDesc(description);
            payment.setUserName(userName);
            payment.setUserEmail(eamil);
            payment.setUserContact(phone);
            payment.setRemark(Remark);
            payment.setLang(language);
            payment.setCountry(country);
            payment.setBackendPostURL(backendPostURL);
            // The response URL goes out empty; only the backend post URL comes from the caller.
            payment.setResponseURL("");

            Intent selectionIntent = IPayIH.getInstance().checkout(payment,
                    context, new ResultDelegate(), 0);

            // Launched for a result, so the outcome returns to this activity's onActivityResult
            // with STARTIPAY88 as the request code.
            context.startActivityForResult(selectionIntent,
                    STARTIPAY88);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void doResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read; the outcome comes only from the static result fields.
        if(requestCode == STARTIPAY88)
        {
            YoursCommonInterface.requestCheckOrderStatus(orderId,resultExtra);
            // Exact, case-sensitive match on "SUCCESS"; a null or any other title posts a failure
            // event.
            if("SUCCESS".equals(resultTitle))
            {
                PaySuccessEvent paySuccessEvent=new PaySuccessEvent();
                paySuccessEvent.isPaySuccess=true;
                SDEventManager.post(paySuccessEvent);
            }else
            {
                PaySuccessEvent paySuccessEvent=new PaySuccessEvent();
                paySuccessEvent.isPaySuccess=false;
                SDEventManager.post(paySuccessEvent);
            }
        }
    }

    /**
     * These fields are not assigned in this class, so they must hold the payment's outcome before
     * doResult runs.
     */
    public static String resultExtra;

    public static String orderId;
    public static String resultTitle;
    public static String resultInfo;
}
