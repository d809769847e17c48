/*
 * Shows a paged, pull-to-refresh list of bill entries for one coin, whose name arrives in the
 * launching intent under "coin_name". A header pull resets the page to 0 and replaces the
 * adapter's rows. A footer pull asks for the next page only when the last response set has_next to
 * 1, and then appends. The page and has_next fields are shared between the refresh callbacks and
 * the request callback, and a failed load-more rolls page back so the next pull retries the same
 * page. Tapping an entry opens BcCoinBillDetailActivity with that entry's detail id.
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
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.BcCoinBillAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.PointListModel;
import com.raltedex.yours.model.PointModel;

import java.util.ArrayList;
import java.util.List;

public class BcCoinBillActivity extends BaseTitleActivity
{
    private ListView lv_content;
    /**
     * Given to the adapter when it is built; later responses reach the adapter through updateData
     * and appendData, not through this field.
     */
    protected List<PointModel> listModel = new ArrayList<>();
    private BcCoinBillAdapter adapter;

    /**
     * Zero-based page index sent with every request; 0 marks the first page and decides between
     * the empty and content states when a response has no rows.
     */
    private int page = 0;
    /**
     * Only the value 1 allows a footer pull to load more; it stays 0 until the first response
     * arrives.
     */
    private int has_next = 0;
    private String coin_name;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_integral);

        Intent intent = getIntent();
        coin_name = intent.getStringExtra("coin_name");
        initView();
    }

    private void initView()
    {
        mTitle.setMiddleTextTop(getString(R.string.merchant_zdmx));

        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));

        adapter = new BcCoinBillAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<PointModel>() {
            @Override
            public void onItemClick(int position, PointModel item, View view) {
                //点击item去详情
                Intent intent = new Intent(BcCoinBillActivity.this, BcCoinBillDetailActivity.class);
                // The key must match the "id" extra that BcCoinBillDetailActivity reads.
                intent.putExtra("id", item.getDetail_id());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);

        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
        {
            @Override
            public void onRefreshingFromHeader()
            {
                refreshViewer();
            }

            @Override
            public void onRefreshingFromFooter()
            {
                loadMore();
            }
        });
        // The first load runs at once, as a header refresh of page 0.
        refreshViewer();
    }

    private void loadMore()
    {
        // For example, when page 0 came back with has_next 1, page becomes 1 and the rows are
        // appended; otherwise no request is made and the footer indicator is stopped here.
        if (has_next == 1) {
            page++;
            requestData(true);
        } else {
            getPullToRefreshViewWrapper().stopRefreshing();
            SDToast.showToast(getString(R.string.main_tab_ranking_no_more_data));
        }
    }

    private void refreshViewer()
    {
        page = 0;
        requestData(false);
    }

    private void requestData(final boolean isLoadMore)
    {
        YoursCommonInterface.requestBillList(UserModelDao.getUserId(), page, coin_name, 2,
                new AppRequestCallback<PointListModel>()
        {
            // Each request gets its own callback, so this flag belongs to one request only;
            // onFinish reads it to tell whether that request succeeded.
            private boolean loaded = false;

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    loaded = true;
                    List<PointModel> listModel = actModel.getBill_list();
                    // Updated before the empty check, so an empty page still ends further loading
                    // when it reports 0.
                    has_next = actModel.getHas_next();
                    if (listModel == null || listModel.size() == 0)
                    {
                        // An empty first page shows the empty state; an empty later page keeps the
                        // rows already shown.
                        if (page == 0) {
                            getStateLayout().showEmpty();
                        } else {
                            getStateLayout().showContent();
                        }

                        return;
                    }
                    if (isLoadMore)
                    {
                        adapter.appendData(listModel);
                    } else
                    {
                        adapter.updateData(listModel);
                    }
                    getStateLayout().showContent();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                // Example: a footer pull moves page from 1 to 2; if the response is not ok, loaded
                // stays false and page goes back to 1. An ok but empty response keeps page at 2.
                if (isLoadMore && !loaded && page > 0) {
                    page--;
                }
                // Runs after success and failure alike, so neither indicator is left spinning.
                getPullToRefreshViewWrapper().stopRefreshing();
                super.onFinish(resp);
            }
        });
    }


}
