/*
 * Lets the user enter an email or SMS verification code and confirm it with the server, as one
 * step of setting the payment password, recovering the payment password or recovering the login
 * password. Intent extras choose the mode and the channel. The send button asks the matching
 * YoursCommonInterface call for a new code and restarts its countdown with the time the server
 * returns. The next button submits the typed code and, when the server accepts it, opens
 * SetPayNewPwdActivity with the same mode and channel flags. Each request shows a progress dialog
 * first, and the callback's onFinish dismisses it.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.common.YoursCommonInterface;

public class IdentifyCodeActivity extends BaseTitleActivity {
    /**
     * Countdown length given to the resend button when the screen opens, read from the "time"
     * extra with 60 as the default. It is not updated afterwards: later sends pass the server's
     * time straight to the button.
     */
    private int time;
    private TextView tv_next;
    /**
     * Channel flags. isEmail is tested before isMobile everywhere, so if both are set the email
     * path wins. If neither is set, no label text is filled and the resend button sends no
     * request.
     */
    private boolean isMobile;
    private boolean isForgetLoginPwd;
    private boolean isEmail;
    private TextView tv_content;
    private TextView tv_email;
    private SDSendValidateButton tv_identify;
    private EditText edt_identify;
    /**
     * Filled from the "isPayPwd" extra, not "isPaySetPwd". The mode flags are tested in a fixed
     * order: isPaySetPwd, then isPayForgetPwd, then isForgetLoginPwd, so the first true one
     * decides the branch.
     */
    private boolean isPaySetPwd;
    private boolean isPayForgetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_code);
        // The extras are read before initView because initView and its listeners branch on these
        // fields.
        time=getIntent().getIntExtra("time",60);
        isPaySetPwd=getIntent().getBooleanExtra("isPayPwd",false);
        isPayForgetPwd=getIntent().getBooleanExtra("isPayForgetPwd",false);
        isEmail=getIntent().getBooleanExtra("isEmail",false);
        isMobile=getIntent().getBooleanExtra("isMobile",false);
        isForgetLoginPwd=getIntent().getBooleanExtra("isForgetLoginPwd",false);
        initView();

    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.Fill_in_the_verification_code));
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_email = (TextView) findViewById(R.id.tv_email);

        // tv_email shows the stored email or mobile number for the chosen channel. Its text is
        // read back as the email argument when the code is checked.
        if (isEmail){
            tv_content.setText(getString(R.string.We_have_sent_the_verification_code_to_your_mailbox));
            tv_email.setText(UserModelDao.getUserEmail());
        }else if (isMobile){
            tv_content.setText(getString(R.string.We_have_sent_the_verification_code_to_your_mobile_phone));
            tv_email.setText(UserModelDao.getUserMobile());
        }

        edt_identify = (EditText) findViewById(R.id.edt_identify);
        // The watcher writes to tv_next, which is only assigned further down in initView. That
        // order works because the watcher runs only on later edits, after initView has returned.
        edt_identify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString();
                // Deleting every character disables next again, so an empty code can never be
                // submitted.
                if (!TextUtils.isEmpty(code)){
                    tv_next.setEnabled(true);
                }else {
                    tv_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_identify = (SDSendValidateButton) findViewById(R.id.tv_identify);
        // The disabled text is "s" and the enabled text is the send label. Both backgrounds are
        // transparent, so only the text and its colour show the button's state.
        tv_identify.setmTextDisable("s");
        tv_identify.setmTextEnable(getString(R.string.app_send_verification));
        tv_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
        tv_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));

        tv_identify.setmBackgroundEnableResId(R.color.transparent);
        tv_identify.setmBackgroundDisableResId(R.color.transparent);
        tv_identify.updateViewState(true);
        tv_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                // Picks the send request from mode, then channel. If no mode flag is true the
                // click does nothing.
                if (isPaySetPwd){
                    //在设置支付密码界面，请求邮箱或者手机验证码
                    if (isEmail){
                        requestSetPayPwdIdentify();
                    }else if (isMobile){
                        requestSetPayPwdMobileIdentify();
                    }
                }else if (isPayForgetPwd){
                    //在忘记支付密码界面，请求邮箱或者手机验证码
                    if (isEmail){
                        requestPayForgetPwdIdentify();
                    }else if (isMobile){
                        requestForgetPayPwdMobileIdentify();
                    }

                }else if (isForgetLoginPwd){
                    //在忘记登录密码界面，请求邮箱或者手机验证码
                    if (isEmail){
                        requestForgetLoginPwdIdentifyEmail();
                    }else if (isMobile){
                        requestForgetLoginPwdIdentifyMobile();
                    }
                }
            }

            @Override
            public void onTick() {

            }
        });

        // The countdown starts as soon as the screen opens, using the intent's time. The button
        // therefore stays disabled until it runs out, even before any send from this screen.
        tv_identify.setmDisableTime(time);
        tv_identify.startTickWork();

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch below dismisses this dialog in its callback's onFinish.
                showProgressDialog("");
                //判断先邮箱还是手机
                String email=tv_email.getText().toString();
                String code=edt_identify.getText().toString();

                if (isPaySetPwd){
                    //设置支付密码验证码
                    if (isEmail){
                        //邮箱
                        YoursCommonInterface.requestPayCheckIdentify(email,code, 4, new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                // This branch shows the server message before testing isOk, so it
                                // also appears on success. The other branches show it only on
                                // failure.
                                SDToast.showToast(actModel.getError());
                                if (actModel.isOk()){
                                    // On success the next screen opens on top of this one,
                                    // carrying the mode and channel flags. This activity stays
                                    // open underneath.
                                    Intent intent=new Intent(IdentifyCodeActivity.this,SetPayNewPwdActivity.class);
                                    intent.putExtra("isPaySetPwd",true);
                                    intent.putExtra("isEmail",true);
                                    startActivity(intent);

                                }
                            }

                            @Override
                            protected void onFinish(SDResponse resp) {
                                // The base onFinish runs before the dialog is dismissed, in every
                                // callback of this screen.
                                super.onFinish(resp);
                                dismissProgressDialog();
                            }
                        });
                    }else if (isMobile){
                        // The mobile checks send only the code and a numeric type. This branch
                        // passes 1 and the forget-payment branch passes 2, the same values the
                        // matching send methods pass to requestMobileForgetPayPwdVerify.
                        YoursCommonInterface.requestMobileForgetPayPwdCheckVerify(code, 1, new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                if (actModel.isOk()){
                                    Intent intent=new Intent(IdentifyCodeActivity.this,SetPayNewPwdActivity.class);
                                    intent.putExtra("isPaySetPwd",true);
                                    intent.putExtra("isMobile",true);
                                    startActivity(intent);
                                }else {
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
                }else if (isPayForgetPwd){
                    if (isEmail){
                        // Type 5 here and type 4 in the set-payment email branch match the values
                        // passed by requestPayForgetPwdIdentify and requestSetPayPwdIdentify.
                        YoursCommonInterface.requestPayCheckIdentify(email,code,5, new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                if (actModel.isOk()){
                                    Intent intent=new Intent(IdentifyCodeActivity.this,SetPayNewPwdActivity.class);
                                    intent.putExtra("isPayForgetPwd",true);
                                    intent.putExtra("isEmail",true);
                                    startActivity(intent);
                                }else {
                                    SDToast.showToast(actModel.getError());

                                }
                            }

                            @Override
                            protected void onFinish(SDResponse resp) {
                                super.onFinish(resp);
                                dismissProgressDialog();
                            }
                        });
                    }else if (isMobile){
                        YoursCommonInterface.requestMobileForgetPayPwdCheckVerify(code, 2, new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                if (actModel.isOk()){
                                    Intent intent=new Intent(IdentifyCodeActivity.this,SetPayNewPwdActivity.class);
                                    intent.putExtra("isPayForgetPwd",true);
                                    intent.putExtra("isMobile",true);
                                    startActivity(intent);
                                }else {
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
                }else if (isForgetLoginPwd){
                    if (isEmail){
                        // Login-password checks pass an empty second argument and type 2 for email
                        // or 3 for mobile, the same pairs the login-password send methods use.
                        YoursCommonInterface.requestForgetLoginPwdCheckVerify(code, "",2, new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                if (actModel.isOk()){
                                    // Login-password recovery also continues in
                                    // SetPayNewPwdActivity, which tells the modes apart by the
                                    // isForgetLoginPwd extra.
                                    Intent intent=new Intent(IdentifyCodeActivity.this,SetPayNewPwdActivity.class);
                                    intent.putExtra("isForgetLoginPwd",true);
                                    intent.putExtra("isEmail",true);
                                    startActivity(intent);
                                }else {
                                    SDToast.showToast(actModel.getError());
                                }
                            }

                            @Override
                            protected void onFinish(SDResponse resp) {
                                super.onFinish(resp);
                                dismissProgressDialog();
                            }
                        });
                    }else if (isMobile){
                        YoursCommonInterface.requestForgetLoginPwdCheckVerify(code,"", 3, new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                if (actModel.isOk()){
                                    Intent intent=new Intent(IdentifyCodeActivity.this,SetPayNewPwdActivity.class);
                                    intent.putExtra("isForgetLoginPwd",true);
                                    intent.putExtra("isMobile",true);
                                    startActivity(intent);
                                }else {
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
            }
        });
    }

    /**
     * 手机设置支付密码-请求验证码
     */
    private void requestSetPayPwdMobileIdentify(){
        showProgressDialog("");
        // All six send methods follow the same steps: show the dialog, send the request, always
        // show the server message, and restart the countdown only when isOk is true.
        YoursCommonInterface.requestMobileForgetPayPwdVerify(1, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()){
                    // The countdown length now comes from the response rather than the intent
                    // value.
                    tv_identify.setmDisableTime(actModel.getTime());
                    tv_identify.startTickWork();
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
     * 手机忘记支付密码-请求验证码
     */
    private void requestForgetPayPwdMobileIdentify(){
        showProgressDialog("");
        YoursCommonInterface.requestMobileForgetPayPwdVerify(2, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()){
                    tv_identify.setmDisableTime(actModel.getTime());
                    tv_identify.startTickWork();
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
     * 邮箱忘记支付密码-请求验证码
     */
    private void requestPayForgetPwdIdentify(){
        showProgressDialog("");
        // The email send methods take the user id and email from UserModelDao, not from the
        // on-screen label.
        YoursCommonInterface.requestPaySendIdentify(UserModelDao.getUserId(), UserModelDao.getUserEmail(), 5, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()){
                    tv_identify.setmDisableTime(actModel.getTime());
                    tv_identify.startTickWork();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /***
     * 邮箱忘记登录密码-请求验证码
     */
    private void requestForgetLoginPwdIdentifyEmail(){
        showProgressDialog("");
        // Login-password sends pass only an empty string and the type: 2 here, 3 in the mobile
        // variant.
        YoursCommonInterface.requestForgetLoginPwdVerify("",2, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()){
                    tv_identify.setmDisableTime(actModel.getTime());
                    tv_identify.startTickWork();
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
     * 手机忘记登录密码-请求验证码
     */
    private void requestForgetLoginPwdIdentifyMobile(){
        showProgressDialog("");
        YoursCommonInterface.requestForgetLoginPwdVerify("",3, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()){
                    tv_identify.setmDisableTime(actModel.getTime());
                    tv_identify.startTickWork();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /***
     * 邮箱设置支付密码- 请求验证码
     */
    private void requestSetPayPwdIdentify(){
        showProgressDialog("");
        YoursCommonInterface.requestPaySendIdentify(UserModelDao.getUserId(), UserModelDao.getUserEmail(), 4, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()){
                    tv_identify.setmDisableTime(actModel.getTime());
                    tv_identify.startTickWork();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is handled. It passes RESULT_OK on to this screen's
        // caller and closes this screen, so a successful flow unwinds back through it.
        if (requestCode==4&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
