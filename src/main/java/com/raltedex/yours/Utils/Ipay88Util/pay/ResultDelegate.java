package com.raltedex.yours.Utils.Ipay88Util.pay;

import com.dorbetor.IPayIHResultDelegate;
import com.raltedex.yours.Utils.Ipay88Util.Ipay88PayUtil;

import java.io.Serializable;

/**
 * Receives the outcome of an iPay88 payment and keeps it in Ipay88PayUtil's static fields, where
 * Ipay88PayUtil.doResult reads it once the payment screen has closed: orderId is the order
 * reference, resultTitle "SUCCESS", "FAILURE", "CANCELED" or "ERROR", resultExtra the client status
 * sent with the order check ("1" paid, "0" not paid) and resultInfo the reason.
 */
public class ResultDelegate implements IPayIHResultDelegate, Serializable {
    private static final long serialVersionUID = 1L;

    private static final String STATUS_PAID = "1";
    private static final String STATUS_UNPAID = "0";

    @Override
    public void onPaymentSucceeded(String transId, String refNo, String amount, String remarks,
                                   String authCode, String ccName, String ccNo, String sBankname, String sCountry) {
        setResult(refNo, "SUCCESS", STATUS_PAID, authCode);
    }

    @Override
    public void onPaymentFailed(String transId, String refNo, String amount, String remarks,
                                String errDesc, String ccName, String ccNo, String sBankname, String sCountry) {
        setResult(refNo, "FAILURE", STATUS_UNPAID, errDesc);
    }

    @Override
    public void onPaymentCanceled(String transId, String refNo, String amount, String remarks,
                                  String errDesc, String ccName, String ccNo, String sBankname, String sCountry) {
        setResult(refNo, "CANCELED", STATUS_UNPAID, errDesc);
    }

    @Override
    public void onConnectionError(String merchantCode, String merchantKey, String refNo, String amount,
                                  String remark, String lang, String country) {
        setResult(refNo, "ERROR", STATUS_UNPAID, null);
    }

    private static void setResult(String refNo, String title, String extra, String info) {
        Ipay88PayUtil.orderId = refNo;
        Ipay88PayUtil.resultTitle = title;
        Ipay88PayUtil.resultExtra = extra;
        Ipay88PayUtil.resultInfo = info;
    }
}
