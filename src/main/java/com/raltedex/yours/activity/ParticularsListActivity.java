/*
 * Paged bill list for the current user, titled by the "TYPE" extra ("EZP" or "PP"), with every
 * request also carrying the "PLATFORM" extra (default 1). Pull-down resets page to 0 and replaces
 * the rows; pull-up asks for page + 1 and appends. Both paths go through requestData, whose
 * callback advances page only on an OK load-more reply, updates the adapter, the state layout and
 * the PP tips line, then stops the refresh indicator in onFinish. Tapping a row opens
 * BillDetailActivity with that row's detail id.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.ParticularsListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.PointListModel;
import com.raltedex.yours.model.PointModel;

import java.util.ArrayList;
import java.util.List;

public class ParticularsListActivity extends BaseTitleActivity {

    private ListView lv_content;
    private ParticularsListAdapter adapter;
    private String type;
    /**
     * Index of the last page loaded successfully; 0 is the first page.
     */
    private int page = 0;
    /**
     * Backing list given to the adapter at construction; the local listModel in the request
     * callback shadows it.
     */
    private List<PointModel> listModel = new ArrayList<>();
    private TextView tv_tips;
    private int platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particulars_list);
        type = getIntent().getStringExtra("TYPE");
        platform = getIntent().getIntExtra("PLATFORM", 1);
        init();
    }

    private void init() {
        // The pull-to-refresh view must be attached before register installs its refresh
        // callbacks.
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        register();
    }

    private void register() {
        initTitle();
        // The adapter receives type as well, so type must be read from the intent before init
        // runs.
        adapter = new ParticularsListAdapter(listModel, this, type);
        adapter.setItemClickCallback(new SDItemClickCallback<PointModel>() {
            @Override
            public void onItemClick(int position, PointModel item, View view) {
                Intent intent = new Intent(ParticularsListActivity.this, BillDetailActivity.class);
                intent.putExtra("DETAIL_ID", item.getDetail_id());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);
        // Lets the state layout switch between empty and content based on this adapter.
        getStateLayout().setAdapter(adapter);
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(
                new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
                    @Override
                    public void onRefreshingFromHeader() {
                        refreshViewer();
                    }

                    @Override
                    public void onRefreshingFromFooter() {
                        loadMoreViewer();
                    }
                });
        // Initial load of page 0 once everything is wired.
        refreshViewer();
    }

    private void initTitle() {
        // Types other than "EZP" and "PP" leave the title as the base class set it.
        if ("EZP".equals(type)) {
            mTitle.setMiddleTextTop(getString(R.string.pp_e_particulars));
        } else if ("PP".equals(type)) {
            mTitle.setMiddleTextTop(getString(R.string.pp_particulars));
        }
    }

    private void refreshViewer() {
        // A refresh always restarts from page 0 and replaces the rows.
        page = 0;
        requestData(false);
    }

    private void loadMoreViewer() {
        // page only advances once a load-more comes back ok. After an empty load-more the next
        // pull asks for the page after it; a failed one is asked for again.
        requestData(true);
    }

    private void requestData(final boolean isLoadMore) {
        // Example: after a refresh page is 0, so a pull-up requests 1; an OK reply makes page 1,
        // and the next pull-up requests 2.
        YoursCommonInterface.requestBillList(UserModelDao.getUserId(), isLoadMore ? page + 1 : page, type, platform, new AppRequestCallback<PointListModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A reply that is not OK changes nothing, so page stays where it was.
                if (actModel.isOk()) {
                    if (isLoadMore) {
                        // Incremented before the emptiness check, so an OK but empty load-more
                        // still counts as loaded.
                        page++;
                    }
                    List<PointModel> listModel = actModel.getBill_list();
                    String miningText = actModel.getMining_text();
                    if (listModel == null || listModel.size() == 0) {
                        // page is 0 here only for a refresh, since an OK load-more has just raised
                        // it to at least 1; an empty first page clears the rows and shows the
                        // empty state.
                        if (page == 0) {
                            adapter.updateData(new ArrayList<PointModel>());
                            getStateLayout().showEmpty();
                            if ("PP".equals(type)) {
                                tv_tips.setVisibility(View.GONE);
                            }
                        } else {
                            if ("PP".equals(type)) {
                                if (!TextUtils.isEmpty(miningText)) {
                                    tv_tips.setVisibility(View.VISIBLE);
                                    tv_tips.setText(miningText);
                                } else {
                                    tv_tips.setVisibility(View.GONE);
                                }
                            }
                            getStateLayout().showContent();
                        }
                    } else {
                        // Load-more appends to the current rows; a refresh replaces them.
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                        // The tips line is used only for "PP"; it shows mining_text when non-empty
                        // and hides otherwise.
                        if ("PP".equals(type)) {
                            if (!TextUtils.isEmpty(miningText)) {
                                tv_tips.setVisibility(View.VISIBLE);
                                tv_tips.setText(miningText);
                            } else {
                                tv_tips.setVisibility(View.GONE);
                            }
                        }
                        getStateLayout().showContent();
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                // Stops the pull indicator before the base callback's own finish handling.
                getPullToRefreshViewWrapper().stopRefreshing();
                super.onFinish(resp);
            }
        });
    }
}
