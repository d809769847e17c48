/*
 * Shows a pull-to-refresh list of merchant entries for the id passed in the "bc_id" extra, loaded
 * page by page through YoursCommonInterface.requestMerchantList. onCreate wires the views, the
 * adapter and the refresh callbacks, then loads page 1. A header pull resets to page 1 and
 * replaces the rows. A footer pull asks for the next page only while the last response reported
 * has_next == 1, and appends it. The page and has_next fields are shared between the refresh
 * callbacks and each request callback.
 */
package com.raltedex.yours.activity;

import android.content.Context;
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
import com.raltedex.yours.adapter.SignMerchantAdpater;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_MerchantListModel;

import java.util.ArrayList;
import java.util.List;

public class SignMerchantActivity extends BaseTitleActivity {

    private SignMerchantAdpater adapter;
    private ListView lv_content;

    /**
     * Page number sent with the next request, starting at 1. loadMore raises it before a request,
     * and onFinish lowers it again when that page fails.
     */
    private int page = 1;
    /**
     * Set from each OK response, where 1 means more pages exist. It starts at 0, so a footer pull
     * before the first success only shows the no-more-data toast.
     */
    private int has_next;

    private String bcId;

    protected List<App_MerchantListModel.MerchantInfo> listModel = new ArrayList<App_MerchantListModel.MerchantInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_podcast);
        // initView must run before setAdapter, because setAdapter uses lv_content, which initView
        // looks up.
        initData();
        initView();
        setAdapter();
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                // A header pull always restarts from the first page, so the response replaces the
                // rows instead of appending to them.
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter() {
                loadMore();
            }
        });
        requestData(false);
    }

    private void initData() {
        bcId = getIntent().getStringExtra("bc_id");
    }

    private void loadMore() {
        if (has_next == 1) {
            page++;
            requestData(true);
        } else {
            getPullToRefreshViewWrapper().stopRefreshing();
            SDToast.showToast(getActivity().getString(R.string.main_tab_ranking_no_more_data));
        }
    }

    private void setAdapter() {
        adapter = new SignMerchantAdpater(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<App_MerchantListModel.MerchantInfo>() {
            @Override
            public void onItemClick(int position, App_MerchantListModel.MerchantInfo item, View view) {
            }
        });

        lv_content.setAdapter(adapter);
    }

    private void requestData(final boolean isLoadMore) {
        YoursCommonInterface.requestMerchantList(bcId, page, new AppRequestCallback<App_MerchantListModel>() {
            private boolean pageLoaded;
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // pageLoaded is set only here, when the response is OK, so onFinish can tell a
                // failed page apart. Each requestData call builds a new callback, so the flag
                // starts false for every request.
                if (actModel.isOk()) {
                    pageLoaded = true;
                    // This local shadows the listModel field. Rows reach the adapter through
                    // appendData for a footer page or updateData for page 1.
                    List<App_MerchantListModel.MerchantInfo> listModel = actModel.getList();
                    // has_next is updated even when the returned list is empty.
                    has_next = actModel.getHas_next();
                    if (listModel != null && listModel.size() != 0) {
                        getStateLayout().showContent();
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                    } else {
                        // An empty first page shows the empty state. An empty later page keeps the
                        // rows already on screen.
                        if (page == 1) {
                            SignMerchantActivity.this.getStateLayout().showEmpty();
                        } else {
                            getStateLayout().showContent();
                        }
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Undoes loadMore's increment when that page did not arrive. For example, page
                // goes 2 to 3 and the request fails, so page returns to 2 and the next footer pull
                // asks for 3 again. The page > 1 check keeps it at 1 or above.
                if (isLoadMore && !pageLoaded && page > 1) {
                    page--;
                }
                // Ends the header or footer spinner whether or not the request succeeded.
                getPullToRefreshViewWrapper().stopRefreshing();
            }
        });
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.my_bc_sj));
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
    }

    /**
     * Entry point for opening this screen. It stores bcId under the same "bc_id" key that initData
     * reads.
     */
    public static void start(String bcId, Context context) {
        Intent intent = new Intent(context, SignMerchantActivity.class);
        intent.putExtra("bc_id", bcId);
        context.startActivity(intent);
    }
}
