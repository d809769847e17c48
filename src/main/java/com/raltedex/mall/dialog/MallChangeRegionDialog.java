package com.raltedex.mall.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.live.R;
import com.raltedex.mall.event.MallChangeRegion;
import com.sunday.eventbus.SDEventManager;

/**
 * Asks whether to switch the mall to the region the user was located in. Confirming posts
 * MallChangeRegion, on which the mall page applies the region it prepared; cancelling keeps the
 * current region.
 */
public class MallChangeRegionDialog extends SDDialogBase
{
    private String   rgName;

    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;

    public MallChangeRegionDialog(Activity activity, String rgName)
    {
        super(activity);
        this.rgName = rgName;
        init();
    }

    private void init()
    {
        setContentView(R.layout.dialog_mall_change_region);
        setCanceledOnTouchOutside(false);
        tv_content = (TextView) findViewById(R.id.tv_change_region_content);
        tv_cancel = (TextView) findViewById(R.id.tv_change_region_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_change_region_confirm);
        tv_content.setText(getContext().getString(R.string.mall_change_region_content, rgName));
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_confirm)
        {
            SDEventManager.post(new MallChangeRegion());
        }
        dismiss();
    }
}
