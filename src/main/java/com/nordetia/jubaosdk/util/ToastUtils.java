package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages of the SDK. A warning is the same toast as any other message.
 */
public final class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showWarnToast(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    /**
     * Shows the string resource of that name; nothing when there is none.
     */
    public static void showToastRes(Context context, String resName, boolean warn) {
        if (context == null || resName == null) {
            return;
        }
        int id = ResourceUtils.getStringId(context, resName);
        if (id != 0) {
            String text = context.getString(id);
            if (warn) {
                showWarnToast(context, text, Toast.LENGTH_SHORT);
            } else {
                showToast(context, text, Toast.LENGTH_SHORT);
            }
        }
    }
}
