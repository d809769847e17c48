/*
 * Shows a dim, transparent dialog holding a spinning image as a loading indicator, kept in one
 * static field so a later call can close it, plus a plain list dialog.
 */
package com.nordetia.jubaosdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LoadingDialog {

    private static AlertDialog dialog;

    /**
     * The field is cleared only when the dialog is showing; one already closed stays referenced
     * until the next showLoading replaces it.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showLoading(Context context, int resourceId, boolean cancelable) {
        dismissDialog();
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resourceId);
        Animation animation = AnimationUtils.loadAnimation(context,
                ResourceUtils.getAnimId(context, "anim_dialog_loading_fanwei"));
        imageView.startAnimation(animation);

        // setContentView comes after show() so the image replaces the content the AlertDialog
        // installs when it is created.
        dialog = new AlertDialog.Builder(context).setCancelable(cancelable).show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void showItemsDialog(Context context,
                                       CharSequence[] items, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Not stored in the static field, so dismissDialog never closes this list.
        new AlertDialog.Builder(context).setItems(items, listener).setCancelable(cancelable).create().show();
    }

}
