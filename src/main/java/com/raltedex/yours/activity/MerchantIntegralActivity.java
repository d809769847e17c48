/*
 * Lists the user's point balances, one row per merchant, fetched in a single request with no
 * paging. Opening the screen or pulling the header calls refreshViewer, which shows a progress
 * dialog and requests the list. The dialog and the spinner are both cleared in onFinish. A
 * non-empty response replaces the adapter data. Tapping a row passes that row's whole model to
 * MerIntegralDetailActivity.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.MerIntegralAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_mer_integralModel;
import com.raltedex.yours.model.MerchantIntegralModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家积分
 */
public class MerchantIntegralActivity extends BaseTitleActivity {
    private ListView lv_content;
    private MerIntegralAdapter adapter;
    /**
     * Starts as the list the adapter is built with. A non-empty response replaces it, and it then
     * decides between the empty and content views when a later response has no items.
     */
    private List<MerchantIntegralModel> listModel = new ArrayList<MerchantIntegralModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_integral);
        initTitle();
        initView();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.main_tab_my_merchant_integral));
    }

    private void initView() {
        getPullToRefreshViewWrapper().setPullToRefreshView(
                (SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        adapter = new MerIntegralAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<MerchantIntegralModel>() {
            @Override
            public void onItemClick(int position, MerchantIntegralModel merchantIntegralModel, View v) {
                Intent intent = new Intent(MerchantIntegralActivity.this, MerIntegralDetailActivity.class);
                // The model travels as a Serializable extra under "IntegralModel", the key the
                // detail screen reads.
                intent.putExtra("IntegralModel", merchantIntegralModel);
                startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                refreshViewer();
            }

            // The footer callback has no body, so only header pulls or opening the screen reload
            // this list.
            @Override
            public void onRefreshingFromFooter() {

            }
        });
        refreshViewer();
    }


    private void refreshViewer() {
        // The progress dialog is dismissed in onFinish, together with stopping the pull spinner.
        showProgressDialog("");
        YoursCommonInterface.requestMerIntegral(new AppRequestCallback<App_mer_integralModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // Shows the server's message text for every response that reaches onSuccess,
                // before isOk is checked.
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    List<MerchantIntegralModel> datas = actModel.getIntegral_list();
                    if (datas != null && datas.size() > 0) {
                        // Keeps the latest shown list so that later empty responses compare
                        // against it.
                        listModel = datas;
                        adapter.updateData(datas);
                    } else if (listModel == null || listModel.size() == 0) {
                        getStateLayout().showEmpty();
                    } else {
                        getStateLayout().showContent();
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Runs after success or failure, so the header spinner and the dialog never stay
                // up.
                getPullToRefreshViewWrapper().stopRefreshing();
                dismissProgressDialog();
            }
        });
    }

}
