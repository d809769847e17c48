// Stand-in for the iPay88 payment SDK's IPayIHSDKAppUtils (billing is a service not rebuilt here):
// the two helpers IPayIHActivity calls.
package com.dorbetor.utils;

import android.util.Base64;
import android.view.View;

import java.io.UnsupportedEncodingException;

public class IPayIHSDKAppUtils {

    /**
     * A view id no other view of the app has.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Decodes URL-safe Base64 into UTF-8 text.
     */
    public static String base64URLDecode(String text) throws UnsupportedEncodingException {
        return new String(Base64.decode(text, Base64.URL_SAFE), "UTF-8");
    }
}
