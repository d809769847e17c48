/*
 * Checks one runtime permission through the support library's ContextCompat.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    /**
     * True when the app holds the permission.
     */
    public static boolean checkPermission(Context context, String permission) {
        // A null context counts as not granted, so the caller gets false and the check is never
        // attempted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
