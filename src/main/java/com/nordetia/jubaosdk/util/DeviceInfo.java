/*
 * Reads telephony identifiers and package presence from the Android system and joins device
 * details into one pipe-separated string.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {

    /**
     * Returns "" when the telephony service is missing or the call throws, such as a
     * SecurityException without phone-state permission; a null from the system passes through.
     */
    public static String getSubscriberId(Context context) {
        String IMSI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                IMSI = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMSI;
    }

    /**
     * A null or empty package name returns false without a lookup; otherwise true only if
     * getPackageInfo finds it, since a missing package throws NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String uri) {
        boolean flag = false;
        if (!TextUtils.isEmpty(uri)) {
            try {
                context.getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                flag = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    public static String getDeviceId(Context context) {
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                IMEI = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMEI;
    }

    /**
     * Fixed order: device id, subscriber id, release, SDK level, manufacturer, model; a null id is
     * concatenated as the text "null".
     */
    public static String getDeviceInfo(Context context) {
        return getDeviceId(context) + "|" +
                getSubscriberId(context) + "|" +
                android.os.Build.VERSION.RELEASE + "|" +
                android.os.Build.VERSION.SDK_INT + "|" +
                android.os.Build.MANUFACTURER + "|" +
                android.os.Build.MODEL;
    }

}
