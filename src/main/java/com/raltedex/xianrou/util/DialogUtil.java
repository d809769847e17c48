package com.raltedex.xianrou.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Plain confirmation dialogs.
 */
public class DialogUtil
{
    /**
     * Shows a dialog with the message and two buttons. An empty title shows none; a null listener
     * just closes the dialog.
     */
    public static AlertDialog showDialog(Activity activity, String title, String message,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title))
        {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
