/*
 * Shows fund balances and guards the path to withdrawal. Each constructor sets the layout, binds
 * the views and starts the fund request right away. A successful response fills the total,
 * commission and reward fields, and keeps the withdrawable amounts and currency for later. A
 * withdraw click runs four checks in order: non-zero total, an email or mobile on file, a pay
 * password set, and a bank bound. Only after all four does it open WithdrawActivity with the
 * stored values.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_fundManagerModel;
import com.raltedex.yours.model.FundManagerModel;

/**
 * 资金管理
 *
 */

public class CommissionRewardBaseView extends BaseAppView {


    private TextView tv_enable_withdraw;
    private TextView tv_total;
    private TextView tv_commission_unit;
    private TextView tv_commission;
    private TextView tv_broadcaster_reward_unit;
    private TextView tv_broadcaster_reward;
    private TextView tv_withdraw;


    /**
     * These stay null until a response with isOk true arrives. A withdraw click before then
     * therefore sees a null total.
     */
    private FundManagerModel fundManagerModel;
    private String commissionWithdrawBalance;// 可提现佣金余额
    private String encourageWithdrawBalance;//可提现打赏额度
    private String currencyName;//币种名称
    private String currencyId;//币种id
    private String total;//总金额

    /**
     * All three constructors end in init, so the network request starts whenever the view is
     * built, whichever way it is inflated.
     */
    public CommissionRewardBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommissionRewardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommissionRewardBaseView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_fund_manager);
        tv_enable_withdraw = (TextView) findViewById(R.id.tv_enable_withdraw);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_commission_unit = (TextView) findViewById(R.id.tv_commission_unit);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_broadcaster_reward_unit = (TextView) findViewById(R.id.tv_broadcaster_reward_unit);
        tv_broadcaster_reward = (TextView) findViewById(R.id.tv_broadcaster_reward);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        tv_withdraw.setOnClickListener(this);
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The progress dialog is closed in onFinish rather than in onSuccess, so closing it does
        // not depend on the response being ok.
        showProgressDialog("");
        YoursCommonInterface.requestFundManager(UserModelDao.getUserId(),
                new AppRequestCallback<App_fundManagerModel>() {
                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        // The server message is shown even on an ok response.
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

    /**
     * 显示数据
     */
    private void showViewData() {
        tv_enable_withdraw.setText(getActivity().getString(R.string.fm_total_money));
        // An empty currency name falls back to "USD", and that value is also what the withdraw
        // screen later receives.
        if (TextUtils.isEmpty(currencyName)) {
            currencyName = "USD";
        }
        // Joins the value and currency with no space, so "12.5" and "USD" display as "12.5USD".
        tv_total.setText(total + currencyName);

        // Without the data block, the unit labels, balances and the two withdrawable amounts are
        // left untouched. The amounts then reach WithdrawActivity as null.
        if (fundManagerModel != null) {
            tv_commission_unit.setText(String.format(getActivity().getString(R.string.fm_commission), currencyName));
            tv_commission.setText(fundManagerModel.getCommission_balance());
            tv_broadcaster_reward_unit.setText(String.format(getActivity().getString(R.string.fm_broadcaster_reward), currencyName));
            tv_broadcaster_reward.setText(fundManagerModel.getEncourage_balance());
            commissionWithdrawBalance = fundManagerModel.getCommission_withdraw_balance();
            encourageWithdrawBalance = fundManagerModel.getEncourage_withdraw_balance();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_withdraw: {
                // The pattern matches only zeros with an optional decimal point. "0", "00.000" and
                // "0." are treated as zero, while "0.01" goes on. Null or empty total is caught
                // first, which covers a click before the data loads.
                if (TextUtils.isEmpty(total) || total.trim().matches("0*(\\.0*)?")) {
                    SDToast.showToast(getActivity().getString(R.string.fm_total_zero_tips));
                    return;
                }
                //绑定邮箱提示
                String content = getResources().getString(R.string.bind_email_text);
                // Only one contact is needed: the tip appears when both the email and the mobile
                // are empty.
                if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
                    SDToast.showToast(content);
                    return;
                }
                //是否设置支付密码(未设置的先设置)
                int isPayPwd = UserModelDao.getUserPayPassword();
                // Any value other than 1, including 0 or an unexpected code, counts as not set.
                if (isPayPwd != 1) {
                    //未设置支付密码,跳转设置支付密码
                    String tips = getActivity().getString(R.string.pa_not_set_pay_psw_tips);
                    // Confirming opens the pay password screen. Either way the dialog is dismissed
                    // and this click ends without withdrawing.
                    CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.MainDialog, tips, new CommonDialog.IOnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            if (confirm) {
                                Intent intent = new Intent(getActivity(), SettingPayPwdActivity.class);
                                intent.putExtra("isSetPayPwd", true);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    commonDialog.show();
                    return;
                }
                //是否绑定银行
                int isBindBank = UserModelDao.getBindBank();
                // Uses the same rule as the pay password flag: only 1 means a bank is bound.
                if (isBindBank != 1) {
                    //未绑定银行,请先绑定银行卡
                    String tips = getActivity().getString(R.string.tec_bind_bank);
                    CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.MainDialog, tips, new CommonDialog.IOnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            if (confirm) {
                                Intent intent = new Intent(getActivity(), BindBankActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    commonDialog.show();
                    return;
                }
                // Every value passed here was captured in showViewData. The withdrawable amounts
                // can be null if the response had no data block.
                Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                intent.putExtra("commissionWithdraw", commissionWithdrawBalance);
                intent.putExtra("encourageWithdraw", encourageWithdrawBalance);
                intent.putExtra("currencyName", currencyName);
                intent.putExtra("currencyId", currencyId);
                getActivity().startActivity(intent);
                break;
            }

            default:
                break;
        }
    }
}
