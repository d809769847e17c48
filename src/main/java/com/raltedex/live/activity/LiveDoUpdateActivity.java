package com.raltedex.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.activity.InitActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.model.UserModel;

/**
 * Opened after a log-in whose account lacks details (is_lack): shows the account and, on confirm,
 * keeps the user signed in and goes on to the main screen.
 */
public class LiveDoUpdateActivity extends BaseActivity
{
    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_do_update);
        user = (UserModel) getIntent().getSerializableExtra("extra_user_model");
        ((TextView) findViewById(R.id.tv_user_id)).setText(user == null ? "" : user.getUser_id());
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm)
        {
            if (user != null && UserModel.dealLoginSuccess(user, true))
            {
                Intent intent = new Intent(this, InitActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else
            {
                SDToast.showToast(getString(R.string.app_save_userinfo));
            }
        }
    }
}
