/*
 * Shows the point summary for one merchant, using a MerchantIntegralModel passed whole as the
 * serializable extra "IntegralModel". The title shows the merchant name. Each text view joins a
 * localized label with model fields. The pay and bill views route through onClick to PayActivity
 * or MerBillParticularsActivity, each receiving the merchant id.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.yours.model.MerchantIntegralModel;

/**
 * 商家积分详情
 */
public class MerIntegralDetailActivity extends BaseTitleActivity {
    private TextView tv_name, tv_balance, tv_total_recharge, tv_pay, tv_bill;
    private MerchantIntegralModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_integral_detail);
        // The key must match the one MerchantIntegralActivity uses when it starts this screen.
        model = (MerchantIntegralModel) getIntent().getSerializableExtra("IntegralModel");
        initView();
    }


    private void initView() {
        mTitle.setMiddleTextTop(model.getMerchant_name());
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_total_recharge = (TextView) findViewById(R.id.tv_total_recharge);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        // The activity itself is the click listener, so taps land in onClick below.
        tv_pay.setOnClickListener(this);
        tv_bill = (TextView) findViewById(R.id.tv_bill);
        tv_bill.setOnClickListener(this);
        if (model != null) {
            tv_name.setText(getString(R.string.merchant_ky) + model.getIntegral_name());
            tv_balance.setText(model.getBalance());
            // Label, then amount, then unit name. For example, a total of 100 and an integral name
            // of "coins" give the label text followed by "100coins", with no space between.
            tv_total_recharge.setText(getString(R.string.merchant_ljcz) + model.getTotal_recharge() + model.getIntegral_name());
            tv_pay.setText(getString(R.string.merchant_zf) + model.getIntegral_name());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bill:
                Intent intent1 = new Intent(this, MerBillParticularsActivity.class);
                // MerBillParticularsActivity reads this "merchant_id" extra in onCreate and uses
                // it to filter the bill list.
                intent1.putExtra("merchant_id", model.getMerchant_id());
                startActivity(intent1);
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("merchant_id", model.getMerchant_id());
                // PayActivity gets the unit name as well as the merchant id.
                intent.putExtra("integral_name", model.getIntegral_name());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
