/*
 * Binds a phone number to the account, with a verification code sent by SMS. onCreate reads the
 * stored email and mobile first, and initView uses them to choose the mode. When both are empty
 * the user counts as a visitor: the code goes through the visitor endpoint, and the bind button
 * runs checkVerify. checkVerify then either binds at once through checkhone or hands off to
 * SetLoginPasswordActivity. Otherwise the normal code request and bindMobile are used. The region
 * prefix defaults to 86 and can be changed through RegionActivity.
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

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.UserEmail;
import com.sunday.eventbus.SDEventManager;

/**
 * 手机绑定
 */
public class MobileBindActivity extends BaseTitleActivity {
    private TextView tv_region, tv_bind;
    private EditText edt_phone, edt_phone_identify;
    private ImageView iv_clean_phone, iv_clean_phone_identify;
    private SDSendValidateButton tv_phone_identify;
    /**
     * Region digits without the plus sign, sent with every code and bind request and shown as "+"
     * plus these digits.
     */
    private String strRegion = "86";
    private String oldEmail;// 老邮箱
    private String oldMobile;// 老手机
    /**
     * Decided once in initView from the stored email and mobile, then read by the send-code and
     * bind handlers.
     */
    private boolean isVisitor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);
        // These must be loaded before initView, which uses them to pick visitor or normal mode.
        oldEmail = UserModelDao.getUserEmail();
        oldMobile = UserModelDao.getUserMobile();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.Cell_phone_binding));
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_region.setOnClickListener(this);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        // The watcher uses iv_clean_phone, which is assigned a few lines below. That works because
        // no text changes before initView finishes.
        edt_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a field holding only spaces keeps the clear icon hidden.
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    iv_clean_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_phone.setVisibility(View.GONE);
                }
                // Each edit rechecks both fields, so the bind button tracks the current input.
                isBindButtonEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_clean_phone = (ImageView) findViewById(R.id.iv_clean_phone);
        iv_clean_phone.setOnClickListener(this);
        edt_phone_identify = (EditText) findViewById(R.id.edt_phone_identify);
        edt_phone_identify.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the phone field, this one is not trimmed for the icon. A code of only
                // spaces shows the clear icon, but the bind button stays disabled because
                // isBindButtonEnabled trims.
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_clean_phone_identify.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_phone_identify.setVisibility(View.GONE);
                }
                isBindButtonEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_phone_identify = (SDSendValidateButton) findViewById(R.id.tv_phone_identify);
        tv_phone_identify.setmTextDisable("s");
        tv_phone_identify.setmTextEnable(getString(R.string.app_send_verification));
        tv_phone_identify.setmTextColorEnable(getResources().getColor(
                R.color.color_E843B1));
        tv_phone_identify.setmTextColorDisable(getResources().getColor(
                R.color.color_cccccc));// 自己设置的颜色可以根据能文本的颜色设置，也可以不设置
        tv_phone_identify.setmBackgroundEnableResId(R.color.transparent);
        tv_phone_identify.setmBackgroundDisableResId(R.color.transparent);
        tv_phone_identify.updateViewState(true);
        tv_phone_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {

            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {
                // Moves focus to the code field before the request so the user can type the code
                // straight away.
                changePhoneEditText();
                // Visitors and bound users use different endpoints to send the code.
                if (isVisitor) {
                    requestVisitorBindCode();
                } else {
                    requestBindCode();
                }
            }
        });
        iv_clean_phone_identify = (ImageView) findViewById(R.id.iv_clean_phone_identify);
        iv_clean_phone_identify.setOnClickListener(this);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(this);

        // TextUtils.isEmpty is true for null as well as "", so a missing email or mobile also
        // counts as empty. Visitors see "next" because their flow may continue to a password
        // screen.
        if (TextUtils.isEmpty(oldEmail) && TextUtils.isEmpty(oldMobile)) {
            isVisitor = true;
            tv_bind.setText(getString(R.string.app_next));
        } else {
            isVisitor = false;
            tv_bind.setText(getString(R.string.app_bind));
        }
    }

    /**
     * 判断绑定按钮是否可点
     */
    private void isBindButtonEnabled() {
        // Both values are trimmed, so the button is enabled only when each field has non-space
        // text.
        String strPhone = edt_phone.getText().toString().trim();
        String strPhoneIdentify = edt_phone_identify.getText().toString().trim();
        if (!TextUtils.isEmpty(strPhone) && !TextUtils.isEmpty(strPhoneIdentify)) {
            tv_bind.setEnabled(true);
        } else {
            tv_bind.setEnabled(false);
        }
    }


    private void changePhoneEditText() {
        edt_phone.clearFocus();// 清除焦点
        // The field is made focusable before requestFocus, since focus cannot move to a view that
        // does not accept it.
        edt_phone_identify.setFocusable(true);
        edt_phone_identify.setFocusableInTouchMode(true);
        edt_phone_identify.requestFocus();
    }

    /**
     * 请求绑定验证码
     */
    private void requestBindCode() {
        String mobile = edt_phone.getText().toString().trim();
        showProgressDialog("");
        YoursCommonInterface.requestBindMobileVerify(mobile, strRegion, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                // Only status 1 starts the countdown, for the number of seconds the server
                // returns. Any other status shows the server message and leaves the button usable.
                if (actModel.getStatus() == 1) {
                    tv_phone_identify.setmDisableTime(actModel.getTime());// 倒计时时间
                    tv_phone_identify.startTickWork();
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
     * 请求游客绑定验证码
     */
    private void requestVisitorBindCode() {
        String mobile = edt_phone.getText().toString().trim();
        showProgressDialog("");
        YoursCommonInterface.requestVisitorBindMobileVerify(mobile, strRegion, new AppRequestCallback<App_send_mobile_verifyActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.getStatus() == 1) {
                    tv_phone_identify.setmDisableTime(actModel.getTime());// 倒计时时间
                    tv_phone_identify.startTickWork();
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_region:
                Intent intent = new Intent(this, RegionActivity.class);
                // Request code 1 is the one onActivityResult checks before reading a new region.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_bind:
                // Visitors must first verify the code on the server; bound users bind directly
                // with the code.
                if (isVisitor) {
                    checkVerify();
                } else {
                    bindMobile();
                }
                break;
            case R.id.iv_clean_phone:
                // Clearing the field fires its watcher, which hides the clear icon and disables
                // the bind button.
                edt_phone.setText("");
                break;
            case R.id.iv_clean_phone_identify:
                edt_phone_identify.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * 验证码验证
     */
    private void checkVerify() {
        // The code is checked on the server first; the actual binding happens only after that
        // succeeds.
        final String mobile = edt_phone.getText().toString().trim();
        String identify = edt_phone_identify.getText().toString().trim();
        YoursCommonInterface.requestVisitorBindMobileCheckVerify(mobile, strRegion, identify, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // When the server does not ask for a password, the number is bound at once.
                    // Otherwise region, phone and the isVisitorBindMobile flag go to
                    // SetLoginPasswordActivity.
                    if (actModel.getIs_need_set_pwd() == 0) {
                        checkhone(mobile, strRegion);
                    } else {
                        Intent intent = new Intent(MobileBindActivity.this, SetLoginPasswordActivity.class);
                        intent.putExtra("region", strRegion);
                        intent.putExtra("phone", mobile);
                        intent.putExtra("isVisitorBindMobile", true);
                        startActivity(intent);
                    }
                } else {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    /**
     * 游客绑定手机
     */
    public void checkhone(final String phone, String region) {
        YoursCommonInterface.requestVisitorBindMobile(phone, region, "", new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    // The UserEmail event is posted on every ok response, before and regardless of
                    // the local update.
                    UserEmail event = new UserEmail();
                    SDEventManager.post(event);
                    // The screen closes only when the stored user record accepts the new mobile;
                    // otherwise it stays open after the toast.
                    boolean isOk = UserModelDao.updateBindMobile(phone);
                    if (isOk) {
                        // Closes tracked instances through the activity manager, then this one
                        // itself.
                        SDActivityManager.getInstance().finishActivity(MobileBindActivity.class);
                        finish();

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

    /**
     * 绑定手机
     */
    private void bindMobile() {
        final String mobile = edt_phone.getText().toString().trim();
        String identify = edt_phone_identify.getText().toString().trim();
        showProgressDialog("");
        YoursCommonInterface.requestBindMobile(mobile, strRegion, identify, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    // The local record changes only after the server confirms, and the screen
                    // closes only if that update returns true.
                    boolean isOk = UserModelDao.updateBindMobile(mobile);
                    if (isOk) {
                        finish();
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

    /**
     * 输入框校验
     */
    private void checkView(boolean isCheckMobile, String mobile, String identify) {
        // Checks run in order, and only the first failure is shown as a toast; nothing is
        // returned. Example: mobile "abc" gives the phone-format toast, and the code is not
        // checked. The code is checked only when isCheckMobile is false.
        if (TextUtils.isEmpty(mobile)) {
            SDToast.showToast(getString(R.string.app_enter_mobile));
        } else if (!Util.isNumeric(mobile)) {
            SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
        } else if (!isCheckMobile && TextUtils.isEmpty(identify)) {
            SDToast.showToast(getString(R.string.app_enter_verification_code));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The region arrives as an int with 86 as the default. Example: 852 becomes "852" here
            // and "+852" on the label.
            strRegion = String.valueOf(data.getIntExtra("region_code", 86));
            tv_region.setText("+" + strRegion);
        }
    }
}
