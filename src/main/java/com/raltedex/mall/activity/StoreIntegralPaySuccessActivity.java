/*
 * Shows the outcome of a points payment. onCreate reads the "number" and "name" extras set by
 * StoreIntegralPayActivity, and initView writes them into one line after a label.
 */
package com.raltedex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

public class StoreIntegralPaySuccessActivity extends BaseTitleActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView payNumberTv;
    private TextView payTv;
    private String name;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_integral_pay_success);
        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
        isShowTitle(false);
        initView();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        payNumberTv = (TextView) findViewById(R.id.pay_number_tv);
        payTv = (TextView) findViewById(R.id.pay_tv);
        payTv.setOnClickListener(this);
        // If an extra is missing, string concatenation shows it as "null" in this line.
        payNumberTv.setText(getString(R.string.inter_pay_bcxf) + " " + number + " " + name);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the back icon and the pay button are registered here, so either one closes the
        // screen.
        finish();
    }
}
