/*
 * Lets the user bind a WBC account by entering an email and password, then confirming with a pay
 * password in a PasswordDialog. Text watchers on both fields keep the bind button enabled only
 * while both trimmed fields are non-empty. On a bind click, the email format is checked and the
 * dialog opens. The code entered in the dialog comes back through onSendCode, which sends the
 * request. On success the stored user email is updated, a BindWBCEvent is posted and the screen is
 * replaced by BindWbcSuccessActivity.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.MD5Util;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.xianrou.util.RegexUtil;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.PasswordDialog;
import com.raltedex.yours.event.BindWBCEvent;
import com.sunday.eventbus.SDEventManager;

/**
 * 绑定WBC账号
 */
public class BindWbcActivity extends BaseActivity implements PasswordDialog.IOnIdentifyCodeListener {

    private ImageView ivBack;
    private EditText etWbcEmail;
    private EditText etWbcPassword;
    private TextView tvBind;
    private ImageView ivCleanEmail;
    private ImageView ivCleanPassword;

    private String userSetting;

    /**
     * Kept as a field so the bind request's success callback can dismiss the same dialog instance
     * that supplied the code.
     */
    private PasswordDialog passwordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wbc);
        userSetting = getIntent().getStringExtra("UserSetting");
        initView();
    }

    /**
     * The watchers set up here read ivCleanEmail, ivCleanPassword and tvBind, which are looked up
     * further down. This works because onTextChanged only fires on edits made after initView
     * returns.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        etWbcEmail = (EditText) findViewById(R.id.et_wbc_email);
        etWbcEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field holds any character. A single space
                // counts, even though the enable check below trims it away.
                if (!TextUtils.isEmpty(s)) {
                    ivCleanEmail.setVisibility(View.VISIBLE);
                } else {
                    ivCleanEmail.setVisibility(View.GONE);
                }
                isSubmitButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etWbcPassword = (EditText) findViewById(R.id.et_wbc_password);
        etWbcPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivCleanPassword.setVisibility(View.VISIBLE);
                } else {
                    ivCleanPassword.setVisibility(View.GONE);
                }
                isSubmitButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvBind = (TextView) findViewById(R.id.tv_bind);
        tvBind.setOnClickListener(this);

        ivCleanEmail = (ImageView) findViewById(R.id.iv_clean_email);
        ivCleanEmail.setOnClickListener(this);

        ivCleanPassword = (ImageView) findViewById(R.id.iv_clean_password);
        ivCleanPassword.setOnClickListener(this);
    }

    private void isSubmitButtonEnabled() {
        if (TextUtils.isEmpty(etWbcEmail.getText().toString().trim())
                || TextUtils.isEmpty(etWbcPassword.getText().toString().trim())) {
            tvBind.setEnabled(false);
        } else {
            tvBind.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class dispatches clicks here because each view is registered with this activity
        // as its listener.
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvBind) {
            // Repeats the emptiness check from isSubmitButtonEnabled, so a click that reaches this
            // point still shows a tip instead of opening the dialog.
            if (TextUtils.isEmpty(etWbcEmail.getText().toString().trim())
                    || TextUtils.isEmpty(etWbcPassword.getText().toString().trim())) {
                SDToast.showToast(BindWbcActivity.this.getString(R.string.email_password_not_empty_tip));
                return;
            }
            if (!RegexUtil.isEmail(etWbcEmail.getText().toString().trim())) {
                SDToast.showToast(getString(R.string.etw_enter_email_tips));
                return;
            }

            // A new dialog is built on each bind click, and this activity is registered so the
            // entered code arrives in onSendCode.
            passwordDialog = new PasswordDialog(this);
            passwordDialog.onIdentifyCode(this);
            passwordDialog.show();
            passwordDialog.hideView();
            passwordDialog.setInputTypeHide();
            passwordDialog.changeTitle(getString(R.string.etw_enter_pay_psw_tips));
        } else if (v == ivCleanEmail) {
            // Clearing the text fires onTextChanged, which hides the clear icon and disables the
            // bind button.
            etWbcEmail.setText("");
        } else if (v == ivCleanPassword) {
            etWbcPassword.setText("");
        }
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        showProgressDialog("");
        // Final so the anonymous callback can store and forward the exact email that was sent.
        final String email = etWbcEmail.getText().toString().trim();
        String password = etWbcPassword.getText().toString().trim();
        // The password and the dialog code are each sent as MD5 hashes, while the email is sent as
        // plain trimmed text.
        YoursCommonInterface.requestBindWbcEmail(UserModelDao.getUserId(), email, MD5Util.MD5(password),
                MD5Util.MD5(code), new AppRequestCallback<BaseActModel>() {
                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        // The server message is shown on every response that reaches onSuccess,
                        // whether or not isOk is true.
                        SDToast.showToast(actModel.getError());
                        if (actModel.isOk()) {
                            // Saves the email locally before posting the event, so any subscriber
                            // that reads the stored user data sees the new binding.
                            UserModelDao.updateBindWbcEmail(email);
                            passwordDialog.dismiss();
                            BindWBCEvent event = new BindWBCEvent();
                            event.wbcEmail = email;
                            SDEventManager.post(event);

                            Intent intent = new Intent(BindWbcActivity.this, BindWbcSuccessActivity.class);
                            intent.putExtra("BindEmail", email);
                            startActivity(intent);
                            // Finishing removes the form from the back stack, so Back from the
                            // success screen does not return here.
                            finish();
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                        // The progress dialog is closed here rather than in onSuccess, so closing
                        // it does not depend on the isOk branch.
                        dismissProgressDialog();
                    }
                });
    }
}
