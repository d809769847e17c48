/*
 * Shows the details of one bill entry and chooses the data source from the intent extras read in
 * onCreate. When diamond_type is "7" it calls the Emall exchange_detail action and binds the
 * result with showSgbcDetailData. Otherwise it sends one request for each complete set of keys it
 * finds: diamond_id with diamond_type, id with type, and DETAIL_ID. Each response is bound by its
 * own method. All binders write the same shared rows (date, type, currency, amount, balance,
 * state) and only reveal the extra rows that fit the entry. Requests are sent once from onCreate
 * and nothing reloads afterwards.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BillDetailModel;
import com.raltedex.yours.model.App_TicketDetailModel;
import com.raltedex.yours.model.DiamondSGBCDetailModel;

/**
 * 账单详情
 */
public class BillDetailActivity extends BaseTitleActivity {

    private TextView tv_date;
    private TextView tv_exchange_type;
    private TextView tv_money_type;
    private TextView tv_account;
    private TextView tv_name;
    private TextView tv_pay_mode;
    private TextView tv_outlay;
    private TextView tv_order;
    private TextView tv_balance;
    private TextView tv_state;
    private TextView tv_game_name;
    private TextView tv_remark;
    private TextView tv_withdraw_account;
    private TextView tv_transfer_account;
    private RelativeLayout rl_date;
    private RelativeLayout rl_exchange_type;
    private RelativeLayout rl_money_type;
    private RelativeLayout rl_account;
    private RelativeLayout rl_name;
    private RelativeLayout rl_pay_mode;
    private RelativeLayout rl_outlay;
    private RelativeLayout rl_order;
    private RelativeLayout rl_balance;
    private RelativeLayout rl_state;
    private RelativeLayout rl_transfer_account;
    private RelativeLayout rl_withdraw_account;
    private RelativeLayout rl_game_name;
    private RelativeLayout rl_remark;
    /**
     * Keys read once in onCreate; any of them is null when its extra is missing, and requestData
     * treats null and empty alike through TextUtils.isEmpty.
     */
    private String detailID;
    private String id;
    private String type;
    private String diamond_id;
    /**
     * The value "7" switches the whole screen to the Emall request; any other value, including
     * null, falls through to the other requests.
     */
    private String diamond_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bll_detail);
        detailID = getIntent().getStringExtra("DETAIL_ID");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        diamond_id = getIntent().getStringExtra("diamond_id");
        diamond_type = getIntent().getStringExtra("diamond_type");
        // init must run before requestData because the callbacks write into the views it looks up.
        init();
        requestData();
    }

    /**
     * Only looks views up; every type-specific row keeps the visibility given by the layout until
     * a binder makes it visible.
     */
    private void init() {
        mTitle.setMiddleTextTop(getString(R.string.bda_bill_detail));
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rl_exchange_type = (RelativeLayout) findViewById(R.id.rl_exchange_type);
        tv_exchange_type = (TextView) findViewById(R.id.tv_exchange_type);
        rl_money_type = (RelativeLayout) findViewById(R.id.rl_money_type);
        tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        rl_account = (RelativeLayout) findViewById(R.id.rl_account);
        tv_account = (TextView) findViewById(R.id.tv_account);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_pay_mode = (RelativeLayout) findViewById(R.id.rl_pay_mode);
        tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
        rl_outlay = (RelativeLayout) findViewById(R.id.rl_outlay);
        tv_outlay = (TextView) findViewById(R.id.tv_outlay);
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        tv_order = (TextView) findViewById(R.id.tv_order);
        rl_withdraw_account = (RelativeLayout) findViewById(R.id.rl_withdraw_account);
        tv_withdraw_account = (TextView) findViewById(R.id.tv_withdraw_account);
        rl_transfer_account = (RelativeLayout) findViewById(R.id.rl_transfer_account);
        tv_transfer_account = (TextView) findViewById(R.id.tv_transfer_account);
        rl_balance = (RelativeLayout) findViewById(R.id.rl_balance);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        rl_game_name = (RelativeLayout) findViewById(R.id.rl_game_name);
        tv_game_name = (TextView) findViewById(R.id.tv_game_name);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        rl_state = (RelativeLayout) findViewById(R.id.rl_state);
        tv_state = (TextView) findViewById(R.id.tv_state);
    }

    /**
     * Fills the shared rows for an entry from requestBillDetail, then reveals at most one group of
     * extra rows chosen by the entry's type string.
     */
    private void showData(App_BillDetailModel.BillDetailModel data) {
        tv_date.setText(data.getCreate_time());
        tv_exchange_type.setText(data.getType_text());
        tv_money_type.setText(data.getCurrency_type());
        if (!TextUtils.isEmpty(data.getAmount())) {
            // The sign is found by searching for a minus anywhere in the text, so "-12.50" and
            // "12.50" get different colors; an empty or null amount keeps the current color.
            if (data.getAmount().contains("-")) {    //大于0 就是黄色的 小于0就是绿色的
                tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
            } else {
                tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
            }
        }
        tv_outlay.setText(data.getAmount());
        tv_balance.setText(data.getBalance());
        tv_state.setText(data.getStatus());

        // Compared with the constant first, so a null type matches nothing; "1" adds the transfer
        // account, "3" the order number, "4" the withdrawal account and remark, and "9" and "15"
        // the pay mode, while "2", "5", "7" and any other value add no rows.
        String type = data.getType();
        if ("1".equals(type)) {
            rl_transfer_account.setVisibility(View.VISIBLE);
            tv_transfer_account.setText(data.getInto_account());

        } else if ("2".equals(type)) {

        } else if ("3".equals(type)) {
            rl_order.setVisibility(View.VISIBLE);
            tv_order.setText(data.getOrder_id());
        } else if ("4".equals(type)) {
            rl_withdraw_account.setVisibility(View.VISIBLE);
            tv_withdraw_account.setText(data.getCash_account());
            rl_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(data.getRemark());
        } else if ("5".equals(type)) {

        } else if ("15".equals(type)) {
            rl_pay_mode.setVisibility(View.VISIBLE);
            tv_pay_mode.setText(data.getPay_mode());

        } else if ("9".equals(type)) {
            rl_pay_mode.setVisibility(View.VISIBLE);
            tv_pay_mode.setText(data.getPay_mode());
        } else if ("7".equals(type)) {

        }
    }

    /**
     * Binds the Emall exchange_detail result; it reads coin_type instead of currency_type and sets
     * the remark text without changing the remark row's visibility.
     */
    private void showSgbcDetailData(DiamondSGBCDetailModel.DataBean data) {
        tv_date.setText(data.getCreate_time());
        tv_exchange_type.setText(data.getType_text());
        tv_money_type.setText(data.getCoin_type());
        if (!TextUtils.isEmpty(data.getAmount())) {
            if (data.getAmount().contains("-")) {    //大于0 就是黄色的 小于0就是绿色的
                tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
            } else {
                tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
            }
        }
        tv_outlay.setText(data.getAmount());
        // Appending "" turns the balance into a String, so setText shows it as text whatever type
        // getBalance returns.
        tv_balance.setText(data.getBalance() + "");
        tv_state.setText(data.getStatus());
        tv_remark.setText(data.getRemark());
        String diamond_type = this.diamond_type;

    }


    /**
     * Binds a ticket entry from requestTicketMoneyDetail; types "1", "2" and "4" each set the
     * shared rows themselves, and any other type leaves the screen unfilled.
     */
    private void bindTicketDetailData(App_TicketDetailModel.TicketDetailModel data) {
        String type = data.getType();
        if ("1".equals(type)) {
            tv_date.setText(data.getCreate_time());
            tv_exchange_type.setText(data.getType_text());
            tv_money_type.setText(data.getCurrency_text());
            if (!TextUtils.isEmpty(data.getTicket())) {
                if (data.getTicket().contains("-")) {    //大于0 就是黄色的 小于0就是绿色的
                    tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
                } else {
                    tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
                }
            }
            // The live_ticket string is appended to amount and balance, so ticket "-30" shows as
            // "-30" followed by that string; the sign test above runs on the bare ticket value.
            tv_outlay.setText(data.getTicket() + getString(R.string.live_ticket));
            tv_balance.setText(data.getAfter_ticket() + getString(R.string.live_ticket));
            tv_state.setText(data.getStatus());
        } else if ("2".equals(type)) {
            tv_date.setText(data.getCreate_time());
            tv_exchange_type.setText(data.getType_text());
            tv_money_type.setText(data.getCurrency_text());
            // Type "2" is the only branch that reveals the account, real-name and remark rows, and
            // it fills the remark from memo.
            rl_account.setVisibility(View.VISIBLE);
            tv_account.setText(data.getAccount());
            rl_name.setVisibility(View.VISIBLE);
            tv_name.setText(data.getRealname());
            if (!TextUtils.isEmpty(data.getTicket())) {
                if (data.getTicket().contains("-")) {    //大于0 就是黄色的 小于0就是绿色的
                    tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
                } else {
                    tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
                }
            }
            tv_outlay.setText(data.getTicket() + getString(R.string.live_ticket));
            tv_balance.setText(data.getAfter_ticket() + getString(R.string.live_ticket));
            rl_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(data.getMemo());

            tv_state.setText(data.getStatus());
        } else if ("4".equals(type)) {
            tv_date.setText(data.getCreate_time());
            tv_exchange_type.setText(data.getType_text());
            tv_money_type.setText(data.getCurrency_text());
            if (!TextUtils.isEmpty(data.getTicket())) {
                if (data.getTicket().contains("-")) {    //大于0 就是黄色的 小于0就是绿色的
                    tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
                } else {
                    tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
                }
            }
            // The game row appears only when the name is non-empty, so type "4" entries without a
            // game name keep it hidden.
            if (!TextUtils.isEmpty(data.getGame_name())) {
                rl_game_name.setVisibility(View.VISIBLE);
                tv_game_name.setText(data.getGame_name());
            }
            tv_outlay.setText(data.getTicket() + getString(R.string.live_ticket));
            tv_balance.setText(data.getAfter_ticket() + getString(R.string.live_ticket));
            tv_state.setText(data.getStatus());
        }
    }

    /**
     * Binds the diamond detail response; unlike the ticket binder it ignores the entry type, shows
     * amount and after_balance with no suffix, and adds the game row when a name is present.
     */
    private void bindDiamondDetailData(App_TicketDetailModel.TicketDetailModel data) {
        tv_date.setText(data.getCreate_time());
        tv_exchange_type.setText(data.getType_text());
        tv_money_type.setText(data.getCurrency_text());
        if (!TextUtils.isEmpty(data.getAmount())) {
            if (data.getAmount().contains("-")) {    //大于0 就是黄色的 小于0就是绿色的
                tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
            } else {
                tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
            }
        }
        if (!TextUtils.isEmpty(data.getGame_name())) {
            rl_game_name.setVisibility(View.VISIBLE);
            tv_game_name.setText(data.getGame_name());
        }
        tv_outlay.setText(data.getAmount());
        tv_balance.setText(data.getAfter_balance());
        tv_state.setText(data.getStatus());
    }

    /**
     * On the non-"7" route the three checks are independent, so an intent carrying several key
     * sets sends several requests, and whichever response is bound last sets the shared rows.
     */
    private void requestData() {
        if ("7".equals(diamond_type)) {
            // The network check exists only on the Emall route; without a network it shows a toast
            // and sends no request.
            if (!DeviceUtils.isNetworkAvalible(this)) {
                Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            } else {
                EmallRequestParams emallRequestParams = new EmallRequestParams();
                emallRequestParams.setModule("Mapi");
                emallRequestParams.setController("exchange");
                emallRequestParams.setAction("exchange_detail");
                emallRequestParams.put("user_id", UserModelDao.getUserId());
                emallRequestParams.put("id", diamond_id);
                Log.i("RequestManager", "id" + diamond_id);
                // The progress dialog is closed in both onSuccess and onFailed, so it does not
                // stay open after either outcome.
                showProgressDialog("");
                RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<DiamondSGBCDetailModel>() {
                    @Override
                    public void onSuccess(DiamondSGBCDetailModel response) {
                        dismissProgressDialog();
                        // Only status 1 binds data; any other status just closes the dialog and
                        // leaves the rows empty.
                        if (response.getStatus() == 1) {
                            showSgbcDetailData(response.getData());
                        }
                    }

                    @Override
                    public void onFailed(DiamondSGBCDetailModel response) {
                        super.onFailed(response);
                        dismissProgressDialog();
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(diamond_id) && !TextUtils.isEmpty(diamond_type)) {
                // Sent only when both diamond_id and diamond_type are non-empty.
                YoursCommonInterface.requestDiamondMoneyDetail(UserModelDao.getUserId(), diamond_type, diamond_id, "", 0, new AppRequestCallback<App_TicketDetailModel>() {
                    @Override
                    protected void onSuccess(SDResponse resp) {
                        if (actModel.isOk()) {
                            App_TicketDetailModel.TicketDetailModel data = actModel.getBill_detail();
                            // A successful response without bill_detail binds nothing and leaves
                            // the rows as they were.
                            if (data != null) {
                                bindDiamondDetailData(data);
                            }
                        }
                    }
                });
            }

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                // Needs both id and type; the ticket binder then picks its branch from the type
                // inside the response, not from this extra.
                YoursCommonInterface.requestTicketMoneyDetail(UserModelDao.getUserId(), type, id, new AppRequestCallback<App_TicketDetailModel>() {
                    @Override
                    protected void onSuccess(SDResponse resp) {
                        if (actModel.isOk()) {
                            App_TicketDetailModel.TicketDetailModel data = actModel.getBill_detail();
                            if (data != null) {
                                bindTicketDetailData(data);
                            }
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(detailID)) {
                // Sent whenever DETAIL_ID is non-empty, whether or not the two requests above were
                // also sent.
                YoursCommonInterface.requestBillDetail(UserModelDao.getUserId(), detailID, 1, new AppRequestCallback<App_BillDetailModel>() {
                    @Override
                    protected void onSuccess(SDResponse resp) {
                        if (actModel.isOk()) {
                            App_BillDetailModel.BillDetailModel data = actModel.getBill_detail();
                            if (data != null) {
                                showData(data);
                            }
                        }
                    }

                });
            }
        }
    }
}
