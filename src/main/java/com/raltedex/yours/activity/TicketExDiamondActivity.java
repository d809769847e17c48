/*
 * Shows the user's usable ticket count and the ticket-to-diamond exchange rules, and performs an
 * exchange when a rule is tapped and confirmed. onCreate loads the rules and balance once through
 * CommonInterface.requestExchangeRule. A tap compares the cached mTicket count with the rule's
 * ticket cost. If the balance covers it, a confirm dialog is shown and, on confirm,
 * requestDoExchange sends the rule id and cost. Both requests show a progress dialog from onStart
 * to onFinish. Both write the returned usable ticket count into mTicket and tv_total, so later
 * taps check the new balance.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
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
import com.raltedex.live.adapter.LiveUserProfitExchangeAdapter;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_ExchangeRuleActModel;
import com.raltedex.live.model.App_doExchangeActModel;
import com.raltedex.live.model.ExchangeModel;
import com.raltedex.yours.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class TicketExDiamondActivity extends BaseActivity {
    private ListView list_view;
    private LiveUserProfitExchangeAdapter adapter;
    private List<ExchangeModel> listModel = new ArrayList<>();

    private TextView tv_total;
    private ImageView iv_back;
    private String balance;
    /**
     * Usable tickets cached from the latest rule or exchange response. Taps are checked against
     * this value locally, without asking the server.
     */
    private int mTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_ex_diamond);
        init();
        // Runs once per creation, not on resume. After an exchange, the balance is refreshed from
        // the exchange response instead.
        requestData();
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_total = (TextView) findViewById(R.id.tv_total);
        list_view = (ListView) findViewById(R.id.list_view);

        adapter = new LiveUserProfitExchangeAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<ExchangeModel>() {
            @Override
            public void onItemClick(int position, ExchangeModel item, View view) {
                // For example, with mTicket at 500, a rule costing 300 opens the confirm dialog. A
                // rule costing 800 shows the ticket name followed by the insufficient-balance
                // message.
                if (mTicket >= item.getTicket()) {
                    // Copied into final locals so the dialog listener can use them after
                    // onItemClick returns.
                    final int id = item.getId();
                    final int diamonds = item.getDiamonds();
                    final int ticket = item.getTicket();

                    // The format string receives the ticket cost first, then the diamonds gained.
                    String string = String.format(getString(R.string.ticket_ex_diamond), ticket, diamonds);
                    CommonDialog dialog = new CommonDialog(TicketExDiamondActivity.this, R.style.MainDialog, string, new CommonDialog.IOnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // On confirm, the dialog is dismissed before the exchange request
                            // starts.
                            if (confirm) {
                                dialog.dismiss();
                                requestDoExchange(id, ticket);
                            }
                        }
                    });

                    dialog.show();
                } else {
                    SDToast.showToast(AppRuntimeWorker.getTicketName() + getString(R.string.lsg_insufficient_balance));
                }
            }
        });
        list_view.setAdapter(adapter);
    }

    private void requestDoExchange(int id, int ticket) {
        CommonInterface.requestDoExchange(id, ticket, new AppRequestCallback<App_doExchangeActModel>() {
            @Override
            protected void onStart() {
                // This progress dialog stays up until onFinish dismisses it.
                showProgressDialog(getString(R.string.ted_exchanging));
            }

            @Override
            protected void onSuccess(SDResponse resp) {
                // The server's message is toasted whether or not the exchange succeeded.
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    // Keeps the cached count and the on-screen total in step, so the next tap is
                    // checked against the balance after this exchange.
                    mTicket = actModel.getUseable_ticket();
                    tv_total.setText(String.valueOf(actModel.getUseable_ticket()));
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                dismissProgressDialog();
            }
        });
    }

    private void requestData() {
        CommonInterface.requestExchangeRule(new AppRequestCallback<App_ExchangeRuleActModel>() {
            @Override
            protected void onStart() {
                showProgressDialog(getString(R.string.ted_getting));
            }

            @Override
            protected void onSuccess(SDResponse resp) {
                if (actModel.isOk()) {
                    // The count is cached in mTicket for tap checks as well as being shown in
                    // tv_total.
                    mTicket = actModel.getUseable_ticket();
                    tv_total.setText(String.valueOf(actModel.getUseable_ticket()));
                    // The field is replaced with the server's rule list, and the adapter receives
                    // the new list through updateData.
                    listModel = actModel.getExchange_rules();
                    adapter.updateData(listModel);
                    if (!TextUtils.isEmpty(actModel.getRatio()) && Double.valueOf(actModel.getRatio()) != 0) {
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back image is registered with this listener here, and its click closes the
        // screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
