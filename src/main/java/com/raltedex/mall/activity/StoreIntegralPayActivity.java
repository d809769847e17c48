/*
 * Lets the user pay a merchant in its points by entering an amount and an optional note, then
 * confirming with a payment password. onCreate fills the header with the merchant's name, logo,
 * balance and point name from queryUserMerchantBalance. onResume re-reads whether a payment
 * password exists. Tapping pay checks the amount, then opens either PasswordDialog or a prompt
 * that leads to SettingPayPwdActivity. The dialog hands the password back through onSendCode,
 * which sends ScanCodePay; on success this screen opens StoreIntegralPaySuccessActivity with the
 * amount and point name and closes itself.
 */
package com.raltedex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.InterPayInfoModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.yours.activity.SettingPayPwdActivity;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.dialog.PasswordDialog;

/**
 * The listener interface lets PasswordDialog return the entered password through onSendCode.
 */
public class StoreIntegralPayActivity extends BaseTitleActivity implements PasswordDialog.IOnIdentifyCodeListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView payBanlanceTv;
    private ImageView payStoreIv;
    private TextView payStoreTitleTv;
    private EditText payNumberEt;
    private TextView payDwTv;
    private EditText payBzEt;
    private TextView payTv;
    private PasswordDialog passwordDialog;
    /**
     * Re-read on every onResume, so returning from SettingPayPwdActivity picks up a newly set
     * password before the next pay tap.
     */
    private int payPwd;
    /**
     * Merchant id sent as merchant_id by both the balance query and the payment request.
     */
    private String storeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_integral_pay);
        // The launcher must use the "StoreId" key; without it storeId is null and is sent as such.
        storeId = getIntent().getStringExtra("StoreId");
        isShowTitle(false);
        initView();
        // The request starts only after initView because its callback writes into the views bound
        // there.
        getPayInfoTasek();
    }
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        payBanlanceTv = (TextView) findViewById(R.id.pay_banlance_tv);
        payStoreIv = (ImageView) findViewById(R.id.pay_store_iv);
        payStoreTitleTv = (TextView) findViewById(R.id.pay_store_title_tv);
        payNumberEt = (EditText) findViewById(R.id.pay_number_et);
        // The hint gets its own 14 size through setHintTextSize, independent of the size of typed
        // text.
        setHintTextSize(payNumberEt,getString(R.string.inter_pay_fksl),14);
        payDwTv = (TextView) findViewById(R.id.pay_dw_tv);
        payBzEt = (EditText) findViewById(R.id.pay_bz_et);
        payTv = (TextView) findViewById(R.id.pay_tv);
        payTv.setOnClickListener(this);
    }

    /**
     * Wraps the hint in a span covering its whole length. The true flag makes the size count in
     * dip, so 14 means 14dp rather than 14 pixels.
     */
    public static void setHintTextSize(EditText editText, String hintText, int textSize) {

        SpannableString ss = new SpannableString(hintText);

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);

        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editText.setHint(new SpannedString(ss));

    }
    @Override
    protected void onResume() {
        super.onResume();
        //        获取个人的交易密码状态，1为已设置密码
        payPwd = UserModelDao.getUserPayPassword();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_tv:
                // Only emptiness is checked here; the text is sent trimmed as the amount in
                // subPayTasek.
                if (TextUtils.isEmpty(payNumberEt.getText().toString())) {
                    Toast.makeText(this, getString(R.string.inter_pay_fksl), Toast.LENGTH_LONG).show();
                    return;
                }
                if (payPwd == 1) {
                    // A new dialog is built on each tap. The field keeps the latest one so
                    // onSendCode can dismiss it, and its setup calls follow show().
                    passwordDialog = new PasswordDialog(this);
                    passwordDialog.onIdentifyCode(this);
                    passwordDialog.show();
                    passwordDialog.setInputTypeHide();
                    passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
                    passwordDialog.hideView();

                } else {
                    // Without a payment password, a confirm dialog is shown. It is dismissed on
                    // either answer, and only OK opens SettingPayPwdActivity with isSetPayPwd
                    // true.
                    String content = getResources().getString(R.string.bind_bank_tip1);
                    CommonDialog commonDialog = new CommonDialog(this, R.style.MainDialog,
                            content, new CommonDialog.IOnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isOK) {
                            dialog.dismiss();
                            if (isOK) {
                                Intent intent = new Intent(StoreIntegralPayActivity.this, SettingPayPwdActivity.class);
                                intent.putExtra("isSetPayPwd", true);
                                startActivity(intent);
                            }
                        }
                    });
                    commonDialog.show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    //    获取店铺信息
    public void getPayInfoTasek() {
        // Without a network only a toast appears; the header stays empty and nothing retries the
        // query later.
        if (DeviceUtils.isNetworkAvalible(this) == false) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        } else {
            com.raltedex.mall.request.EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("pay");
            emallRequestParams.setAction("queryUserMerchantBalance");
            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("merchant_id", storeId);

            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<InterPayInfoModel>() {
                @Override
                public void onSuccess(final InterPayInfoModel response) {
                    // If data is null the header views keep their layout defaults.
                    if (response.getData() != null) {
                        // Shows label, balance and point name separated by spaces, for example the
                        // label followed by "120" and the point name.
                        payBanlanceTv.setText(getString(R.string.inter_pay_kyye) + " " + response.getData().getBalance() + " " + response.getData().getIntegral_name());
                        payStoreTitleTv.setText(response.getData().getName());
                        payDwTv.setText(response.getData().getIntegral_name());
                        // The logo is loaded with GlideRoundTransform given 4, rounding the image
                        // shown in payStoreIv.
                        GlideUtil.load(response.getData().getLogo_url())
                                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(
                                        StoreIntegralPayActivity.this, 4))).into(payStoreIv)
                        ;
                    }

                }

                @Override
                public void onFailed(final InterPayInfoModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Left empty; this screen acts only on onSendCode.
     */
    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        // An empty password leaves the dialog open and shows a toast instead of sending a request.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(StoreIntegralPayActivity.this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is closed before the request, so after a failed payment the user must tap pay
        // again to re-enter the password.
        passwordDialog.dismiss();
//      走扫码支付接口
        subPayTasek(code);
    }

    //    扫码支付
    public void subPayTasek(String code) {
        if (DeviceUtils.isNetworkAvalible(this) == false) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        } else {
            showProgressDialog("");
            com.raltedex.mall.request.EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("pay");
            emallRequestParams.setAction("ScanCodePay");
            // This request sends the user id as user_id, whereas the balance query sends the same
            // value as pluslive_id.
            emallRequestParams.put("user_id", UserModelDao.getUserId());
            emallRequestParams.put("amount", payNumberEt.getText().toString().trim());
            // The note is optional and is sent as an empty string when the field is blank.
            emallRequestParams.put("topic", payBzEt.getText().toString().trim());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("password", code);
            emallRequestParams.put("merchant_id", storeId);
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<InterPayInfoModel>() {
                @Override
                public void onSuccess(final InterPayInfoModel response) {
                    dismissProgressDialog();
                    Toast.makeText(StoreIntegralPayActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(StoreIntegralPayActivity.this, StoreIntegralPaySuccessActivity.class);
                    // Passed as "number" and "name", the keys StoreIntegralPaySuccessActivity
                    // reads.
                    intent.putExtra("number", response.getData().getAmount());
                    intent.putExtra("name", response.getData().getIntegral_name());
                    startActivity(intent);
                    // Finishing here means going back from the success screen does not return to
                    // the filled-in form.
                    finish();
                }

                @Override
                public void onFailed(final InterPayInfoModel response) {
                    // A failure only closes the progress dialog; the amount and note stay in place
                    // for another attempt.
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }

    }
}
