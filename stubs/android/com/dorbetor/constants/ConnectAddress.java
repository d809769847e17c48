// Stand-in for the iPay88 payment SDK's ConnectAddress (billing is a service not rebuilt here): the
// payment page is an empty local page, so no gateway is ever reached.
package com.dorbetor.constants;

import android.util.Base64;

import java.nio.charset.Charset;

public class ConnectAddress {

    private static final String PAYMENT_PAGE = "about:blank";

    /**
     * @return the address the payment details are posted to, URL-safe Base64 encoded as
     * IPayIHSDKAppUtils.base64URLDecode reads it
     */
    public static String getPaymentPOSTAddr() {
        return Base64.encodeToString(PAYMENT_PAGE.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
