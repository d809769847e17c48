/*
 * Confirms an exchange or transfer described by intent extras, then sends it after a pay password
 * is entered. The sure button opens a PasswordDialog. Its code comes back through onSendCode and
 * goes to requestWithdraw. That method calls one of two transfer requests depending on
 * exchangeType, and on an ok response dismisses the dialog and finishes.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.PasswordDialog;

/**
 * 確認兌換信息
 *
 */
public class ConfirmExchangeInfoActivity extends BaseTitleActivity implements PasswordDialog.IOnIdentifyCodeListener {
    private TextView tv_title_type;
    private TextView tv_wbc_account;
    private TextView tv_money_total;
    private EditText edt_remark;

    private TextView tv_sure;

    /**
     * The currency or asset type string, shown next to the amount and sent with the transfer.
     */
    private String type;
    private String account;
    /**
     * The amount as the text received from the intent. It is shown and sent without parsing.
     */
    private String count;
    private int platform;
    /**
     * Only 1 (WBC) and 9 (Sweter) are handled. The default of 0, or any other value, leaves the
     * title label unset, and requestWithdraw then sends nothing.
     */
    private int exchangeType;
    private PasswordDialog passwordDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_exchange);
        type = getIntent().getStringExtra("type");
        account = getIntent().getStringExtra("account");
        count = getIntent().getStringExtra("count");
        platform = getIntent().getIntExtra("platform", 0);
        exchangeType = getIntent().getIntExtra("exchangeType", 0);
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.etw_sure_exchange_info));
        tv_title_type = (TextView) findViewById(R.id.tv_title_type);
        tv_wbc_account = (TextView) findViewById(R.id.tv_wbc_account);
        tv_money_total = (TextView) findViewById(R.id.tv_money_total);
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        tv_wbc_account.setText(account);
        // The type "EZP" is shown with a localized label. Any other type is shown as its raw
        // string, so "10" with type "USD" reads "10 USD".
        if ("EZP".equals(type)) {
            tv_money_total.setText(count + " " + getString(R.string.main_tab_my_ezp));
        } else {
            tv_money_total.setText(count + " " + type);
        }
        if (exchangeType == 1) {
            tv_title_type.setText(getString(R.string.etw_wbc_account));
        } else if (exchangeType == 9) {
            tv_title_type.setText(getString(R.string.cei_sweter_account));
        }
    }


    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        requestWithdraw(code);
    }

    /**
     * For an exchangeType outside 1 and 9 neither branch runs, so no progress dialog appears and
     * no request is made.
     */
    private void requestWithdraw(String code) {
        if (exchangeType == 1) {
            showProgressDialog("");
            // The WBC branch sends platform and passes the dialog code as-is in two argument
            // positions. The remark is trimmed and may be empty.
            YoursCommonInterface.requestTransferToWBC(UserModelDao.getUserId(), type, account, count,
                    edt_remark.getText().toString().trim(), code, platform, code, new AppRequestCallback<BaseActModel>() {
                        @Override
                        protected void onSuccess(SDResponse sdResponse) {
                            SDToast.showToast(actModel.getError());
                            if (actModel.isOk()) {
                                // passwordDialog was set by the sure click that led to onSendCode,
                                // so it is non-null here.
                                passwordDialog.dismiss();
                                finish();
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            super.onFinish(resp);
                            dismissProgressDialog();
                        }
                    });
        } else if (exchangeType == 9) {
            // The Sweter branch uses the same arguments as the WBC branch but leaves out platform.
            showProgressDialog("");
            YoursCommonInterface.requestTransferToSweter(UserModelDao.getUserId(), type, account, count,
                    edt_remark.getText().toString().trim(), code, code, new AppRequestCallback<BaseActModel>() {
                        @Override
                        protected void onSuccess(SDResponse sdResponse) {
                            SDToast.showToast(actModel.getError());
                            if (actModel.isOk()) {
                                passwordDialog.dismiss();
                                finish();
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            super.onFinish(resp);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Reads passwordDialog on an ok response, so it needs the dialog to have been created by a
     * sure click first.
     */
    private void requestVerificationCode() {
        YoursCommonInterface.requestTransferVerificationCode(UserModelDao.getUserId(),
                type, UserModelDao.getUserEmail(), exchangeType,
                new AppRequestCallback<App_send_mobile_verifyActModel>() {
                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            // Passes the server's time value to the dialog's identify-code timer.
                            passwordDialog.setIdentifyTime(actModel.getTime());
                        } else {
                            SDToast.showToast(actModel.getError());
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A new dialog is built on each click. Registering this activity routes the entered
            // code to onSendCode.
            case R.id.tv_sure: {
                passwordDialog = new PasswordDialog(this);
                passwordDialog.onIdentifyCode(this);
                passwordDialog.show();
                passwordDialog.hideView();
                passwordDialog.setInputTypeHide();
                passwordDialog.changeTitle(getString(R.string.etw_enter_pay_psw_tips));
                break;
            }

            default:
                break;
        }
    }

}
