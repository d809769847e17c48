package com.raltedex.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.activity.InitActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.yours.activity.ForgetPasswordActivity;
import com.raltedex.yours.activity.RegisterActivity;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.LoginChooseEvent;

/**
 * Log-in by email and password. When the email holds several accounts the server lists them and
 * ChooseLoginTypeActivity lets the user pick one, which comes back as a LoginChooseEvent.
 */
public class LiveLoginActivity extends BaseActivity
{
    private EditText et_email;
    private EditText et_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_login);
        et_email = (EditText) findViewById(R.id.et_email);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_login:
                String email = et_email.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd))
                {
                    SDToast.showToast(getString(R.string.login_input_email_pwd));
                    return;
                }
                login(email, pwd, "0");
                break;
            case R.id.tv_register:
                Intent register = new Intent(this, RegisterActivity.class);
                register.putExtra("isLiveLoginActivity", true);
                startActivity(register);
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("TYPE", 2));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(LoginChooseEvent event)
    {
        login(event.plislive_id, event.pwd, "1");
    }

    private void login(final String email, final String pwd, String is_change_acc)
    {
        YoursCommonInterface.requestEmailLogin(email, pwd, is_change_acc, new AppRequestCallback<App_do_loginActModel>()
        {
            @Override
            protected void onStart()
            {
                showProgressDialog(getString(R.string.app_logging_in));
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.getStatus() != 1)
                {
                    SDToast.showToast(actModel.getError());
                    return;
                }
                UserModel user = actModel.getUser_info();
                if (user == null && actModel.getUsers() != null && actModel.getUsers().size() > 1)
                {
                    Intent intent = new Intent(LiveLoginActivity.this, ChooseLoginTypeActivity.class);
                    intent.putExtra(ChooseLoginTypeActivity.FROMTYPE, "login");
                    intent.putExtra("email", email);
                    intent.putExtra("pwd", pwd);
                    startActivity(intent);
                } else if (user == null)
                {
                    SDToast.showToast(getString(R.string.app_save_no_userinfo));
                } else if (actModel.getIs_lack() == 1)
                {
                    Intent intent = new Intent(LiveLoginActivity.this, LiveDoUpdateActivity.class);
                    intent.putExtra("extra_user_model", user);
                    startActivity(intent);
                } else if (UserModel.dealLoginSuccess(user, true))
                {
                    Intent intent = new Intent(LiveLoginActivity.this, InitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else
                {
                    SDToast.showToast(getString(R.string.app_save_userinfo));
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
}
