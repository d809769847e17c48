/*
 * Keeps at most one loading dialog app-wide in a static field. show and showUnCancelDialog dismiss
 * any current dialog, build a new one with an animated image and a message, set whether it can be
 * cancelled, and show it. hide dismisses it and clears the field, and the setters act on whichever
 * dialog is current, doing nothing when there is none. Exceptions from showing or dismissing are
 * printed and swallowed.
 */
package com.raltedex.pptoken.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;

public class ProgressDialogUtil {
    private static final String TAG = "ProgressDialogUtil";
    /**
     * The only handle to the current dialog; every show replaces it, and hide sets it back to
     * null.
     */
    private static Dialog loadingDialog;

    public static void show(Context context, String ms) {
        // Dismissing first keeps an earlier dialog from staying on screen after its reference is
        // overwritten.
        hide();
        loadingDialog = createLoadingDialog(context, ms);
        try {
            // Cancelable means the back key can close it. Any cancel listener must be set after
            // this call, because each show builds a new dialog.
            setCancelable(context, true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showUnCancelDialog(Context context, String ms) {
        hide();
        loadingDialog = createLoadingDialog(context, ms);
        try {
            setCancelable(context, false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isProgresDialogShow() {
        return (null != loadingDialog && loadingDialog.isShowing());
    }


    /**
     * The context argument is ignored; only the current dialog, if any, changes.
     */
    public static void setCancelable(Context mContext, boolean cancelable) {
        if (loadingDialog != null)
            loadingDialog.setCancelable(cancelable);
    }

    public static void setshowCancelable(Context mContext, boolean cancelable) {
        if (loadingDialog != null)
            loadingDialog.setCancelable(cancelable);
    }

    /**
     * Applies only to the dialog now held; a later show or hide discards it.
     */
    public static void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog != null)
            loadingDialog.setOnCancelListener(cancelListener);
    }

    public static void hide() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // The field is cleared only after dismiss returns, so if dismiss throws, the old
                // dialog stays referenced.
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as hide.
     */
    public static void showhide() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stores the new dialog in the static field, so calling it directly replaces the tracked
     * dialog without dismissing the previous one.
     */
    public static Dialog createLoadingDialog(Context context, String ms) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        spaceshipImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loading_animation));
        // The cast requires loading_animation to be an animation-list drawable; the animation
        // starts before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getDrawable();
        animationDrawable.start();
        tipTextView.setText(ms);
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}
