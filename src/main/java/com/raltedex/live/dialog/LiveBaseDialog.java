package com.raltedex.live.dialog;

import android.app.Activity;

import com.raltedex.lib.dialog.impl.SDDialogBase;

/**
 * Base of the live screens' dialogs.
 */
public class LiveBaseDialog extends SDDialogBase
{
    public LiveBaseDialog(Activity activity)
    {
        super(activity);
    }
}
