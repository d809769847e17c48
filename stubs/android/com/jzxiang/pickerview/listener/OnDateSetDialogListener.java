// Stands in for the date listener of the com.jzxiang.pickerview library (not served by any
// registry).
package com.jzxiang.pickerview.listener;

import android.app.Dialog;

/**
 * Told the date that was picked in a time picker dialog.
 */
public interface OnDateSetDialogListener {
    void onDateSet(Dialog dialog, long millseconds);
}
