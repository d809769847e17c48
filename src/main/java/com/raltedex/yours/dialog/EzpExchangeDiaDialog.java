/*
 * Confirmation dialog from AppDialogConfirm whose body is set to the dialog_exchange layout at
 * construction.
 */
package com.raltedex.yours.dialog;

import android.app.Activity;

import com.raltedex.live.R;
import com.raltedex.live.dialog.common.AppDialogConfirm;

public class EzpExchangeDiaDialog extends AppDialogConfirm {
    public EzpExchangeDiaDialog(Activity activity) {
        super(activity);
        init();
    }

    private void init()
    {
        setCustomView(R.layout.dialog_exchange);
    }
}
