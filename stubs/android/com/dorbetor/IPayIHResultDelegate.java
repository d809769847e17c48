// Stand-in for the iPay88 payment SDK's IPayIHResultDelegate (billing is a service not rebuilt
// here): how IPayIHActivity tells the app the outcome of a payment. It travels in the Intent, so
// it is Serializable.
package com.dorbetor;

import java.io.Serializable;

public interface IPayIHResultDelegate extends Serializable {

    void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode,
                            String ccName, String ccNo, String bankName, String country);

    void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc,
                         String ccName, String ccNo, String bankName, String country);

    void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc,
                           String ccName, String ccNo, String bankName, String country);

    void onConnectionError(String merchantCode, String merchantKey, String refNo, String amount,
                           String remark, String lang, String country);
}
