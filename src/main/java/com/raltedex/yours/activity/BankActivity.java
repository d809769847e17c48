/*
 * Shows the user's bound bank card, or a bind prompt when no card is bound, and handles binding
 * and unbinding. onResume rereads the pay-password flag and fetches the card list again, so both
 * refresh when the user returns from the bind or password screens. Binding requires a pay
 * password; without one, a dialog offers to open password setup. Unbinding opens a PasswordDialog
 * whose onSendCode callback sends the entered password together with the card account.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.dialog.PasswordDialog;
import com.raltedex.yours.model.App_BankListModel;

import java.util.List;

/**
 * 银行卡
 */
public class BankActivity extends BaseTitleActivity implements PasswordDialog.IOnIdentifyCodeListener {

    private LinearLayout ly_bind_bank;
    private LinearLayout ly_unbind_bank;
    private TextView tv_bind_bank;
    private TextView tv_unbind;

    private PasswordDialog passwordDialog;
    private TextView tv_bank_name;
    private TextView tv_bank_count;

    //  0未设定/1已设定
    private int payPwd;
    /**
     * Set only when the list's first card is non-null. It supplies the account number that the
     * unbind request sends.
     */
    private App_BankListModel.BankModel mBankModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        init();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The flag is read here rather than in onCreate, so a password set on
        // SettingPayPwdActivity takes effect once the user comes back.
        payPwd = UserModelDao.getUserPayPassword();
        requestData();
    }

    private void init() {
        mTitle.setMiddleTextTop(getString(R.string.Bank_card));

        ly_unbind_bank = (LinearLayout) findViewById(R.id.ly_unbind_bank);
        tv_bind_bank = (TextView) findViewById(R.id.tv_bind_bank);
        tv_bind_bank.setOnClickListener(this);

        ly_bind_bank = (LinearLayout) findViewById(R.id.ly_bind_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_count = (TextView) findViewById(R.id.tv_bank_count);

        tv_unbind = (TextView) findViewById(R.id.tv_unbind);
        tv_unbind.setOnClickListener(this);

    }

    private void requestData() {
        YoursCommonInterface.requestBindBankList(new AppRequestCallback<App_BankListModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    List<App_BankListModel.BankModel> bankModels = actModel.getBank_list();
                    // Only the first card in the list is shown. If that entry is null, the layout
                    // stays as it was. A response that is not ok only shows its error message.
                    if (bankModels != null && bankModels.size() > 0) {
                        App_BankListModel.BankModel bankModel = bankModels.get(0);
                        if (bankModel != null) {
                            mBankModel = bankModel;
                            showBindBankData(bankModel);
                        }
                    } else {
                        showUnBindBankData();
                    }
                } else {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void showBindBankData(App_BankListModel.BankModel bankModel) {
        ly_bind_bank.setVisibility(View.VISIBLE);
        ly_unbind_bank.setVisibility(View.GONE);
        tv_bank_name.setText(bankModel.getBank_name());
        String bankAccount = bankModel.getBank_account();
        if (!TextUtils.isEmpty(bankAccount)) {
            int length = bankAccount.length();
            // Only the last four characters appear after the mask. For example, "12345678" gives
            // "**** **** **** **** 5678". An account shorter than four characters, such as "123",
            // is appended whole. An empty account leaves the previous text.
            if (length < 4) {
                tv_bank_count.setText("**** **** **** **** " + bankAccount);
            } else {
                tv_bank_count.setText("**** **** **** **** " + bankAccount.substring(length - 4));
            }
        }
    }

    private void showUnBindBankData() {
        ly_bind_bank.setVisibility(View.GONE);
        ly_unbind_bank.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        // 用输入的支付密码调取解绑接口
        if (mBankModel != null) {
            showProgressDialog("");
            YoursCommonInterface.requestUnBindBank(mBankModel.getBank_account(), code, new AppRequestCallback<BaseActModel>() {
                @Override
                protected void onSuccess(SDResponse sdResponse) {
                    SDToast.showToast(actModel.getError());
                    if (actModel.isOk()) {
                        passwordDialog.dismiss();
                        showUnBindBankData();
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bind_bank:
                // Any value other than 1 leads to the password prompt instead of the bind screen.
                if (payPwd == 1) {
                    Intent intent = new Intent(this, BindBankActivity.class);
                    startActivity(intent);
                } else {
                    String content = getResources().getString(R.string.bind_bank_tip);
                    CommonDialog commonDialog = new CommonDialog(this, R.style.MainDialog, content, new CommonDialog.IOnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            // The password screen is opened with isSetPayPwd true, and only when
                            // the user confirms. Cancelling just closes the dialog.
                            if (confirm) {
                                Intent intent = new Intent(BankActivity.this, SettingPayPwdActivity.class);
                                intent.putExtra("isSetPayPwd", true);
                                startActivity(intent);
                            }
                        }
                    });
                    commonDialog.show();
                }
                break;
            case R.id.tv_unbind:
                // A new dialog is built on each tap, with this activity registered as its listener
                // so that onSendCode receives the password. The field keeps the latest dialog so
                // it can be dismissed after a successful unbind.
                passwordDialog = new PasswordDialog(this);
                passwordDialog.onIdentifyCode(this);
                passwordDialog.show();
                passwordDialog.hideView();
                passwordDialog.setInputTypeHide();
                passwordDialog.changeTitle(getString(R.string.Please_enter_the_payment_password_to_verify_the_identity));
                break;
            default:
                break;
        }
    }
}
