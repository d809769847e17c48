/*
 * Lists blockchain coin entries from one unpaged request. The request runs when the screen is
 * created and again on each header pull; a footer pull does nothing. A successful non-empty
 * response replaces the adapter rows. An empty or missing list clears the rows and shows the empty
 * state. Tapping an item opens one of two detail screens, chosen by the item's type.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.BcCoinAdpater;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BcCoinListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 区块链
 */
public class BCIntegralActivity extends BaseTitleActivity {

    protected List<App_BcCoinListModel.BcCoin> listModel = new ArrayList<>();
    private BcCoinAdpater adapter;
    private ListView lv_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_integral);
        // initView sets up the list and the state layout, and setAdapter binds the adapter, before
        // requestData runs, because the response callback uses both.
        initView();
        setAdapter();
        requestData();
    }

    private void requestData() {
        YoursCommonInterface.requestBcCoinList(new AppRequestCallback<App_BcCoinListModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // This reassigns the field, but the adapter still holds the list it was built
                    // with. That is why the rows are pushed through updateData rather than relying
                    // on the field.
                    listModel = actModel.getBc_coin_list();
                    // On an empty or null list the adapter's old rows are cleared and the empty
                    // state is shown.
                    if (listModel != null && !listModel.isEmpty()) {
                        adapter.updateData(listModel);
                    } else {
                        adapter.updateData(new ArrayList<App_BcCoinListModel.BcCoin>());
                        if (listModel == null || listModel.size() == 0) {
                            getStateLayout().showEmpty();
                        }
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Stops the header spinner whether the request succeeded or failed.
                getPullToRefreshViewWrapper().stopRefreshing();
            }
        });
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.bc_blockchain));
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        // Only the header pull is enabled, which matches the empty footer callback below.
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

    private void setAdapter() {
        adapter = new BcCoinAdpater(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<App_BcCoinListModel.BcCoin>() {
            @Override
            public void onItemClick(int i, App_BcCoinListModel.BcCoin bcCoin, View view) {
                // Items of type 1 open the special detail screen; every other type opens the
                // standard one. Both receive the entry's bc_id.
                if (bcCoin.getType() == 1) {
                    BcCoinDetailSpecialActivity.start(BCIntegralActivity.this, bcCoin.getBc_id());
                } else {
                    BcCoinDetailActivity.start(BCIntegralActivity.this, bcCoin.getBc_id());
                }
            }
        });
        lv_content.setAdapter(adapter);
    }
}
