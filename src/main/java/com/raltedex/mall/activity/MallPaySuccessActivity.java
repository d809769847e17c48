/*
 * Shows a payment-success screen with the paid order amount and two exits: open the order's detail
 * screen, or go back to the live main screen. startMallPaySuccessActivity packs the order value,
 * id and type into intent extras, and onCreate reads them back under the same keys. onClick picks
 * the detail screen from the order type, and both exits finish this screen.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveMainActivity;

public class MallPaySuccessActivity extends BaseTitleActivity {

    private TextView tv_order_value;
    private TextView tv_look_order;
    private TextView tv_back_home;
    /**
     * Copied from the intent extras in onCreate; getStringExtra gives null for any extra the
     * caller did not put.
     */
    private String orderId, orderValue, oderType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay_success);
        // These keys must match those written in startMallPaySuccessActivity character for
        // character, including the "oder_id" spelling.
        orderValue = getIntent().getStringExtra("order_value");
        orderId = getIntent().getStringExtra("oder_id");
        oderType = getIntent().getStringExtra("oderType");
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.lrd_pay_success));

        tv_order_value = (TextView) findViewById(R.id.tv_order_value);
        tv_order_value.setText(getString(R.string.pay_success_order_amount) + "：" + orderValue);

        tv_look_order = (TextView) findViewById(R.id.tv_look_order);
        // onClick below handles both buttons, so this activity is their listener.
        tv_look_order.setOnClickListener(this);

        tv_back_home = (TextView) findViewById(R.id.tv_back_home);
        tv_back_home.setOnClickListener(this);
    }

    public static void startMallPaySuccessActivity(Context context, String orderValue, String id, String oderType) {
        Intent intent = new Intent(context, MallPaySuccessActivity.class);
        intent.putExtra("order_value", orderValue);
        intent.putExtra("oder_id", id);
        intent.putExtra("oderType", oderType);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_look_order:
                // Only the exact value "collectoder" opens CollectOderDeatilActivity; any other
                // type opens OderDetailActivity, and both get orderId under the same SHOPPINGINFO
                // key.
                if (oderType.equals("collectoder")) {
                    Intent intent = new Intent(MallPaySuccessActivity.this, CollectOderDeatilActivity.class);
                    intent.putExtra(OderDetailActivity.SHOPPINGINFO, orderId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MallPaySuccessActivity.this, OderDetailActivity.class);
                    intent.putExtra(OderDetailActivity.SHOPPINGINFO, orderId);
                    startActivity(intent);
                }
                // Finishing here keeps the back button from returning to this success screen.
                finish();
                break;
            case R.id.tv_back_home:
                Intent intent = new Intent(MallPaySuccessActivity.this, LiveMainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

}
