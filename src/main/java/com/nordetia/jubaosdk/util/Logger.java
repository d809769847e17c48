/*
 * Writes error-level messages to the Android log under the SDK's tag.
 */
package com.nordetia.jubaosdk.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "jubaosdk";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
