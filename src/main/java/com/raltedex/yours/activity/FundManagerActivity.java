/*
 * Shows the user's fund balances and controls entry into withdrawal. Balances are fetched again on
 * every onResume, so they reload after the user returns from the bill list, the pay password
 * screen, bank binding or the withdraw screen. The reply fills fields that showViewData renders
 * and that the withdraw click later forwards. The withdraw click needs a non-zero total and then
 * an email or mobile, a pay password and a bank card, prompting at the first gap. When all are
 * present it opens WithdrawActivity with the balances and currency.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_fundManagerModel;
import com.raltedex.yours.model.FundManagerModel;

/**
 * 资金管理
 */
public class FundManagerActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title_right;
    private TextView tv_enable_withdraw;
    private TextView tv_total;
    private TextView tv_commission_unit;
    private TextView tv_commission;
    private TextView tv_broadcaster_reward_unit;
    private TextView tv_broadcaster_reward;
    private TextView tv_withdraw;

    /**
     * Reply fields are filled only by an ok reply. Before the first ok reply they are null, and
     * the withdraw click then treats the null total as zero.
     */
    private FundManagerModel fundManagerModel;
    /**
     * showViewData sets this to "USD" when the reply leaves it empty, and that default is also
     * what gets forwarded to WithdrawActivity.
     */
    private String currencyName;
    private String currencyId;
    private String total;
    /**
     * Withdrawable amounts forwarded to WithdrawActivity. They keep their earlier values, null at
     * first, when an ok reply has no data model.
     */
    private String commissionWithdrawBalance;
    private String encourageWithdrawBalance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_manager);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);

        tv_enable_withdraw = (TextView) findViewById(R.id.tv_enable_withdraw);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_commission_unit = (TextView) findViewById(R.id.tv_commission_unit);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_broadcaster_reward_unit = (TextView) findViewById(R.id.tv_broadcaster_reward_unit);
        tv_broadcaster_reward = (TextView) findViewById(R.id.tv_broadcaster_reward);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        tv_withdraw.setOnClickListener(this);
    }

    private void requestData() {
        // The dialog is dismissed in onFinish after the base handling, so it closes whether the
        // request succeeds or fails.
        showProgressDialog("");
        YoursCommonInterface.requestFundManager(UserModelDao.getUserId(), new AppRequestCallback<App_fundManagerModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // The server's message is toasted for every reply that reaches onSuccess, before
                // isOk is checked.
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    fundManagerModel = actModel.getData();
                    currencyName = actModel.getCurrency_name();
                    currencyId = actModel.getCurrency_id();
                    total = actModel.getTotal();
                    showViewData();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }


    private void showViewData() {
        tv_enable_withdraw.setText(getString(R.string.fm_total_money));
        if (TextUtils.isEmpty(currencyName)) {
            currencyName = "USD";
        }
        // Example: total "120.50" with currency "USD" shows "120.50USD".
        tv_total.setText(total + currencyName);
        if (fundManagerModel != null) {
            // The currency name fills the placeholder in each of the two label format strings.
            tv_commission_unit.setText(String.format(getString(R.string.fm_commission), currencyName));
            tv_commission.setText(fundManagerModel.getCommission_balance());
            tv_broadcaster_reward_unit.setText(String.format(getString(R.string.fm_broadcaster_reward), currencyName));
            tv_broadcaster_reward.setText(fundManagerModel.getEncourage_balance());

            commissionWithdrawBalance = fundManagerModel.getCommission_withdraw_balance();
            encourageWithdrawBalance = fundManagerModel.getEncourage_withdraw_balance();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent1 = new Intent(FundManagerActivity.this, FundBillListActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_withdraw:
                // A zero value such as "0" or "0.00" counts as zero. The checks
                // below run in order and stop at the first missing item: email or mobile, then pay
                // password, then bank card.
                if ((!TextUtils.isEmpty(total)) && (!total.trim().matches("0*(\\.0*)?"))) {
                    String content = getResources().getString(R.string.bind_email_text);
                    // Blocked only when both email and mobile are empty; either one is enough.
                    if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
                        SDToast.showToast(content);
                        return;
                    }
                    int isPayPwd = UserModelDao.getUserPayPassword();
                    // Any value other than 1 counts as no pay password set.
                    if (isPayPwd != 1) {
                        String tips = getString(R.string.pa_not_set_pay_psw_tips);
                        CommonDialog commonDialog = new CommonDialog(this, R.style.MainDialog, tips, new CommonDialog.IOnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                // Confirm opens SettingPayPwdActivity with isSetPayPwd true, and
                                // cancel only closes the dialog. Either way no withdrawal starts
                                // now, and onResume reloads the balances when the user comes back.
                                if (confirm) {
                                    Intent intent = new Intent(FundManagerActivity.this, SettingPayPwdActivity.class);
                                    intent.putExtra("isSetPayPwd", true);
                                    startActivity(intent);
                                }
                            }
                        });
                        commonDialog.show();
                        return;
                    }
                    int isBindBandCard = UserModelDao.getBindBank();
                    // As with the pay password, only the value 1 counts as a bound card.
                    if (isBindBandCard != 1) {
                        String tips = getString(R.string.tec_bind_bank);
                        CommonDialog commonDialog = new CommonDialog(this, R.style.MainDialog, tips, new CommonDialog.IOnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    Intent intent = new Intent(FundManagerActivity.this, BindBankActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        commonDialog.show();
                        return;
                    }
                    // The currency name is sent after the "USD" default has been applied; the
                    // currency id is sent exactly as the reply gave it.
                    Intent intent = new Intent(FundManagerActivity.this, WithdrawActivity.class);
                    intent.putExtra("commissionWithdraw", commissionWithdrawBalance);
                    intent.putExtra("encourageWithdraw", encourageWithdrawBalance);
                    intent.putExtra("currencyName", currencyName);
                    intent.putExtra("currencyId", currencyId);
                    startActivity(intent);
                } else {
                    SDToast.showToast(getString(R.string.fm_total_zero_tips));
                }
                break;
        }
    }


}
