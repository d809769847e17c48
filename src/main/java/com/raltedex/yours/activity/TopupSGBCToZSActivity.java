/*
 * Shows the options for exchanging SGBC coin into Diamonds, lets the user confirm one, sends the
 * exchange, then reloads the balance and options. onCreate runs three steps in order. initView
 * finds the grid and balance views, initPaymentRule creates the adapter on that grid, and
 * TopupSGBCTask requests the list that fills the adapter. Tapping an item opens a CommonDialog;
 * confirming it calls ChangeTopupSGBCTask, which on success calls TopupSGBCTask again. Both
 * requests skip the network call and show a toast when no network is available.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.lib.gridlayout.SDGridLayout;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.adapter.SGBCAdpter;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.PopSGBCModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.yours.dialog.CommonDialog;

public class TopupSGBCToZSActivity extends BaseTitleActivity {
    /**
     * Created with no data in initPaymentRule and only filled by a successful TopupSGBCTask, so it
     * must exist before that request returns.
     */
    private SGBCAdpter sgbcAdpter;
    private SDGridLayout lv_payment;
    private TextView qqq;
    private TextView sgbc_balance_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgbc_to_zs);
        mTitle.setMiddleTextTop(getString(R.string.new_pa_exchange_diamond));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        // Title clicks are routed to this activity's onClick, where the back id is handled.
        mTitle.setOnClickListener(this);
        initView();
        initPaymentRule();
        TopupSGBCTask();
    }

    public void initView() {
        sgbc_balance_tv = (TextView)findViewById(R.id.sgbc_balance_tv);
        lv_payment = (SDGridLayout)findViewById(R.id.lv_payment);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Only the back id is handled here; every other id goes only to the superclass.
        if (i == R.id.iv_back) {
            finish();
        }

    }

    private void initPaymentRule() {
        // Starts with null data, so the grid stays empty until the list request succeeds.
        sgbcAdpter = new SGBCAdpter(null, this);
        sgbcAdpter.setItemClickCallback(new SDItemClickCallback<PopSGBCModel.DataBean.ListsBean>() {
            @Override
            public void onItemClick(int position, final PopSGBCModel.DataBean.ListsBean item, View view) {
                // The first placeholder gets conversion_amount and the second gets
                // be_conversion_amount, each passed through PublicChangeTwoUtil.Change0 before
                // formatting.
                String content = String.format(getString(R.string.new_pp_ex_ezp), PublicChangeTwoUtil.Change0(String.valueOf(item.getConversion_amount())), PublicChangeTwoUtil.Change0(String.valueOf(item.getBe_conversion_amount())));
                CommonDialog dialog1 = new CommonDialog(TopupSGBCToZSActivity.this, R.style.MainDialog, content, new CommonDialog.IOnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm dismisses the dialog and sends the exchange; a cancel
                        // leaves the dialog to CommonDialog's own handling and sends nothing.
                        if (confirm){
                            dialog.dismiss();
                            ChangeTopupSGBCTask(item.getId());
                        }

                    }
                });
                dialog1.show();

            }
        });
        lv_payment.setAdapter(sgbcAdpter);
    }
    public void TopupSGBCTask(){
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("exchange");
            emallRequestParams.setAction("lists");
            // The user id and the pair of coin names pick which exchange options and which balance
            // the server returns.
            emallRequestParams.put("user_id", UserModelDao.getUserId());
            emallRequestParams.put("conversion_coin_name", "SGBC");
            emallRequestParams.put("be_conversion_coin_name", "Diamonds");
            // The progress dialog is dismissed in both onSuccess and onFailed.
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<PopSGBCModel>() {
                @Override
                public void onSuccess(PopSGBCModel response) {
                    dismissProgressDialog();

                    // Any status other than 1 leaves the balance text and grid as they were.
                    if (response.getStatus() == 1) {
                        // Concatenating with an empty string turns the balance into text whatever
                        // its type.
                        sgbc_balance_tv.setText(""+response.getData().getBalance());
                        if (response.getData().getLists() != null) {
                            // An empty list does not call updateData, so items from an earlier
                            // load stay on screen.
                            if (response.getData().getLists().size() > 0) {
                                sgbcAdpter.updateData(response.getData().getLists());
                            }

                        }

                    }
                }

                @Override
                public void onFailed(PopSGBCModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();

                }
            });
        }
    }
    /**
     * id is the id of the list item the user confirmed; the server uses it to pick the exchange
     * option.
     */
    public void ChangeTopupSGBCTask(int id){
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("exchange");
            emallRequestParams.setAction("exchange");
            emallRequestParams.put("user_id", UserModelDao.getUserId());
            emallRequestParams.put("id", id);
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<PopSGBCModel>() {
                @Override
                public void onSuccess(PopSGBCModel response) {
                    dismissProgressDialog();

                    if (response.getStatus() == 1) {
                        Toast.makeText(TopupSGBCToZSActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        // Reloading after the success toast refreshes the balance and options to
                        // reflect the finished exchange.
                        TopupSGBCTask();
                    }
                }

                @Override
                public void onFailed(PopSGBCModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();

                }
            });
        }
    }

}
