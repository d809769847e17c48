/*
 * Shows the result of a WBC binding. The email passed in the "BindEmail" extra appears at once. A
 * WBC info request is then sent, and when the response is ok with non-null user info, the icon,
 * name and email are filled from the server. If no info arrives, the email from the intent stays
 * on screen.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_WbcInfoModel;

/**
 * WBC绑定成功页
 */
public class BindWbcSuccessActivity extends BaseActivity {

    private ImageView ivBack;
    private CircleImageView iv_wbc_icon;
    private TextView tv_wbc_name;
    private TextView tv_success_email;

    /**
     * Comes from the "BindEmail" extra put by BindWbcActivity. It is null if the extra is absent.
     */
    private String bindEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wbc_success);

        bindEmail = getIntent().getStringExtra("BindEmail");
        initView();
        // Runs after initView because the callback writes into the views looked up there.
        requestData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_wbc_icon = (CircleImageView) findViewById(R.id.iv_wbc_icon);
        tv_wbc_name = (TextView) findViewById(R.id.tv_wbc_name);
        tv_success_email = (TextView) findViewById(R.id.tv_success_email);
        tv_success_email.setText(bindEmail);
    }

    private void requestData() {
        showProgressDialog("");
        YoursCommonInterface.requestWbcInfo(new AppRequestCallback<App_WbcInfoModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // When the response is not ok or carries no user info, nothing is changed and the
                // intent's email remains displayed.
                if (actModel.isOk()) {
                    App_WbcInfoModel.WbcInfo wbcInfo = actModel.getWbc_user_info();
                    if (wbcInfo != null) {
                        showData(wbcInfo);
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    private void showData(App_WbcInfoModel.WbcInfo wbcInfo) {
        GlideUtil.loadHeadImage(wbcInfo.getIcon_url()).into(iv_wbc_icon);
        tv_wbc_name.setText(wbcInfo.getUsername());
        // Replaces the email shown from the intent with the one the server returns.
        tv_success_email.setText(wbcInfo.getEmail());
    }
}
