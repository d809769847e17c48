/*
 * Read-only detail view of one bill entry, filled entirely from string extras set by the caller;
 * no request is made. init looks up the views and changes row labels based on type. bindData then
 * writes the values, choosing the unit suffix by type and the colour of the amount by whether it
 * contains a plus sign. init must run first because bindData uses the views it looks up.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

/**
 * 月账单
 */
public class MonthDetailActivity extends BaseTitleActivity
{
    private TextView tv_date;
    private TextView tv_exchange_type;
    private TextView tv_money_type;
    private TextView tv_outlay;
    private TextView tv_received_gift_tip;
    private TextView tv_received_gift;
    private TextView tv_prize_tip;
    private TextView tv_prize;
    private TextView tv_balance;
    private TextView tv_state;

    /**
     * All of these are raw intent extras and are null for any extra the caller did not set.
     */
    private String type;
    private String create_time;
    private String type_text;
    private String total_ticket;
    private String prop_name;
    private String from_user_id;
    private String after_ticket;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_detail);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        create_time = intent.getStringExtra("create_time");
        type_text = intent.getStringExtra("type_text");
        total_ticket = intent.getStringExtra("total_ticket");
        prop_name = intent.getStringExtra("prop_name");
        from_user_id = intent.getStringExtra("from_user_id");
        after_ticket = intent.getStringExtra("after_ticket");
        status = intent.getStringExtra("status");
        init();
        bindData();
    }

    private void init()
    {
        mTitle.setMiddleTextTop(getString(R.string.bda_bill_detail));
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_exchange_type = (TextView) findViewById(R.id.tv_exchange_type);
        tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        tv_outlay = (TextView) findViewById(R.id.tv_outlay);
        tv_received_gift_tip = (TextView) findViewById(R.id.tv_received_gift_tip);
        tv_received_gift = (TextView) findViewById(R.id.tv_received_gift);
        tv_prize_tip = (TextView) findViewById(R.id.tv_prize_tip);
        tv_prize = (TextView) findViewById(R.id.tv_prize);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_state = (TextView) findViewById(R.id.tv_state);

        // Type "4" relabels both the gift row and the prize row, "5" relabels only the prize row,
        // and any other type keeps the layout's labels.
        if("4".equals(type))
        {
            tv_received_gift_tip.setText(getString(R.string.bda_buy_gift));
            tv_prize_tip.setText(getString(R.string.bda_give_post));
        } else if("5".equals(type))
        {
            tv_prize_tip.setText(getString(R.string.bda_give_post));
        }
    }

    private void bindData()
    {
        tv_date.setText(create_time);
        tv_exchange_type.setText(type_text);
        // Type "3" uses the ticket unit for the type label and both amounts; every other type,
        // including null, uses the diamond unit.
        if("3".equals(type))
        {
            tv_money_type.setText(getString(R.string.live_ticket));
            // Plain string concatenation: a total_ticket of "+20" gives "+20" followed by the unit
            // text, and a null extra gives the text null followed by the unit.
            tv_outlay.setText(total_ticket + getString(R.string.live_ticket));
            tv_balance.setText(after_ticket + getString(R.string.live_ticket));
        } else
        {
            tv_money_type.setText(getString(R.string.live_diamond));
            tv_outlay.setText(total_ticket + getString(R.string.live_diamond));
            tv_balance.setText(after_ticket + getString(R.string.live_diamond));
        }

        // Amounts containing "+" get one colour and all others the other; an empty or missing
        // amount keeps the layout's colour.
        if(!TextUtils.isEmpty(total_ticket))
        {
            if(total_ticket.contains("+")) tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
            else tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
        }

        tv_received_gift.setText(prop_name);
        // The prize row shows the from_user_id extra as given.
        tv_prize.setText(from_user_id);
        tv_state.setText(status);
    }
}
