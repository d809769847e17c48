/*
 * Lists ticket-to-cash exchange options for the current user and sends a chosen option on to the
 * withdrawal screen. Each onResume calls requestExchangeMoney with the user id, "Ticket" and
 * "USD". It stores the balance and its approximate USD value, then hands the rate list to the
 * adapter. A tap first requires a bound bank account and offers BindBankActivity if none is bound.
 * It then checks that the whole part of the balance covers the option's conversion amount before
 * starting WithdrawInfoActivity. Because data reloads on every resume, returning from either
 * screen shows the current balance.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.adapter.ExchangeMoneyListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_ExchangeMoney;

import java.util.ArrayList;
import java.util.List;

public class TicketExCashActivity extends BaseActivity {

    private ListView list_view;
    private ExchangeMoneyListAdapter adapter;
    private List<App_ExchangeMoney.ExchangeMoney> listModel = new ArrayList<>();

    private TextView tv_total;
    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_total_usd;
    /**
     * Balance strings from the latest OK response, null until one arrives. balance is both
     * displayed and parsed for the affordability check on tap.
     */
    private String balance;
    private String balanceUSD;

    /**
     * Passed unchanged to the adapter constructor. It matches the "Ticket" type used in the
     * request.
     */
    private String come_from = "Ticket";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_ex_diamond);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the balance and rates each time the
        // screen becomes visible again.
        requestData();
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The activity itself is registered as the listener, so back-button clicks arrive in
        // onClick below.
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.pa_exchange_cash));

        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total_usd = (TextView) findViewById(R.id.tv_total_usd);
        list_view = (ListView) findViewById(R.id.list_view);

        adapter = new ExchangeMoneyListAdapter(listModel, come_from, this);

        adapter.setItemClickCallback(new SDItemClickCallback<App_ExchangeMoney.ExchangeMoney>() {
            @Override
            public void onItemClick(int position, App_ExchangeMoney.ExchangeMoney item, View view) {
                // Any value other than 1 is treated as no bank account bound. In that case the
                // confirm dialog is shown instead of the affordability check.
                if (UserModelDao.getBindBank() != 1) {
                    String string = getString(R.string.tec_bind_bank);
                    CommonDialog commonDialog = new CommonDialog(TicketExCashActivity.this, R.style.MainDialog, string, new CommonDialog.IOnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog closes on either choice. Only confirm goes on to the bank
                            // binding screen.
                            dialog.dismiss();
                            if (confirm) {
                                Intent intent = new Intent(TicketExCashActivity.this, BindBankActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    commonDialog.show();
                } else {
                    // A null or empty balance is parsed as "0", so before the first response every
                    // positive option is refused. A non-numeric balance string would make
                    // parseDouble throw.
                    double usable = Double.parseDouble(TextUtils.isEmpty(balance) ? "0" : balance);
                    // Only whole units count. A balance of "150.75" gives 150, so an option with
                    // conversion_amount "100" opens the withdrawal screen, while "200" shows the
                    // balance-lacking toast. conversion_amount must be an integer string for
                    // Integer.valueOf.
                    int usableWhole = (int) (usable);
                    int conversionAmount = Integer.valueOf(item.getConversion_amount());
                    String exId = item.getId();
                    String converAmount = item.getConversion_amount();
                    String beConverAmount = item.getBe_conversion_amount();

                    if (usableWhole >= conversionAmount) {
                        Intent intent = new Intent(TicketExCashActivity.this, WithdrawInfoActivity.class);
                        // The amounts are forwarded as the server's original strings, not as the
                        // parsed numbers.
                        intent.putExtra("converAmount", converAmount);
                        intent.putExtra("beConverAmount", beConverAmount);
                        intent.putExtra("exId", exId);
                        startActivity(intent);
                    } else {
                        SDToast.showToast(getString(R.string.tec_ticket_balance_lacking));
                    }
                }
            }
        });


        list_view.setAdapter(adapter);
    }

    private void requestData() {
        YoursCommonInterface.requestExchangeMoney(UserModelDao.getUserId(), "Ticket", "USD", new AppRequestCallback<App_ExchangeMoney>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // This local shadows the listModel field. The balance fields are updated even
                    // when rate_list is null, but the text views and rows change only through
                    // bindData.
                    List<App_ExchangeMoney.ExchangeMoney> listModel = actModel.getRate_list();
                    balance = actModel.getBalance();
                    balanceUSD = actModel.getApproximate();
                    if (listModel != null) {
                        bindData(listModel);
                    }
                }
            }
        });
    }

    private void bindData(List<App_ExchangeMoney.ExchangeMoney> data) {
        tv_total.setText(balance);
        tv_total_usd.setText(balanceUSD);
        // Both totals are set from the fields just written in onSuccess, so bindData must run
        // after them.
        adapter.updateData(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
