/*
 * Dialog that lists a product's service descriptions in a ListView and closes from either its back
 * icon or its confirm text.
 */
package com.raltedex.mall.area;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.live.R;
import com.raltedex.mall.adpter.MallDetailServiceAdapter;
import com.raltedex.mall.model.MallDetailDataModel;

import java.util.List;

/**
 * 服务说明的Dialog
 */

public class MallDetailServiceDialog extends SDDialogBase {

    private Activity activity;
    private TextView tv_dialog_title;
    private ListView listview;
    private ImageView iv_dialog_back;
    private MallDetailServiceAdapter adapter;
    private List<MallDetailDataModel.MallDetailModel.ServiceDesc> serviceDescList;
    private TextView tv_sure;

    public MallDetailServiceDialog(Activity activity, List<MallDetailDataModel.MallDetailModel.ServiceDesc> serviceDescList) {
        super(activity);
        // The layout is set before init because init looks up its views in it.
        setContentView(R.layout.dialog_detail_service);
        this.activity = activity;
        this.serviceDescList = serviceDescList;
        paddings(0);
        init();
    }

    /**
     * Works only after init has found the title view, which the constructor ensures; it swaps the
     * title to the delivery text resource.
     */
    public void changeTitle() {
        tv_dialog_title.setText(activity.getString(R.string.mall_detail_delivery_name));
    }

    private void init() {
        iv_dialog_back = (ImageView) findViewById(R.id.iv_dialog_back);
        iv_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        listview = (ListView) findViewById(R.id.listview);
        // The adapter starts with no data and receives serviceDescList once, right after it is
        // attached to the list.
        adapter = new MallDetailServiceAdapter(null, getOwnerActivity());
        listview.setAdapter(adapter);

        adapter.updateData(serviceDescList);

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
