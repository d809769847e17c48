package com.raltedex.mall.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.live.R;

/**
 * A notice with an optional title, a text and one button that closes it (the WBC binding tips).
 */
public class MallSpecialInfoDialog extends SDDialogBase
{
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_confirm;

    public MallSpecialInfoDialog(Activity activity, String title, String content)
    {
        super(activity);
        init(title, content);
    }

    private void init(String title, String content)
    {
        setContentView(R.layout.dialog_mall_special_info);
        tv_title = (TextView) findViewById(R.id.tv_special_info_title);
        tv_content = (TextView) findViewById(R.id.tv_special_info_content);
        tv_confirm = (TextView) findViewById(R.id.tv_special_info_confirm);
        // An empty title (the transfer screen passes "") leaves only the text.
        if (TextUtils.isEmpty(title))
        {
            tv_title.setVisibility(View.GONE);
        } else
        {
            tv_title.setText(title);
        }
        tv_content.setText(content);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }
}
