/*
 * Builds the confirm dialog on top of SDDialogBase: the constructor puts a fixed layout into the
 * base's padded frame, finds the title, content, custom-content frame and the two buttons, and
 * gives them default texts. The setters only change those views, so they are usable once
 * construction is done. onClick sends the two button taps to the Callback set with setCallback, or
 * else dismisses.
 */
package com.raltedex.lib.dialog.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.lib.dialog.ISDDialogConfirm;
import com.raltedex.lib.dialog.R;

/**
 * A confirm dialog: title, content, and cancel / confirm buttons. A button tap goes to the
 * callback, which decides whether to dismiss; without a callback the tap only dismisses.
 */
public class SDDialogConfirm extends SDDialogBase implements ISDDialogConfirm
{
    private TextView tv_title;
    private TextView tv_content;
    private ViewGroup fl_content;
    private TextView tv_confirm;
    private TextView tv_cancel;

    private Callback mCallback;

    public SDDialogConfirm(Activity activity)
    {
        super(activity);
        // This runs after the base constructor has built the frame, because setContentView adds
        // into that frame, and every findViewById below needs the layout to be set first.
        init();
    }

    private void init()
    {
        setContentView(R.layout.lib_dialog_dialog_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        fl_content = (ViewGroup) findViewById(R.id.fl_content);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        // The dialog itself listens to both buttons, so taps land in onClick below, which tells
        // them apart by identity.
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        setTextTitle(getContext().getString(R.string.lib_dialog_confirm_text_title));
        setTextConfirm(getContext().getString(R.string.lib_dialog_confirm_text_confirm));
        setTextCancel(getContext().getString(R.string.lib_dialog_confirm_text_cancel));
    }

    @Override
    public void setCustomView(int layoutId)
    {
        // The parent is given only so the inflated view gets its layout params; removing the old
        // views first means a second call replaces an earlier custom view.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, fl_content, false);
        tv_content.setVisibility(View.GONE);
        fl_content.removeAllViews();
        fl_content.addView(view);
    }

    @Override
    public void setTextTitle(String text)
    {
        tv_title.setText(text);
    }

    @Override
    public void setTextContent(String text)
    {
        tv_content.setText(text);
    }

    @Override
    public void setTextConfirm(String text)
    {
        tv_confirm.setText(text);
    }

    @Override
    public void setTextCancel(String text)
    {
        tv_cancel.setText(text);
    }

    @Override
    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_confirm)
        {
            if (mCallback != null)
            {
                // Nothing here dismisses after the callback, so the callback closes the dialog
                // itself if it wants it closed.
                mCallback.onClickConfirm(v, this);
            } else
            {
                dismiss();
            }
        } else if (v == tv_cancel)
        {
            if (mCallback != null)
            {
                mCallback.onClickCancel(v, this);
            } else
            {
                dismiss();
            }
        }
    }
}
