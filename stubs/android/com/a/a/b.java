package com.a.a;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the bank-card payment plugin that the payment SDK hands a bank-card order to
 * (a billing service that is not rebuilt). It opens nothing and takes no payment: it only says
 * so, and the order stays unpaid.
 */
public class b {

    /**
     * @param activity  the screen paying
     * @param orderJson the order data the SDK got from its server
     * @param mode      the plugin's mode ("00")
     * @param authority the app's file provider authority
     */
    public static void a(Activity activity, String orderJson, String mode, String authority) {
        Toast.makeText(activity, "Bank-card payment is not available: the order stays unpaid", Toast.LENGTH_LONG).show();
    }
}
