/*
 * Second step of changing the bound mobile: the user enters a new number, optionally picks a
 * region, requests a code for that number and submits both. Both text watchers call
 * isSureButtonEnabled, so the confirm button is enabled only while both fields hold text.
 * checkView repeats these checks when a request is made and shows a toast for the first failure.
 * The send button moves focus to the code field before requesting, and its countdown starts only
 * when the server accepts. After a successful change the local user record is updated, and if that
 * write succeeds both this screen and ModifyMobileActivity are closed.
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

/**
 * 修改绑定手机下一步
 */
public class ModifyMobileNextActivity extends BaseTitleActivity
{
    private TextView  tv_region;
    private EditText  edt_phone;
    private EditText  edt_phone_identify;
    private SDSendValidateButton  tv_phone_identify;
    /**
     * Region code sent with both requests. It is replaced by the value RegionActivity returns in
     * onActivityResult and shown with a leading plus sign.
     */
    private String    strRegion = "86";
    private TextView  tv_sure;
    private ImageView iv_clean_phone;
    private ImageView iv_clean_phone_identify;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_next);
        initView();
    }

    private void initView()
    {
        mTitle.setMiddleTextTop(getString(R.string.Cell_phone_binding));
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_region.setOnClickListener(this);

        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_phone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Trimmed here and in isSureButtonEnabled, so a number made only of spaces hides
                // the clean icon and keeps tv_sure disabled.
                String strPhone = s.toString().trim();
                if(!TextUtils.isEmpty(strPhone)) iv_clean_phone.setVisibility(View.VISIBLE);
                else iv_clean_phone.setVisibility(View.GONE);
                isSureButtonEnabled();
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

        iv_clean_phone = (ImageView) findViewById(R.id.iv_clean_phone);
        iv_clean_phone.setOnClickListener(this);

        edt_phone_identify = (EditText) findViewById(R.id.edt_phone_identify);
        edt_phone_identify.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Not trimmed, so a code made only of spaces shows the clean icon, while
                // isSureButtonEnabled, which trims, still keeps tv_sure disabled.
                if(!TextUtils.isEmpty(s.toString())) iv_clean_phone_identify.setVisibility(View.VISIBLE);
                else iv_clean_phone_identify.setVisibility(View.GONE);
                isSureButtonEnabled();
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
        tv_phone_identify = (SDSendValidateButton) findViewById(R.id.tv_phone_identify);
        tv_phone_identify.setmTextDisable("s");
        tv_phone_identify.setmTextEnable(getString(R.string.app_send_verification));
        tv_phone_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
        tv_phone_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));
        tv_phone_identify.setmBackgroundEnableResId(R.color.transparent);
        tv_phone_identify.setmBackgroundDisableResId(R.color.transparent);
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
                // Focus moves to the code field even if requestCode then rejects the number.
                changePhoneEditText();
                requestCode();

            }
        });

        iv_clean_phone_identify = (ImageView) findViewById(R.id.iv_clean_phone_identify);
        iv_clean_phone_identify.setOnClickListener(this);

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

    }

    /**
     * Called from both watchers on every edit, so the button state always matches the current
     * contents of both fields.
     */
    private void isSureButtonEnabled()
    {
        String strPhone = edt_phone.getText().toString().trim();
        String strPhoneIdentify = edt_phone_identify.getText().toString().trim();
        if((!TextUtils.isEmpty(strPhone)) && (!TextUtils.isEmpty(strPhoneIdentify)))
        {
            tv_sure.setEnabled(true);
        } else
        {
            tv_sure.setEnabled(false);
        }
    }

    /**
     * Clearing focus from the phone field and making the code field focusable in both modes lets
     * requestFocus move the cursor there.
     */
    private void changePhoneEditText()
    {
        edt_phone.clearFocus();
        edt_phone_identify.setFocusable(true);
        edt_phone_identify.setFocusableInTouchMode(true);
        edt_phone_identify.requestFocus();
    }

    private void requestCode()
    {
        String mobile = edt_phone.getText().toString().trim();
        // Passes true, so only the number is validated; no code is needed yet.
        if(!checkView(true, mobile, "")) return;
        // Uses the current region and the literal "2", whereas the first screen sends an empty
        // region and "1".
        YoursCommonInterface.requestModifyMobileVerify(mobile, strRegion, "2", new AppRequestCallback<App_send_mobile_verifyActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                SDToast.showToast(actModel.getError());
                if(actModel.isOk())
                {
                    // As on the first screen, the countdown length is the server's time value, and
                    // the countdown starts only on an accepted request.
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
            case R.id.tv_region:
                Intent intent = new Intent(ModifyMobileNextActivity.this, RegionActivity.class);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_clean_phone:
                // Clearing the text fires the watcher, which hides the icon and re-evaluates
                // tv_sure.
                edt_phone.setText("");
                break;
            case R.id.iv_clean_phone_identify:
                edt_phone_identify.setText("");
                break;
            case R.id.tv_sure:
                modifyMobile();
                break;
        }
    }

    private void modifyMobile()
    {
        // Final because the callback reads it to update the stored mobile.
        final String mobile = edt_phone.getText().toString().trim();
        String identify = edt_phone_identify.getText().toString().trim();
        if(!checkView(false, mobile, identify)) return;
        // Paired with dismissProgressDialog in the callback's onFinish.
        showProgressDialog("");
        YoursCommonInterface.requestModifyMobile(mobile, strRegion, identify, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                SDToast.showToast(actModel.getError());
                if(actModel.isOk())
                {
                    // The screens close only if the server accepts the change and the local record
                    // update also returns true. Otherwise the user stays here with the server's
                    // message already shown.
                    boolean isOk = UserModelDao.updateBindMobile(mobile);
                    if(isOk)
                    {
                        // Finishes the first step through the activity manager, so both screens of
                        // the flow are closed together.
                        SDActivityManager.getInstance().finishActivity(ModifyMobileActivity.class);
                        finish();
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Validates in order and stops at the first failure with its own toast: empty number, then
     * non-numeric number, then, only when isCheckMobile is false, an empty code. For example, with
     * a number that passes both number checks, checkView(true, number, "") returns true, while
     * checkView(false, number, "") shows the enter-code toast and returns false.
     */
    private boolean checkView(boolean isCheckMobile, String mobile, String identify)
    {
        if(TextUtils.isEmpty(mobile))
        {
            SDToast.showToast(getString(R.string.app_enter_mobile));
            return false;
        } else if(!Util.isNumeric(mobile))
        {
            SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
            return false;
        } else if(!isCheckMobile)
        {
            if(TextUtils.isEmpty(identify))
            {
                SDToast.showToast(getString(R.string.app_enter_verification_code));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; a missing data intent also leaves the
        // region unchanged.
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                // The region arrives as an int extra, falling back to 86 if absent, and is kept as
                // a string; a returned 44 becomes "44" and the label "+44".
                strRegion = String.valueOf(data.getIntExtra("region_code", 86));
                tv_region.setText("+" + strRegion);
            }
        }
    }
}
