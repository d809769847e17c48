/*
 * A richer coin-account screen, loaded by "bc_id" behind a progress dialog just as in
 * BcCoinDetailActivity. It adds a consumption-return balance, a rule dialog behind a question
 * mark, a top-up row and an exchange row that is shown only for the coin "SGBC". onCreate reads
 * the id, binds views and listeners, then requests. The ok response is kept in model before
 * fillData runs. Most click branches also require model to be non-null, so until the data arrives
 * those taps do nothing. The back button, the bind-screen path and the exchange row work without
 * it. The top-up title starts as a fixed string and is replaced by a coin-specific one once the
 * data is filled in.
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
import com.raltedex.yours.dialog.ConsumeReturnRuleDialog;
import com.raltedex.yours.model.App_BcCoinDetailModel;

import java.util.List;

public class BcCoinDetailSpecialActivity extends BaseActivity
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
    private TextView tv_consume_back_value;     //消费返还的币数
    private TextView tv_top_up_title;     //topup标题名称
    private RelativeLayout rl_top_up;     //topup
    private RelativeLayout rl_duihuan_zs;     //兑换钻石
    private TextView tv_time;
    private String bcId;
    private ImageView iv_question_mark;
    /**
     * Built lazily on the first question-mark tap with that tap's rule list, and reused on later
     * taps.
     */
    private ConsumeReturnRuleDialog dialog;

    /**
     * Null until the first ok response; the onClick branches that read it check it first.
     */
    private App_BcCoinDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_coin_detail_special);
        initData();
        initView();
        requestBcDetail();
    }

    private void initData()
    {
        bcId = getIntent().getStringExtra("bc_id");
    }

    private void initView()
    {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvBcName = (TextView) findViewById(R.id.tv_bc_name);
        tvBcCoinBalance = (TextView) findViewById(R.id.tv_bc_coin_balance);
        tvBill = (TextView) findViewById(R.id.tv_bill);

        tv_consume_back_value = (TextView) findViewById(R.id.tv_consume_back_value);  // 消费返圣金wing币数量
        iv_question_mark = (ImageView) findViewById(R.id.iv_question_mark);

        rlTransferWbc = (RelativeLayout) findViewById(R.id.rl_transfer_wbc);
        tv_top_up_title = (TextView) findViewById(R.id.tv_top_up_title);
        // A placeholder until fillData writes the formatted, coin-specific title.
        tv_top_up_title.setText(getString(R.string.lsg_top_up));

        rl_top_up = (RelativeLayout) findViewById(R.id.rl_top_up);
        rl_duihuan_zs = (RelativeLayout) findViewById(R.id.rl_duihuan_zs);
        rl_duihuan_zs.setOnClickListener(this);
        rl_top_up.setOnClickListener(this);
        rlTransferWbc.setOnClickListener(this);
        tvBill.setOnClickListener(this);
        iv_question_mark.setOnClickListener(this);

        rl_integral_tip = (RelativeLayout) findViewById(R.id.rl_integral_tip);
        tv_living = (TextView) findViewById(R.id.tv_living);
        tv_living.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // The model check sits in the branch condition, so a tap on the bill link before loading
        // falls through the later branches, none of which match it, and does nothing.
        if (v == tvBill && model != null) {
            Intent intent = new Intent(this, BcCoinBillActivity.class);
            intent.putExtra("coin_name", model.getCoin_name());
            startActivity(intent);
        } else if (v == rlTransferWbc) {
            // With no bound email the bind screen opens whether or not model is loaded.
            if (TextUtils.isEmpty(UserModelDao.getBindWBCEmail())) {
                Intent intent = new Intent(this, BindWbcActivity.class);
                startActivity(intent);
            } else if (model != null) {
                Intent intent = new Intent(this, ExchangeToWBCActivity.class);
                intent.putExtra("TYPE", model.getCoin_name());
                intent.putExtra("VALUE", model.getBalance());
                intent.putExtra("WBC_EMAIL", UserModelDao.getWbcEmail());
                intent.putExtra("PLATFORM", 2);
                startActivity(intent);
            }
        } else if (v == iv_back) {
            finish();
        } else if (v == tv_living && model != null) {
            Intent intent = new Intent(this, LivePushViewerActivity.class);
            intent.putExtra("extra_room_id", Integer.valueOf(model.getRoom_id()));
            intent.putExtra("extra_group_id", model.getGroup_id());
            intent.putExtra("extra_creater_id", model.getPodcast_id());
            intent.putExtra("extra_loading_video_image_url", model.getLoadingVideoImageUrl());
            startActivity(intent);
        } else if (v == iv_question_mark && model != null) {
            List<App_BcCoinDetailModel.CoinDesc> coinDescList = model.getConsume_desc();
            // A null or empty rule list opens no dialog.
            if (coinDescList != null && coinDescList.size() > 0) {
                if (dialog == null) {
                    dialog = new ConsumeReturnRuleDialog(this, coinDescList);
                }

                dialog.showCenter();
            }
        } else if (v == rl_top_up && model != null) {    //圣金币topup
            Intent intent = new Intent(this, TopupSGBCActivity.class);
            // The HTML description is passed under "SGBCText" for any coin, together with the coin
            // name.
            intent.putExtra("SGBCText", model.getCoin_desc_html());
            intent.putExtra("CoinName", model.getCoin_name());
            startActivity(intent);
        } else if (v == rl_duihuan_zs) {    //兑换钻石
            // Needs no model and passes no extras, so it works even before the details load.
            Intent intent = new Intent(this, TopupSGBCToZSActivity.class);
            startActivity(intent);
        }
    }

    private void requestBcDetail()
    {
        // Dismissed in onFinish after success or failure.
        showProgressDialog("");
        YoursCommonInterface.requestBcCoinDetail(UserModelDao.getUserId(), bcId, new AppRequestCallback<App_BcCoinDetailModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    // Stored first because fillData and onClick read this field.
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
        tvBcCoinBalance.setText(model.getBalance() + model.getCoin_name());
        tv_title.setText(model.getCoin_name());
        // Joined with no separator, for example "30" and "SGBC" give "30SGBC".
        tv_consume_back_value.setText(model.getConsume_return_balance() + model.getCoin_name());
        // The coin name fills the argument of the bc_coin_detail_topup format string, replacing
        // the placeholder set in initView.
        tv_top_up_title.setText(String.format(getString(R.string.bc_coin_detail_topup), model.getCoin_name()));

        // The transfer row is hidden only for "VBC".
        if (model.getCoin_name().equals("VBC")) {
            rlTransferWbc.setVisibility(View.GONE);
        } else {
            rlTransferWbc.setVisibility(View.VISIBLE);
        }

        // These flags only ever reveal their views; a value other than 1 leaves the layout's
        // visibility.
        if (1 == model.getIs_show()) {
            rl_integral_tip.setVisibility(View.VISIBLE);
        }

        if (1 == model.getIs_live()) {
            tv_living.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getOnline_time())) {
            // Integer division by 60 truncates, so "150" shows 2 followed by the minute string.
            tv_time.setText(Integer.valueOf(model.getOnline_time()) / 60 + getString(R.string.pp_minute));
        }

        //sgbc显示兑换Zs布局
        if ("SGBC".equals(model.getCoin_name())) {
            // Shown only when the coin name is exactly "SGBC"; the constant-first equals makes a
            // null name hide the row.
            rl_duihuan_zs.setVisibility(View.VISIBLE);
        } else {
            rl_duihuan_zs.setVisibility(View.GONE);
        }

        tv_tips.setText(model.getTxt());
    }

    public static void start(Context context, String bcId)
    {
        // Launch helper; it must use the "bc_id" key that initData reads.
        Intent intent = new Intent(context, BcCoinDetailSpecialActivity.class);
        intent.putExtra("bc_id", bcId);
        context.startActivity(intent);
    }

}
