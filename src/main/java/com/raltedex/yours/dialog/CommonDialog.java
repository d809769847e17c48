package com.raltedex.yours.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.live.R;

/**
 * A message with cancel and confirm. Cancel closes the dialog before the listener hears of it;
 * after confirm the listener decides whether to close it.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private String content;
    private IOnClickListener listener;

    public CommonDialog(Context context, int theme, String content, IOnClickListener listener) {
        super(context, theme);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_confirm);
        TextView tv_content = (TextView) findViewById(R.id.tv_common_dialog_content);
        tv_content.setText(content);
        findViewById(R.id.tv_common_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_common_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_dialog_cancel) {
            dismiss();
            if (listener != null) {
                listener.onClick(this, false);
            }
        } else if (v.getId() == R.id.tv_common_dialog_confirm) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public interface IOnClickListener {
        /**
         * @param confirm true for confirm, false for cancel
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
