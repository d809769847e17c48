/*
 * Shows one merchant's bill entries as a paged list with pull-to-refresh. The merchant id comes
 * from the "merchant_id" intent extra. A header pull, or opening the screen, resets page to 1 and
 * replaces the adapter data. A footer pull moves to the next page and appends, but only while the
 * last response reported has_next == 1. Each request's onFinish moves page back by one when a
 * load-more did not succeed. Tapping a row opens MerBillDetailActivity with the row's id.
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
import com.raltedex.yours.adapter.MerBillParticularsAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_merBillListModel;
import com.raltedex.yours.model.MerBillModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家账单明细
 */
public class MerBillParticularsActivity extends BaseTitleActivity {
    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * updateData and appendData.
     */
    protected List<MerBillModel> listModel = new ArrayList<MerBillModel>();
    private ListView lv_content;
    private MerBillParticularsAdapter adapter;
    /**
     * Page sent with the next request: refreshViewer sets it to 1, loadMore adds 1, and a failed
     * load-more takes that 1 back in onFinish.
     */
    private int page = 1;
    /**
     * Copied from each successful response; only the value 1 allows another page. It starts at 0,
     * so a footer pull before the first response just shows the no-more-data toast.
     */
    private int has_next;
    private String merchant_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_integral);
        // Read once and sent unchanged with every page request.
        merchant_id = getIntent().getStringExtra("merchant_id");
        initView();
    }

    private void initView() {

        mTitle.setMiddleTextTop(getString(R.string.merchant_zdmx));
        getPullToRefreshViewWrapper().setPullToRefreshView(
                (SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        adapter = new MerBillParticularsAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<MerBillModel>() {

            @Override
            public void onItemClick(int position, MerBillModel model, View v) {
                Intent intent = new Intent(MerBillParticularsActivity.this, MerBillDetailActivity.class);
                intent.putExtra("id", model.getId());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                refreshViewer();
            }

            @Override
            public void onRefreshingFromFooter() {
                loadMore();
            }
        });
        // Loads page 1 as soon as the views are wired.
        refreshViewer();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (has_next == 1) {
            page++;
            requestData(true);
        } else {
            // No request is sent on this branch, so no onFinish will stop the footer spinner; it
            // has to be stopped here.
            getPullToRefreshViewWrapper().stopRefreshing();
            SDToast.showToast(getActivity().getString(R.string.main_tab_ranking_no_more_data));
        }
    }

    /**
     * 请求数据刷新
     */
    private void refreshViewer() {
        page = 1;
        requestData(false);
    }

    private void requestData(final boolean isLoadMore) {
        YoursCommonInterface.requestMerBillList(merchant_id, page,
                new AppRequestCallback<App_merBillListModel>() {
                    // Each requestData call builds a new callback, so this flag belongs to one
                    // request. It is set only when actModel.isOk() succeeds.
                    private boolean loaded;

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            loaded = true;
                            // This local list shadows the activity's listModel field.
                            List<MerBillModel> listModel = actModel.getList();
                            has_next = actModel.getHas_next();
                            if (listModel == null || listModel.size() == 0) { //数据为空
                                // Checks the field page at the moment the response arrives. An
                                // empty first page shows the empty view. An empty later page keeps
                                // the rows already shown.
                                if (page == 1) { //显示空视图
                                    getStateLayout().showEmpty();
                                } else { //显示内容
                                    getStateLayout().showContent();
                                }
                            } else {
                                getStateLayout().showContent();
                                if (isLoadMore) {
                                    adapter.appendData(listModel);
                                } else {
                                    adapter.updateData(listModel);
                                }
                            }

                        }


                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                        // Rolls back a failed load-more. Example: page 2 is requested, the
                        // response is not ok, and page returns to 1, so the next footer pull asks
                        // for page 2 again.
                        if (isLoadMore && !loaded) {
                            page--;
                        }
                        // Runs whatever the outcome, so both header and footer spinners stop.
                        getPullToRefreshViewWrapper().stopRefreshing();
                    }
                });
    }


}
