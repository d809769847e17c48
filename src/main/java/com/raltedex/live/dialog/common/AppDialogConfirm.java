package com.raltedex.live.dialog.common;

import android.app.Activity;

import com.raltedex.lib.dialog.impl.SDDialogConfirm;

/**
 * The app's confirm dialog: title, content, cancel and confirm.
 */
public class AppDialogConfirm extends SDDialogConfirm
{
    public AppDialogConfirm(Activity activity)
    {
        super(activity);
    }
}
