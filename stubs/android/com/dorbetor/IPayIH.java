// Stand-in for the iPay88 payment SDK's IPayIH (billing is a service not rebuilt here): it makes
// the Intent that opens the payment screen, IPayIHActivity.
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;

import java.io.UnsupportedEncodingException;

public class IPayIH {

    private static final IPayIH INSTANCE = new IPayIH();

    private IPayIH() {
    }

    public static IPayIH getInstance() {
        return INSTANCE;
    }

    /**
     * @param method the payment method, 0 for the gateway's own page
     * @return the Intent to start for a result
     */
    public Intent checkout(IPayIHPayment payment, Activity activity, IPayIHResultDelegate delegate, int method)
            throws UnsupportedEncodingException {
        Intent intent = new Intent(activity, IPayIHActivity.class);
        intent.putExtra("com.dorbetor.android.IPAY_PAYMENT", payment);
        intent.putExtra("com.paypal.android.RESULT_DELEGATE", delegate);
        intent.putExtra("com.dorbetor.android.IPAY_METHOD", method);
        return intent;
    }
}
