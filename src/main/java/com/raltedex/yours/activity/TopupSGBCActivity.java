/*
 * Shows top-up instructions for a coin. The intent's SGBCText extra is rendered as HTML, and the
 * CoinName extra fills both the title and the tip line. Tapping the customer-service line opens a
 * support chat.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.yours.common.KefuManager;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class TopupSGBCActivity extends BaseTitleActivity {
    private String htmlText;
    private String coinName;
    private TextView ly_content;
    private TextView tv_customer_service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_sgbc);

        htmlText = getIntent().getStringExtra("SGBCText");
        coinName = getIntent().getStringExtra("CoinName");
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(String.format(getString(R.string.bc_coin_detail_topup), coinName));
        ly_content = (TextView) findViewById(R.id.ly_content);
        ly_content.setText(Html.fromHtml(htmlText));

        tv_customer_service = (TextView) findViewById(R.id.tv_customer_service);
        String tips = String.format(getString(R.string.top_up_sgbc_tip), coinName);
        String contact = getString(R.string.ept_contact_customer);
        // Font tags colour the tip dark grey and the contact text orange, so the contact part
        // stands out within one line.
        tv_customer_service.setText(Html.fromHtml("<font color=\"#333333\">" + tips + "</font> " + "<font color=\"#FF5D1C\">" + contact + "</font>" ));

        tv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KefuManager.setUserInfoDelay();
                // Uses an empty source URI and the top-up wording plus the coin name as the
                // consult source's title.
                ConsultSource source = new ConsultSource("", "充值" + coinName, null);
                Unicorn.openServiceActivity(getActivity(), getActivity().getString(R.string.app_customer), source);
            }
        });
    }
}
