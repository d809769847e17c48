/*
 * Sends the init request as soon as the screen is created. A reply with status 1 is cached, and
 * onFinish then routes onward once the request ends, whether or not it succeeded, so a failed init
 * still leads to the next screen.
 */
package com.raltedex.hybrid.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;

/**
 * The launcher: fetches the init data into InitActModelDao, then opens the main screen when a user
 * is stored, else the log-in screen.
 */
public class InitActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_init);
        CommonInterface.requestInit(new AppRequestCallback<InitActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Only status 1 is stored; any other reply leaves the init data cached earlier in
                // place.
                if (actModel.getStatus() == 1)
                {
                    InitActModelDao.insertOrUpdate(actModel);
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Runs after super.onFinish, so AppRequestCallback's own end-of-request work
                // happens before this screen is replaced.
                startMainOrLogin();
            }
        });
    }

    private void startMainOrLogin()
    {
        // A null stored user means no one is logged in, so the log-in screen opens; finish then
        // removes this launcher from the back stack.
        Class<?> next = UserModelDao.query() == null ? LiveLoginActivity.class : LiveMainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
