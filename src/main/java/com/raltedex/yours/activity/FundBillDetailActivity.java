/*
 * Shows one bill record from the user's earnings. onCreate reads the record id from the launching
 * intent, binds the views and then asks the server for that record. On an ok reply with data,
 * showViewData fills the common fields and reveals the extra rows that match the record's type
 * code. Rows for other types keep the visibility the layout gives them. Nothing is drawn when the
 * reply is not ok or carries no data.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_fundBillDetailModel;
import com.raltedex.yours.model.FundBillMode;

/**
 * 收益账单详情
 *
 */
public class FundBillDetailActivity extends BaseTitleActivity {

    private TextView tv_date;
    private TextView tv_exchange_type;
    private TextView tv_outlay;
    private TextView tv_balance;
    private TextView tv_remark;
    private TextView tv_state;
    private RelativeLayout rl_withdraw_account;
    private TextView tv_withdraw_account;
    private RelativeLayout rl_good_name;
    private TextView tv_good_name;
    private RelativeLayout rl_buy_name;
    private TextView tv_buy_name;
    private RelativeLayout rl_invite_name;
    private TextView tv_invite_type;
    private TextView tv_invite_name;

    /**
     * Record id that FundBillListActivity passes under the "detail_id" extra. It is null if the
     * extra is absent, and it is sent to the server exactly as received.
     */
    private String detail_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_bill_detail);

        detail_id = getIntent().getStringExtra("detail_id");

        // Views are bound before requestData because its callback writes into them.
        initView();
        requestData();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.bda_bill_detail));
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_exchange_type = (TextView) findViewById(R.id.tv_exchange_type);
        tv_outlay = (TextView) findViewById(R.id.tv_outlay);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_state = (TextView) findViewById(R.id.tv_state);
        rl_withdraw_account = (RelativeLayout) findViewById(R.id.rl_withdraw_account);
        tv_withdraw_account = (TextView) findViewById(R.id.tv_withdraw_account);
        rl_good_name = (RelativeLayout) findViewById(R.id.rl_good_name);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        rl_buy_name = (RelativeLayout) findViewById(R.id.rl_buy_name);
        tv_buy_name = (TextView) findViewById(R.id.tv_buy_name);
        rl_invite_name = (RelativeLayout) findViewById(R.id.rl_invite_name);
        tv_invite_type = (TextView) findViewById(R.id.tv_invite_type);
        tv_invite_name = (TextView) findViewById(R.id.tv_invite_name);
    }

    private void requestData() {
        YoursCommonInterface.requestFundBillDetail(UserModelDao.getUserId(), detail_id, new AppRequestCallback<App_fundBillDetailModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A failed or not-ok reply leaves the layout's default texts on screen, with no
                // message or retry.
                if (actModel.isOk()) {
                    FundBillMode mode = actModel.getData();
                    if (mode != null) {
                        showViewData(mode);
                    }
                }
            }
        });
    }

    private void showViewData(FundBillMode mode) {
        tv_date.setText(mode.getCreate_time());
        tv_exchange_type.setText(mode.getType_text());
        // Amount and currency are joined with no space, so amount "25.00" and currency "USD" show
        // as "25.00USD"; the balance line below is built the same way.
        tv_outlay.setText(mode.getAmount() + mode.getCurrency_name());
        tv_balance.setText(mode.getBalance() + mode.getCurrency_name());

        // Type codes are compared as strings. "1" and "4" reveal the goods and buyer rows. "2"
        // reveals the invite row with the buyer name. "3" relabels the invite row and shows the
        // merchant. "5" reveals the withdraw account. Any other value, including null, reveals no
        // extra row.
        String type = mode.getType();
        if ("1".equals(type)) {
            rl_good_name.setVisibility(View.VISIBLE);
            tv_good_name.setText(mode.getGoods());

            rl_buy_name.setVisibility(View.VISIBLE);
            tv_buy_name.setText(mode.getBuy());
        } else if ("2".equals(type)) {
            rl_invite_name.setVisibility(View.VISIBLE);
            tv_invite_name.setText(mode.getBuy());
        } else if ("3".equals(type)) {
            rl_invite_name.setVisibility(View.VISIBLE);
            // tv_invite_type is rewritten only for "3"; for "2" it keeps the label set in the
            // layout.
            tv_invite_type.setText(getString(R.string.bda_invite_merchant));
            tv_invite_name.setText(mode.getMerchant());
        } else if ("4".equals(type)) {
            rl_good_name.setVisibility(View.VISIBLE);
            tv_good_name.setText(mode.getGoods());

            rl_buy_name.setVisibility(View.VISIBLE);
            tv_buy_name.setText(mode.getBuy());
        } else if ("5".equals(type)) {
            rl_withdraw_account.setVisibility(View.VISIBLE);
            tv_withdraw_account.setText(mode.getWithdraw_account());
        }

        // Remark and status are set for every type, after the type-specific rows.
        tv_remark.setText(mode.getRemark());
        tv_state.setText(mode.getStatus());
    }

}
