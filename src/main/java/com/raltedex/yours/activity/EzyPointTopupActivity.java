/*
 * Loads the EZP top-up options, and a tap on one opens a payment-mode dialog built from the last
 * loaded reply. The chosen mode sends the top-up order. An ok reply is handed to
 * CommonOpenSDK.dealPayRequestSuccess with two result listeners. Results come back through those
 * listeners, or for iPay88 through onActivityResult and a PaySuccessEvent. Every route ends in
 * showPayResult.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.mall.event.PaySuccessEvent;
import com.raltedex.yours.Utils.Ipay88Util.Ipay88PayUtil;
import com.raltedex.yours.adapter.RechargeScaleAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.TopUpModeDialog;
import com.raltedex.yours.model.App_EzyPointTopupModel;
import com.raltedex.yours.model.RechargeScaleModel;

/**
 * ezp充值: the EZP top-up options (coin/ezp_recharge_list). Tapping one asks for the payment mode
 * (TopUpModeDialog); the top-up order (coin/ezp_recharge, by the option's id) is then paid through
 * the payment SDK its reply names.
 */
public class EzyPointTopupActivity extends BaseTitleActivity {
    /**
     * Coin name sent with the top-up, as EzyPointActivity names the coin.
     */
    private static final String COIN_NAME = "EZP";

    /**
     * Starts with no data, so no option can be tapped until the list reply arrives.
     */
    private RechargeScaleAdapter adapter;
    /**
     * Set in the same branch that fills the adapter, so it is not null by the time an option can
     * be tapped; showPayModeDialog reads currency, rate and payment modes from it.
     */
    private App_EzyPointTopupModel topupModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezy_point_topup);
        mTitle.setMiddleTextTop(getString(R.string.lbl_tv_top_up));
        GridView gv_topup_options = (GridView) findViewById(R.id.gv_topup_options);
        adapter = new RechargeScaleAdapter(null, this);
        adapter.setItemClickCallback(new SDItemClickCallback<RechargeScaleModel>() {
            @Override
            public void onItemClick(int position, RechargeScaleModel item, View view) {
                showPayModeDialog(item);
            }
        });
        gv_topup_options.setAdapter(adapter);
        // Called after the adapter is attached, so an ok reply can fill the grid at once.
        requestData();
    }

    private void requestData() {
        YoursCommonInterface.requestEzyTopupMain(new AppRequestCallback<App_EzyPointTopupModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    topupModel = actModel;
                    adapter.updateData(actModel.getRecharge_list());
                } else {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void showPayModeDialog(final RechargeScaleModel item) {
        // The dialog gets the option's money together with the currency text, CNY rate and
        // currency name of the list reply.
        TopUpModeDialog dialog = new TopUpModeDialog(this, item.getMoney(), topupModel.getCurrency_str(),
                topupModel.getRate_cny(), topupModel.getCurrency_name());
        dialog.setTopUpListener(new TopUpModeDialog.OnTopupListener() {
            @Override
            public void topUp(int payModeId) {
                requestTopUp(payModeId, item);
            }
        });
        // Modes are set before showBottom, which selects the first of them.
        dialog.setData(topupModel.getPay_list());
        // showBottom selects the first mode, so the list must not be empty
        if (topupModel.getPay_list() != null && !topupModel.getPay_list().isEmpty()) {
            dialog.showBottom(0);
        }
    }

    private void requestTopUp(int payModeId, RechargeScaleModel item) {
        // Closed in onFinish whichever branch onSuccess takes.
        showProgressDialog("");
        // a preset option goes by its id; the amounts are then taken from the option by the server
        YoursCommonInterface.requestEzyTopUp(payModeId, 0, 0, item.getId(), COIN_NAME, new AppRequestCallback<App_payActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // Passes both listeners, since the reply decides which payment SDK reports
                    // back and through which one.
                    CommonOpenSDK.dealPayRequestSuccess(actModel, getActivity(), payResultListner, jbfPayResultListener);
                } else {
                    SDToast.showToast(actModel.getError());
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // an iPay88 payment reports here and answers with a PaySuccessEvent
        Ipay88PayUtil.doResult(requestCode, resultCode, data);
        // Called after the iPay88 check, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the iPay88 outcome that doResult answers with.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        showPayResult(event.isPaySuccess);
    }

    private void showPayResult(final boolean success) {
        // Posted to the UI thread so the toast and finish run there whichever listener calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDToast.showToast(getString(success ? R.string.lrd_pay_success : R.string.base_utils_pay_failed));
                // Only success closes the screen; after a failure the user can choose an option
                // again.
                if (success) {
                    finish();
                }
            }
        });
    }

    /**
     * onDealing, onCancel and onNetWork do nothing: no toast, and the screen stays open. onOther
     * counts as a failure.
     */
    private PayResultListner payResultListner = new PayResultListner() {
        @Override
        public void onSuccess() {
            showPayResult(true);
        }

        @Override
        public void onDealing() {
        }

        @Override
        public void onFail() {
            showPayResult(false);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onNetWork() {
        }

        @Override
        public void onOther() {
            showPayResult(false);
        }
    };

    /**
     * This listener has two outcomes, mapped directly to success and failure.
     */
    private OnPayResultListener jbfPayResultListener = new OnPayResultListener() {
        @Override
        public void onSuccess(Integer resultCode, String message, String data) {
            showPayResult(true);
        }

        @Override
        public void onFailed(Integer resultCode, String message, String data) {
            showPayResult(false);
        }
    };
}
