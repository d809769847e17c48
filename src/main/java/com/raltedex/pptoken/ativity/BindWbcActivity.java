/*
 * Lets the user link another account by entering a wbc_id and wbc_password, in two server steps.
 * The submit button can only be pressed once both fields hold non-blank text. Pressing it posts a
 * check request. When the check succeeds, a PasswordDialog asks for the login password. The
 * dialog's onSendCode callback stores that password in code and posts the bind request, which
 * carries the password and both fields. Both requests report back to the same onSuccess, which
 * tells them apart by comparing the response URL with the check URL; a successful bind shows a
 * toast and closes the screen.
 */
package com.raltedex.pptoken.ativity;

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
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.yours.dialog.PasswordDialog;

import java.util.HashMap;

/**
 * 绑定WBC账户
 */

public class BindWbcActivity extends BaseActivity implements View.OnClickListener,
        PasswordDialog.IOnIdentifyCodeListener,TextWatcher {

    private ImageView publicBackIv;
    private ImageView accountIconIv;
    private TextView publicTitleTv;
    private TextView publicRegisterTv;
    /**
     * Login password typed into the PasswordDialog; it stays empty until onSendCode sets it and is
     * sent as "password" only by the bind request.
     */
    private String code = "";

    private ImageView imageView;
    private EditText loginEmailTv;
    private EditText loginPasswordTv;
    private TextView loginBt;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_activity_bindwbc);

        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        publicRegisterTv = (TextView) findViewById(R.id.public_register_tv);


        accountIconIv=findViewById(R.id.ccsu);
        imageView=findViewById(R.id.imageView);
        loginEmailTv=findViewById(R.id.login_email_tv);
        // Both fields share this activity as their watcher, so any edit to either one re-evaluates
        // whether the button is enabled.
        loginEmailTv.addTextChangedListener(this);
        loginPasswordTv=findViewById(R.id.login_password_tv);
        loginPasswordTv.addTextChangedListener(this);
        loginBt=findViewById(R.id.login_bt);
        // The button starts with no listener and 0.6 alpha, so it cannot be pressed until
        // afterTextChanged finds both fields filled.
        loginBt.setOnClickListener(null);
        loginBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
        loginBt.setAlpha(0.6f);
    }

    @Override
    public void onClick(View v) {
        int ViewId=v.getId();
        if (ViewId==R.id.public_back_iv){
            finish();
        }else if (ViewId==R.id.login_bt){
            // The button starts the check step, not the bind; binding only follows after the
            // dialog returns a password.
            getCheckWbcTask();
        }
    }

    /**
     * Second step, run from onSendCode; with no network it shows a toast and returns without
     * posting anything.
     */
    public void getBindWbcTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        // Starts from the common payload from PublicNetworkUtil and adds the dialog password and
        // the trimmed field values.
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
        jsonObject.put("password",code);
        jsonObject.put("wbc_id",loginEmailTv.getText().toString().trim());
        jsonObject.put("wbc_password",loginPasswordTv.getText().toString().trim());
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String,String> mape = new HashMap<String,String>();
        // The whole JSON object travels as a single form field named "data".
        mape.put("data",jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);
        //设置请求头
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        // Passing this activity as the callback routes the reply into onSuccess.
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.bindWbc),requestEntity,this);
    }
    /**
     * First step: the same payload as the bind request but without the login password.
     */
    public void getCheckWbcTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
        jsonObject.put("wbc_id",loginEmailTv.getText().toString().trim());
        jsonObject.put("wbc_password",loginPasswordTv.getText().toString().trim());
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String,String> mape = new HashMap<String,String>();
        mape.put("data",jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);
        //设置请求头
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        // This URL must match the one onSuccess rebuilds, or a check reply would be taken for a
        // bind reply.
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.checkWbcInfo),requestEntity,this);
    }



    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        Log.i("shine",responseEntity.getResponse());
        // Only HTTP 200 is parsed. Any other code shows the generic network error, and a "sign"
        // other than 1 shows the server's "msg". Because the Integer is unboxed for the
        // comparison, the response must carry "sign".
        if (responseEntity.getCode()==200){
            JSONObject jsonObject= JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") ==1){
                // A reply from the check URL opens the password dialog; a reply from any other URL
                // can only be the bind request, so it means binding succeeded.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.checkWbcInfo))){
                        PasswordDialog passwordDialog = new PasswordDialog(this);
                        // The dialog reports back through onSendCode, which starts the bind
                        // request.
                        passwordDialog.onIdentifyCode(this);
                        passwordDialog.show();
                        passwordDialog.changeTitle("请输入登录密码，以验证身份");
                }else{
                    Toast.makeText(this,"绑定成功",Toast.LENGTH_LONG).show();
                    finish();
                }

            }else{
                ToastUtil.show(jsonObject.getString("msg"));
            }
        }
        else{
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String pas) {
        // The password must be stored before the call, because getBindWbcTask reads code when it
        // builds the payload.
        code = pas;
        getBindWbcTask();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty. For example, id "abc" with password
        // "  " keeps the button disabled.
        if (TextUtils.isEmpty(loginEmailTv.getText().toString().trim()) || TextUtils.isEmpty(loginPasswordTv.getText().toString().trim())) {
            loginBt.setOnClickListener(null);
            loginBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
            loginBt.setAlpha(0.6f);
        } else {
            loginBt.setOnClickListener(this);
            // The drawable is the same in both states; only the listener and the alpha (0.6 versus
            // 1) signal whether the button is enabled.
            loginBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
            loginBt.setAlpha(1);
        }
    }
}
