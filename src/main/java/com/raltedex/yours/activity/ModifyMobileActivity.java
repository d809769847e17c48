/*
 * Shows the currently bound mobile number passed in by the caller and lets the user request and
 * confirm a verification code for it, as the first step of changing the bound number. A code is
 * sent through the send-validate button, and its countdown starts only after the server accepts
 * the request and returns a wait time. Submitting checks the entered code with the server and, on
 * success, opens ModifyMobileNextActivity. That next screen later closes this one once the new
 * number is saved.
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
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.common.YoursCommonInterface;

/**
 * 修改绑定手机
 */
public class ModifyMobileActivity extends BaseTitleActivity
{
    private TextView  tv_mobile;
    private EditText  edt_phone_identify;
    private SDSendValidateButton  tv_phone_identify;
    private TextView  tv_modify;
    /**
     * Number from the "mobile" intent extra, used for display and for both server requests; a
     * caller that omits the extra leaves it null.
     */
    private String    mobile;
    private ImageView iv_clean_phone_identify;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        // Must be read before initView, which shows it in tv_mobile.
        mobile = getIntent().getStringExtra("mobile");
        initView();
    }

    private void initView()
    {
        mTitle.setMiddleTextTop(getString(R.string.Cell_phone_binding));
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile.setText(mobile);

        edt_phone_identify = (EditText) findViewById(R.id.edt_phone_identify);
        // The watcher uses iv_clean_phone_identify and tv_modify, which are looked up further down
        // in initView. This works only because the watcher fires on later text changes, so any
        // code that sets the field's text here must move below those lookups.
        edt_phone_identify.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The submit button is enabled exactly when the field holds at least one
                // character. The text is not trimmed, so a single space enables it, and onClick
                // then rejects the trimmed empty code with a toast.
                if(!TextUtils.isEmpty(s.toString()))
                {
                    iv_clean_phone_identify.setVisibility(View.VISIBLE);
                    tv_modify.setEnabled(true);
                }else
                {
                    iv_clean_phone_identify.setVisibility(View.GONE);
                    tv_modify.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        iv_clean_phone_identify = (ImageView) findViewById(R.id.iv_clean_phone_identify);
        iv_clean_phone_identify.setOnClickListener(this);

        tv_phone_identify = (SDSendValidateButton) findViewById(R.id.tv_phone_identify);
        tv_phone_identify.setmTextDisable("s");
        tv_phone_identify.setmTextEnable(getString(R.string.app_send_verification));
        tv_phone_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
        tv_phone_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));
        tv_phone_identify.setmBackgroundEnableResId(R.color.transparent);
        tv_phone_identify.setmBackgroundDisableResId(R.color.transparent);
        // Starts in the enabled state so the send button can be used before any countdown.
        tv_phone_identify.updateViewState(true);
        tv_phone_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
        {
            @Override
            public void onTick()
            {
            }

            @Override
            public void onClickSendValidateButton()
            {
                requestIdentifyCode();
            }
        });

        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_modify.setOnClickListener(this);
    }

    private void requestIdentifyCode()
    {
        // Sends the stored mobile with an empty region and the literal "1", while the next screen
        // passes its selected region and "2".
        YoursCommonInterface.requestModifyMobileVerify(mobile, "", "1", new AppRequestCallback<App_send_mobile_verifyActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // The server message is shown whether or not the request succeeded.
                SDToast.showToast(actModel.getError());
                if(actModel.isOk())
                {
                    // The countdown length comes from the server's time value, and the countdown
                    // starts only on an accepted request.
                    tv_phone_identify.setmDisableTime(actModel.getTime());
                    tv_phone_identify.startTickWork();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch(v.getId())
        {
            case R.id.iv_clean_phone_identify:

                // Clearing the text fires the watcher, which hides this icon and disables
                // tv_modify.
                edt_phone_identify.setText("");
                break;
            case R.id.tv_modify:
                String identify = edt_phone_identify.getText().toString().trim();
                if(TextUtils.isEmpty(identify)) SDToast.showToast(getString(R.string.app_enter_verification_code));
                else
                {
                    YoursCommonInterface.requestModifyMobileCheckVerify(mobile, identify, new AppRequestCallback<BaseActModel>()
                    {
                        @Override
                        protected void onSuccess(SDResponse responser)
                        {
                            // On failure the server error is shown and the user stays on this
                            // screen to retry.
                            if(actModel.isOk())
                            {
                                Intent intent = new Intent(ModifyMobileActivity.this, ModifyMobileNextActivity.class);
                                startActivity(intent);
                            } else
                            {
                                SDToast.showToast(actModel.getError());
                            }
                        }
                    });
                }
                break;
        }
    }

}
