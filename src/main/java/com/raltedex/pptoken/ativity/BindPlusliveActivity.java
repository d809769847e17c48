/*
 * Binds a PlusLive account in two requests. The entered id and password are first checked. On
 * success a PasswordDialog asks for the user's login password, which onSendCode stores in code and
 * posts with the same credentials to the bind endpoint. onSuccess tells the two replies apart by
 * the response URL. The submit button is clickable only while both fields hold non-blank text. The
 * "type" extra decides the exit: "login" starts LiveMainActivity before finishing, and any other
 * value just finishes.
 */
package com.raltedex.pptoken.ativity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.yours.dialog.PasswordDialog;

import java.util.HashMap;

/**
 * 我的关联修改
 * <p>
 * 绑定Plus
 */

public class BindPlusliveActivity extends BaseActivity implements View.OnClickListener, PasswordDialog.IOnIdentifyCodeListener, TextWatcher {
    /**
     * 通用：返回键
     */
    private ImageView publicBackIv;
    /**
     * 通用：标题
     */
    private TextView publicTitleTv;
    private TextView publicRegisterTv;
    private ImageView ccsu;
    private ImageView imageView;
    /**
     * 登录：邮箱输入框
     */
    private EditText loginEmailTv;
    /**
     * 登录：密码输入框
     */
    private EditText loginPasswordTv;
    /**
     * 登录：登录
     */
    private TextView loginBt;
    /**
     * Login password entered in the PasswordDialog; it stays empty until onSendCode runs and is
     * sent as the "password" field.
     */
    private String code = "";
    /**
     * 是否是登录视图跳转
     */
    private String type = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra becomes "333", so the later type.equals calls never run on
        // null.
        type = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(type)){
            type = "333";
        }
        setContentView(R.layout.pptoken_activity_bindpluslive);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        publicRegisterTv = (TextView) findViewById(R.id.public_register_tv);
        ccsu = (ImageView) findViewById(R.id.ccsu);
        imageView = (ImageView) findViewById(R.id.imageView);
        loginEmailTv = (EditText) findViewById(R.id.login_email_tv);
        loginEmailTv.addTextChangedListener(this);
        loginPasswordTv = (EditText) findViewById(R.id.login_password_tv);
        loginPasswordTv.addTextChangedListener(this);
        loginBt = (TextView) findViewById(R.id.login_bt);
        // The button starts disabled, with no listener and alpha 0.6; afterTextChanged enables it
        // once both fields are filled.
        loginBt.setOnClickListener(null);
        loginBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
        loginBt.setAlpha(0.6f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_back_iv:
                // Coming from login, the main screen is opened first so that closing this one does
                // not leave the user without a screen.
                if (type.equals("login")) {
                    Intent intent = new Intent(this, LiveMainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.login_bt:
                getCheckWbcTask();
                break;
        }
    }

    /**
     * 返回按钮监听事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the back icon: when opened from login, LiveMainActivity is started before this
        // screen closes.
        if (type.equals("login")) {
            Intent intent = new Intent(this, LiveMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 绑定PlusLive账号请求
     */
    public void getBindWbcTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            // The dialog's password goes with the trimmed PlusLive id and password, the same
            // values the check request already sent.
            jsonObject.put("password", code);
            jsonObject.put("pluslive_id", loginEmailTv.getText().toString().trim());
            jsonObject.put("pluslive_password", loginPasswordTv.getText().toString().trim());
            RequestEntity mRequestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            mape.put("data", jsonObject.toJSONString());
            mRequestEntity.setFormRequestBody(mape);
            mRequestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.bindPluslive), mRequestEntity, this);
        }
    }

    /**
     * 验证PlusLive账号请求
     */
    public void getCheckWbcTask() {
        // This is step one: on success the reply leads to the password dialog instead of binding
        // directly.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("pluslive_id", loginEmailTv.getText().toString().trim());
            jsonObject.put("pluslive_password", loginPasswordTv.getText().toString().trim());
            RequestEntity mRequestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            mape.put("data", jsonObject.toJSONString());
            mRequestEntity.setFormRequestBody(mape);
            mRequestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.checkPlusliveInfo), mRequestEntity, this);
        }
    }

    /**
     * 网络请求成功回掉
     *
     * @param responseEntity
     */
    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        Log.i("shine", responseEntity.getResponse());
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                // The check reply is recognised only when its URL equals network head plus the
                // checkPlusliveInfo path exactly. Any other successful reply is treated as a
                // completed bind.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.checkPlusliveInfo))) {
                    PasswordDialog dialog = new PasswordDialog(this);
                    dialog.onIdentifyCode(this);
                    dialog.show();
                    // The listener is registered before show so that the dialog's onSendCode
                    // reaches this activity and triggers the bind request.
                    dialog.changeTitle("请输入登录密码，以验证身份");
                } else {
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_LONG).show();
                    if (type.equals("login")) {
                        Intent intent = new Intent(this, LiveMainActivity.class);
                        startActivity(intent);
                    }
                    // After binding, a screen opened from login goes to LiveMainActivity; otherwise it
                    // simply closes.
                    finish();
                }
            } else {
                // A failure from either the check or the bind request shows the server's msg and
                // leaves the screen open for another try.
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onRequestCode() {
    }

    @Override
    public void onSendCode(String code) {
        // The code is stored before the request because getBindWbcTask reads the field, not a
        // parameter.
        this.code = code;
        getBindWbcTask();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are trimmed, so whitespace counts as empty. For example, id "a@b" with
        // password "   " keeps the button disabled.
        if (TextUtils.isEmpty(loginEmailTv.getText().toString().trim()) || TextUtils.isEmpty(loginPasswordTv.getText().toString().trim())) {
            loginBt.setOnClickListener(null);
            loginBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
            loginBt.setAlpha(0.6f);
        } else {
            loginBt.setOnClickListener(this);
            // The drawable is the same in both states; only the listener and the alpha (1 versus
            // 0.6) distinguish enabled from disabled.
            loginBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
            loginBt.setAlpha(1f);
        }
    }
}
