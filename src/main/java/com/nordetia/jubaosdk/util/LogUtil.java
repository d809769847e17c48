/*
 * Writes debug-level messages to the Android log under the SDK's tag.
 */
package com.nordetia.jubaosdk.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "jubaosdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
