package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

/**
 * Shown once a withdrawal request was accepted (the asking screen has already closed); "Done"
 * closes it.
 */
public class WithdrawResultActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        mTitle.setMiddleTextTop(getString(R.string.wda_withdraw));
        findViewById(R.id.tv_withdraw_result_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_withdraw_result_done) {
            finish();
        }
    }
}
