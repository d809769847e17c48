/*
 * Lists the user's earnings bills page by page, filtered by one of three tabs. A header pull
 * restarts the list and a footer pull loads the next page. Selecting a tab sets the type code and
 * restarts at page 0. Each request's callback replaces or appends the adapter rows, switches the
 * state layout between content and empty, and stops the refresh animation. Tapping a row opens
 * FundBillDetailActivity with that row's detail id.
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
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.LiveTabUnderline;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.FundBillListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_fundBillMode;
import com.raltedex.yours.model.FundBillMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益账单列表
 *
 */
public class FundBillListActivity extends BaseTitleActivity {

    private LiveTabUnderline tab_all;
    private LiveTabUnderline tab_profit;
    private LiveTabUnderline tab_withdraw;
    private ListView lv_content;
    private SDPullToRefreshView view_pull_to_refresh;

    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
    private FundBillListAdapter adapter;
    private List<FundBillMode> listModel = new ArrayList<>();

    /**
     * Zero-based page index sent with each request. refreshData resets it to 0, and loadMoreViewer
     * increments it before asking.
     */
    private int page = 0;
    /**
     * Type code sent to the server. onSelected maps tab index 0, 1 and 2 to "1", "2" and "3", so
     * the default "1" matches the first tab.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.pp_balance_payments));
        tab_all = (LiveTabUnderline) findViewById(R.id.tab_all);
        tab_profit = (LiveTabUnderline) findViewById(R.id.tab_profit);
        tab_withdraw = (LiveTabUnderline) findViewById(R.id.tab_withdraw);
        lv_content = (ListView) findViewById(R.id.lv_content);
        initTabs();
        setAdapter();
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        view_pull_to_refresh = (SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        getPullToRefreshViewWrapper().setPullToRefreshView(view_pull_to_refresh);
        // Header pulls restart from page 0 and footer pulls step one page forward; both end in
        // requestData.
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                refreshData();
            }

            @Override
            public void onRefreshingFromFooter() {
                loadMoreViewer();
            }
        });
        refreshData();
    }

    private void refreshData() {
        // Page 0 together with isLoadMore false makes the reply replace every row instead of
        // appending.
        page = 0;
        requestData(false);
    }

    /**
     * page is stepped back when the next page fails or is not ok. It is kept when the next page
     * comes back empty, so a later footer pull asks for the page after it.
     */
    private void loadMoreViewer() {
        page++;
        requestData(true);
    }

    private void requestData(final boolean isLoadMore) {
        YoursCommonInterface.requestFundBillList(UserModelDao.getUserId(), type, page, new AppRequestCallback<App_fundBillMode>() {
            // Set only for an ok reply. onFinish reads it to decide whether the page step taken by
            // a load-more should be undone.
            private boolean loaded;

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    loaded = true;
                    // This local list shadows the listModel field of the activity.
                    List<FundBillMode> listModel = actModel.getData();
                    if (listModel != null && listModel.size() != 0) {
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                        getStateLayout().showContent();
                    } else {
                        // An empty reply on page 0 clears the rows and shows the empty state. An
                        // empty reply on a later page changes nothing visible, so the rows already
                        // loaded stay.
                        if (page == 0) {
                            adapter.updateData(listModel);
                            getStateLayout().showEmpty();
                        }
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                // Example: page is 2, and a footer pull makes it 3. If the request fails, page
                // goes back to 2, so the next pull asks for 3 again.
                if (isLoadMore && !loaded) {
                    page--;
                }
                // This sits in onFinish rather than onSuccess, so the indicator stops whether the
                // reply was ok, not ok or failed.
                getPullToRefreshViewWrapper().stopRefreshing();
                super.onFinish(resp);
            }
        });
    }

    private void setAdapter() {
        adapter = new FundBillListAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<FundBillMode>() {
            @Override
            public void onItemClick(int position, FundBillMode fundBillMode, View view) {
                Intent intent = new Intent(FundBillListActivity.this, FundBillDetailActivity.class);
                // Only the detail id string is passed; the detail screen fetches the rest itself.
                intent.putExtra("detail_id", fundBillMode.getDetail_id());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);
    }

    private void initTabs() {
        changeLiveTabUnderline(tab_all, getString(R.string.eea_all));
        changeLiveTabUnderline(tab_profit, getString(R.string.pa_profit));
        changeLiveTabUnderline(tab_withdraw, getString(R.string.wda_withdraw));

        LiveTabUnderline[] items = new LiveTabUnderline[]{tab_all, tab_profit, tab_withdraw};
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>() {

            @Override
            public void onNormal(int index, LiveTabUnderline item) {

            }

            @Override
            public void onSelected(int index, LiveTabUnderline item) {
                switch (index) {
                    case 0:
                        type = "1";
                        refreshData();
                        break;
                    case 1:
                        type = "2";
                        refreshData();
                        break;
                    case 2:
                        type = "3";
                        refreshData();
                        break;
                }
            }
        });
        selectViewManager.setItems(items);
        selectViewManager.setSelected(0, true);
    }

    private void changeLiveTabUnderline(LiveTabUnderline tabUnderline, String title) {
        tabUnderline.getTextViewTitle().setText(title);
        // Both text sizes and both underline widths below are set equal, so a selected tab differs
        // from a normal one only by these two title colors.
        tabUnderline.initTextViewTitle(R.color.color_333333, R.color.color_E843B1);
        tabUnderline.configTextViewTitle().setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15)).setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15));
        tabUnderline.configViewUnderline().setWidthNormal(SDViewUtil.dp2px(75)).setWidthSelected(SDViewUtil.dp2px(75));
    }
}
