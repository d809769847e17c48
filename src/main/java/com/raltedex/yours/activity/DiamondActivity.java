/*
 * Shows the user's diamond balance and a three-column grid of exchange rates, fetched from the
 * server when the screen opens and on each pull-down refresh. The balance passed in the "diamonds"
 * intent extra is shown first. It is replaced by the server's balance whenever a response carries
 * a non-empty one. The rate list flows from requestData through bindData into the grid's adapter.
 * The title-bar button opens the diamond detail screen, and the customer-service line opens a chat
 * screen.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.gridlayout.SDGridLayout;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.DiamondExCashAdapter;
import com.raltedex.yours.common.KefuManager;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_ExchangeMoney;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石
 */
public class DiamondActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView  tv_title_right;
    private TextView  tv_total;
    private SDGridLayout gl_rule;

    private List<App_ExchangeMoney.ExchangeMoney> listModel = new ArrayList<>();
    private DiamondExCashAdapter adapter;
    //客服
    private TextView tv_customer;

    /**
     * Balance text as last shown. It starts from the intent extra, which may be absent, and each
     * successful response with a non-empty balance overwrites it.
     */
    private String diamonds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond);
        diamonds = getIntent().getStringExtra("diamonds");
        init();
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);

        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(diamonds);

        // The refresh view must be attached to the wrapper here, before initPullToRefresh sets its
        // mode and callback on it.
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView)findViewById(R.id.view_pull_to_refresh));

        gl_rule = (SDGridLayout) findViewById(R.id.gl_rule);
        gl_rule.setSpanCount(3);
        // The adapter starts on the empty listModel, so rows appear only once bindData hands it
        // the server's rate list.
        adapter = new DiamondExCashAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<App_ExchangeMoney.ExchangeMoney>() {
            @Override
            public void onItemClick(int position, App_ExchangeMoney.ExchangeMoney item, View view) {
            }
        });
        gl_rule.setAdapter(adapter);


        tv_customer = (TextView) findViewById(R.id.tv_customer);
        // Renders grey instruction text followed by a pink "online customer service" phrase,
        // inviting the tap handled below.
        tv_customer.setText(Html.fromHtml("<font color=\"#888888\">2.通过人工充值，请联系</font><font color=\"#E843B1\">在线客服</font>"));
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User info is passed to the customer-service helper before the chat screen opens,
                // so the session can carry the current user.
                KefuManager.setUserInfoDelay();
                ConsultSource consultSource = new ConsultSource("", "PlusLive钻石页", null);
                Unicorn.openServiceActivity(getActivity(), getActivity().getString(R.string.app_customer), consultSource);
            }
        });
        initPullToRefresh();
        requestData();
    }

    private void initPullToRefresh() {
        getPullToRefreshViewWrapper().setModePullFromHeader();
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                requestData();
            }

            @Override
            public void onRefreshingFromFooter() {

            }
        });
    }

    private void requestData() {
        // Asks for the current user's Diamonds-to-USD rates. Nothing on screen changes unless the
        // response reports isOk.
        YoursCommonInterface.requestExchangeMoney(UserModelDao.getUserId(), "Diamonds", "USD", new AppRequestCallback<App_ExchangeMoney>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    List<App_ExchangeMoney.ExchangeMoney> listModel = actModel.getRate_list();
                    String balance = actModel.getBalance();
                    if (!TextUtils.isEmpty(balance)) {
                        diamonds = balance;
                        tv_total.setText(diamonds);
                    }
                    if (listModel != null) {
                        bindData(listModel);
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Runs after success and failure alike, so the pull-down spinner is always
                // stopped.
                getPullToRefreshViewWrapper().stopRefreshing();
            }
        });
    }

    private void bindData(List<App_ExchangeMoney.ExchangeMoney> listModel) {
        // Points the field at the newest list and replaces the adapter contents rather than
        // appending, so a refresh shows exactly the server's list.
        this.listModel = listModel;
        adapter.updateData(listModel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the diamond detail screen; the back arrow above only closes this one.
            case R.id.tv_title_right:
                Intent intent = new Intent(this,DiamondParticularsActivity.class);
                startActivity(intent);
            break;
        }
    }
}
