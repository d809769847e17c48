// Stand-in for the iPay88 payment SDK's IPayWebViewClient (billing is a service not rebuilt here):
// instead of following the gateway's pages it answers, right after the payment screen opens, that
// the customer cancelled, so every payment ends unpaid through the app's result delegate.
package com.dorbetor.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.dorbetor.IPayIHActivity;
import com.dorbetor.IPayIHPayment;

public class IPayWebViewClient extends WebViewClient {

    /**
     * @param views the payment screen's progress bar, web view, logo and notice
     * @param url   the payment page
     */
    public IPayWebViewClient(final IPayIHActivity activity, View[] views, String url) {
        final IPayIHPayment payment = (IPayIHPayment) activity.getIntent()
                .getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The result in the "key:value;" form the gateway's page hands to IPayIHActivity.
                activity.setStatus("RefNo:" + payment.getRefNo() + ";Amount:" + payment.getAmount()
                        + ";Status:0;ErrDesc:Customer Cancel Transaction");
            }
        });
    }
}
