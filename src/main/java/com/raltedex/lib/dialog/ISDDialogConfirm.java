package com.raltedex.lib.dialog;

import android.view.View;

import com.raltedex.lib.dialog.impl.SDDialogBase;

/**
 * A dialog with a title, a content and confirm / cancel buttons.
 */
public interface ISDDialogConfirm
{
    /**
     * Shows this layout in the content area in place of the content text.
     */
    void setCustomView(int layoutId);

    void setTextTitle(String text);

    void setTextContent(String text);

    void setTextConfirm(String text);

    void setTextCancel(String text);

    void setCallback(Callback callback);

    interface Callback
    {
        void onClickCancel(View v, SDDialogBase dialog);

        void onClickConfirm(View v, SDDialogBase dialog);
    }
}
