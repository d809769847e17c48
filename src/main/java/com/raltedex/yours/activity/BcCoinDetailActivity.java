/*
 * Shows one coin account, whose id arrives under "bc_id": its name, balance, live label, online
 * time and tip text, loaded once on create behind a progress dialog. onCreate reads the id, then
 * binds the views and listeners, then sends the request. That order is needed because the request
 * uses bcId and the callback fills the views. The response is kept in model and drives the click
 * handling. The bill link opens BcCoinBillActivity for the coin. The transfer row opens
 * BindWbcActivity when no bound email is stored, or ExchangeToWBCActivity with the coin name and
 * balance. The live label opens LivePushViewerActivity for the model's room. Other screens launch
 * it through start.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.activity.room.LivePushViewerActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BcCoinDetailModel;

public class BcCoinDetailActivity extends BaseActivity
{
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tvBcName;
    private TextView tvBcCoinBalance;
    private TextView tvBill;
    private RelativeLayout rlTransferWbc;
    private RelativeLayout rl_integral_tip;
    private TextView tv_living;
    private TextView tv_tips;
    private TextView tv_time;
    private String bcId;

    /**
     * Null until the first ok response; the bill link and the exchange branch of the transfer row
     * return early while it is null.
     */
    private App_BcCoinDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_coin_detail);
        initData();
        initView();
        requestBcDetail();
    }

    private void requestBcDetail()
    {
        // Dismissed in onFinish, which runs after success or failure.
        showProgressDialog("");
        YoursCommonInterface.requestBcCoinDetail(UserModelDao.getUserId(), bcId, new AppRequestCallback<App_BcCoinDetailModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    // Stored before fillData because fillData and onClick both read the field
                    // rather than the callback's value.
                    model = actModel;
                    fillData();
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

    private void fillData()
    {
        tvBcName.setText(model.getBc_name());
        // Balance and coin name are joined with no separator, so "120" and "VBC" show as "120VBC".
        tvBcCoinBalance.setText(model.getBalance() + model.getCoin_name());
        tv_title.setText(model.getCoin_name());

        // The transfer row is hidden for the coin "VBC" and shown for every other name.
        if (model.getCoin_name().equals("VBC")) {
            rlTransferWbc.setVisibility(View.GONE);
        } else {
            rlTransferWbc.setVisibility(View.VISIBLE);
        }

        // The tip row and the live label are only ever made visible here; a flag other than 1
        // leaves the layout's visibility.
        if (1 == model.getIs_show()) {
            rl_integral_tip.setVisibility(View.VISIBLE);
        }

        if (1 == model.getIs_live()) {
            tv_living.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getOnline_time())) {
            // The value is divided by 60 with integer division, so "150" shows 2 followed by the
            // minute string.
            tv_time.setText(Integer.valueOf(model.getOnline_time()) / 60 + getString(R.string.pp_minute));
        }

        tv_tips.setText(model.getTxt());
    }

    private void initData()
    {
        bcId = getIntent().getStringExtra("bc_id");
    }

    private void initView()
    {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The activity listens to all four clickable views, and onClick tells them apart by
        // identity.
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvBill = (TextView) findViewById(R.id.tv_bill);
        rlTransferWbc = (RelativeLayout) findViewById(R.id.rl_transfer_wbc);
        tvBcName = (TextView) findViewById(R.id.tv_bc_name);
        tvBcCoinBalance = (TextView) findViewById(R.id.tv_bc_coin_balance);
        rlTransferWbc.setOnClickListener(this);
        tvBill.setOnClickListener(this);

        rl_integral_tip = (RelativeLayout) findViewById(R.id.rl_integral_tip);
        tv_living = (TextView) findViewById(R.id.tv_living);
        tv_living.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * Launch helper that puts the id under the same "bc_id" key initData reads.
     */
    public static void start(Context context, String bcId)
    {
        Intent intent = new Intent(context, BcCoinDetailActivity.class);
        intent.putExtra("bc_id", bcId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        // The base handling runs before this screen's own branches.
        super.onClick(v);
        if (v == tvBill) {
            if (model == null) {
                return;
            }
            Intent intent = new Intent(this, BcCoinBillActivity.class);
            intent.putExtra("coin_name", model.getCoin_name());
            startActivity(intent);
        } else if (v == rlTransferWbc) {
            // The binding check comes before the model check, so a user with no bound email
            // reaches the bind screen even before the details have loaded.
            if (TextUtils.isEmpty(UserModelDao.getBindWBCEmail())) {
                Intent intent = new Intent(this, BindWbcActivity.class);
                startActivity(intent);
            } else {
                if (model == null) {
                    return;
                }
                Intent intent = new Intent(this, ExchangeToWBCActivity.class);
                intent.putExtra("TYPE", model.getCoin_name());
                intent.putExtra("VALUE", model.getBalance());
                intent.putExtra("WBC_EMAIL", UserModelDao.getWbcEmail());
                intent.putExtra("PLATFORM", 2);
                startActivity(intent);
            }
        } else if (v == iv_back) {
            finish();
        } else if (v == tv_living) {
            Intent intent = new Intent(this, LivePushViewerActivity.class);
            intent.putExtra("extra_room_id", Integer.valueOf(model.getRoom_id()));
            intent.putExtra("extra_group_id", model.getGroup_id());
            intent.putExtra("extra_creater_id", model.getPodcast_id());
            intent.putExtra("extra_loading_video_image_url", model.getLoadingVideoImageUrl());
            startActivity(intent);
        }
    }
}
