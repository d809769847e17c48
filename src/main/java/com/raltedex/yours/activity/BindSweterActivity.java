/*
 * Binds or unbinds an external account for the current user, and starts on whichever panel fits
 * the sweterCode intent extra. With no extra, ly_bind1 shows an account-and-password form whose
 * bind button needs both fields filled. A successful bind swaps to ly_bind2 and posts UserEmail
 * and BindEmail events carrying the new account. With the extra, ly_bind2 shows the bound account
 * and fetches a recommend count. Unbinding goes through a confirm dialog and then PasswordDialog:
 * its onRequestCode asks the server for a code, and its onSendCode sends the unbind request.
 * Success returns to ly_bind1 and posts both events with an empty email.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.dialog.PasswordDialog;
import com.raltedex.yours.event.BindEmail;
import com.raltedex.yours.event.UserEmail;
import com.raltedex.yours.model.BindSweterModel;
import com.sunday.eventbus.SDEventManager;

/**
 * 绑定account
 */
public class BindSweterActivity extends BaseTitleActivity implements PasswordDialog.IOnIdentifyCodeListener {

    private RelativeLayout rl_sweter;
    private LinearLayout ly_bind1;
    private EditText edt_sweter;
    private ImageView iv_clean_sweter;
    private EditText et_password;
    private ImageView iv_clean_password;
    private ImageView iv_show_password;
    private TextView tv_bind;
    private LinearLayout ly_bind2;
    private TextView tv_sweter_count;
    private TextView tv_recommend;
    private TextView tv_remove_bind;
    /**
     * Holds the intent extra at start and the account entered on each bind attempt. Its emptiness
     * in initView picks the starting panel, and tv_sweter_count displays it.
     */
    private String sweterCount;//输入的帐号
    private String sweterPwd;//输入的密码
    /**
     * Created on the first unbind attempt and then reused; the code and unbind callbacks write to
     * it.
     */
    private PasswordDialog passwordDialog;
    /**
     * Flipped on each tap of iv_show_password; it starts false, so the password begins masked.
     */
    private boolean isShowPassword = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_sweter);
        // Read before initView, which chooses the starting panel from it.
        sweterCount = getIntent().getStringExtra("sweterCode");
        initTitle();
        initView();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.pp_bind_sweter));
    }

    private void initView() {
        rl_sweter = (RelativeLayout) findViewById(R.id.rl_sweter);
        ly_bind1 = (LinearLayout) findViewById(R.id.ly_bind1);
        edt_sweter = (EditText) findViewById(R.id.edt_sweter);
        edt_sweter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only for non-blank text; whitespace alone keeps it hidden.
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    iv_clean_sweter.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_sweter.setVisibility(View.GONE);
                }
                isButtonEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_clean_sweter = (ImageView) findViewById(R.id.iv_clean_sweter);
        iv_clean_sweter.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank password shows both the clear and eye icons; blank text hides both.
                String pwd = s.toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    iv_clean_password.setVisibility(View.VISIBLE);
                    iv_show_password.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_password.setVisibility(View.GONE);
                    iv_show_password.setVisibility(View.GONE);
                }
                isButtonEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_clean_password = (ImageView) findViewById(R.id.iv_clean_password);
        iv_clean_password.setOnClickListener(this);
        iv_show_password = (ImageView) findViewById(R.id.iv_show_password);
        iv_show_password.setOnClickListener(this);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(this);
        ly_bind2 = (LinearLayout) findViewById(R.id.ly_bind2);
        tv_sweter_count = (TextView) findViewById(R.id.tv_sweter_count);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        tv_remove_bind = (TextView) findViewById(R.id.tv_remove_bind);
        tv_remove_bind.setOnClickListener(this);
        //有绑定账号，页面显示解绑界面
        if (!TextUtils.isEmpty(sweterCount)) {
            ly_bind1.setVisibility(View.GONE);
            ly_bind2.setVisibility(View.VISIBLE);
            //获取推荐用户数
            requestRecommendNumber();
        }
        // A tip label is built in code and added to rl_sweter, centred horizontally, with the top
        // margin computed below.
        TextView textView = new TextView(getApplicationContext());
        textView.setTextColor(getResources().getColor(R.color.color_888888));
        textView.setTextSize(14);
        textView.setText(getString(R.string.bsa_bind_one_tips));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is the Util.getScreenSize value minus 100dp. For example, a value of
        // 1920px at density 3 gives 1920 - 300 = 1620px from the top of rl_sweter.
        int width = Util.getScreenSize(this,true) - Util.dp2px(BindSweterActivity.this, 100);
        lp.setMargins(0, width, 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_sweter.addView(textView, lp);
    }

    //获取推荐用户数
    private void requestRecommendNumber() {
        // The progress dialog opened here is closed in onFinish whether or not the request
        // succeeded.
        showProgressDialog("");
        YoursCommonInterface.requestRecommendCount(UserModelDao.getUserId(), new AppRequestCallback<BindSweterModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // The server's message is toasted on every success callback, even when the result
                // is ok.
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    tv_recommend.setText(String.format(getString(R.string.bind_recommend), actModel.getQuantity()));
                    tv_sweter_count.setText(sweterCount);
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Enables tv_bind only when both trimmed fields are non-empty; both text watchers call it on
     * each change.
     */
    private void isButtonEnabled() {
        String strCount = edt_sweter.getText().toString().trim();
        String strPwd = et_password.getText().toString().trim();
        if (!TextUtils.isEmpty(strCount) && !TextUtils.isEmpty(strPwd)) {
            tv_bind.setEnabled(true);
        } else {
            tv_bind.setEnabled(false);
        }
    }

    /**
     * Switches between plain and masked text and swaps the eye icon to match; both branches then
     * place the cursor at the end of the text.
     */
    private void isVisiblePassword(boolean isShow) {
        if (isShow) {
            iv_show_password.setBackgroundResource(R.drawable.icon_eye_selected);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().toString().length());
        } else {
            iv_show_password.setBackgroundResource(R.drawable.icon_eye);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean_sweter://清除account
                edt_sweter.setText("");
                break;
            case R.id.iv_clean_password://清除密码
                et_password.setText("");
                break;
            case R.id.iv_show_password://显示隐藏密码
                isShowPassword = !isShowPassword;
                isVisiblePassword(isShowPassword);
                break;
            case R.id.tv_bind://点击绑定
                // Binding starts only when Util.isFastClick returns true.
                if (Util.isFastClick()) {
                    requestBinding();
                }
                break;
            case R.id.tv_remove_bind://解绑
                // Unbinding starts with a confirmation; the code dialog opens only after that.
                showRemoveDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestCode() {
        //获取code
        requestIdentifyCode();
    }

    @Override
    public void onSendCode(String code) {
        //解绑
        requestRemoveBind(code);
    }

    private void showRemoveDialog() {
        String content = getString(R.string.bsa_sure_remove_bind);
        CommonDialog dialog = new CommonDialog(this, R.style.MainDialog, content, new CommonDialog.IOnClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm moves on, dismissing this dialog before the code dialog opens.
                if (confirm) {
                    dialog.dismiss();
                    questIdentifyCode();
                }
            }
        });
        dialog.show();
    }

    //获取验证码
    private void requestIdentifyCode() {
        // On success the server's time value goes to passwordDialog through setIdentifyTime; a
        // failure only toasts the error.
        YoursCommonInterface.requestRemoveBindSweterCode(UserModelDao.getUserId(), UserModelDao.getUserEmail(), new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    passwordDialog.setIdentifyTime(actModel.getTime());
                } else {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    //点击解绑
    private void requestRemoveBind(String code) {
        showProgressDialog("");
        // The same code is passed in two argument positions. On success the dialog closes, the
        // form panel returns, and UserEmail and BindEmail are posted, with BindEmail carrying an
        // empty email. The message is toasted in every success callback.
        YoursCommonInterface.requestRemoveBindSweter(UserModelDao.getUserId(), UserModelDao.getUserEmail(), code, code, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    passwordDialog.dismiss();
                    ly_bind2.setVisibility(View.GONE);
                    ly_bind1.setVisibility(View.VISIBLE);
                    UserEmail userEmailEvent = new UserEmail();
                    SDEventManager.post(userEmailEvent);

                    BindEmail event = new BindEmail();
                    event.email = "";//解绑成功，email置空
                    SDEventManager.post(event);
                }
                SDToast.showToast(actModel.getError());
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reuses one PasswordDialog across unbind attempts, registering this activity as its listener
     * again and reapplying its setup after each show().
     */
    private void questIdentifyCode() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this);
        }
        passwordDialog.onIdentifyCode(this);
        passwordDialog.show();
        passwordDialog.hideView();
        passwordDialog.setInputTypeHide();
        passwordDialog.changeTitle(getString(R.string.etw_enter_pay_psw_tips));
    }

    //点击绑定
    private void requestBinding() {
        // The trimmed inputs are kept in fields, so the success callback displays and posts the
        // same account that was sent.
        sweterCount = edt_sweter.getText().toString().trim();
        sweterPwd = et_password.getText().toString().trim();
        showProgressDialog("");
        // On success it swaps to the bound panel, fills in the recommend count and account, and
        // posts UserEmail and then BindEmail with the new account. A failure only toasts the
        // error, and onFinish closes the progress dialog either way.
        YoursCommonInterface.requestBindSweter(UserModelDao.getUserId(), sweterCount, sweterPwd, new AppRequestCallback<BindSweterModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    ly_bind1.setVisibility(View.GONE);
                    ly_bind2.setVisibility(View.VISIBLE);
                    tv_recommend.setText(String.format(getString(R.string.bind_recommend), actModel.getQuantity()));
                    tv_sweter_count.setText(sweterCount);

                    UserEmail userEmailEvent = new UserEmail();
                    SDEventManager.post(userEmailEvent);

                    BindEmail event = new BindEmail();
                    event.email = sweterCount;//绑定成功，更新email
                    SDEventManager.post(event);
                } else {
                    SDToast.showToast(actModel.getError());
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
