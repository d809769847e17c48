/*
 * Shows a pull-to-refresh list of signed podcast entries for the id passed in the "bc_id" extra,
 * loaded page by page through YoursCommonInterface.reqeustSignedList. Pulling the header reloads
 * page 1 and replaces the rows. Pulling the footer appends the next page, but only while the last
 * response reported has_next == 1. Tapping a row opens LiveUserHomeActivity for that entry's id.
 * The page and has_next fields are shared between the refresh callbacks and the per-request
 * callback, and onFinish rolls page back when a load-more fails.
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
import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.SignPodcastAdpater;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_SignedListModel;

import java.util.ArrayList;
import java.util.List;

public class SignPodcastActivity extends BaseTitleActivity {

    private SignPodcastAdpater adapter;
    private ListView lv_content;

    /**
     * The page the next request asks for. It starts at 1, is reset to 1 by a header pull and is
     * raised by loadMore.
     */
    private int page = 1;
    /**
     * Copied from each OK response, where 1 means another page exists. Its initial value of 0
     * makes a footer pull before any success end with the no-more-data toast.
     */
    private int has_next;

    private String bcId;

    protected List<App_SignedListModel.SignedPodcastModel> listModel = new ArrayList<App_SignedListModel.SignedPodcastModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_podcast);
        initData();
        // initView has to come before setAdapter, since setAdapter attaches the adapter to the
        // lv_content found in initView.
        initView();
        setAdapter();
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter() {
                loadMore();
            }
        });
        // First load of page 1. It is a replace, not an append.
        requestData(false);
    }

    private void initData() {
        bcId = getIntent().getStringExtra("bc_id");
    }

    private void loadMore() {
        // With no next page, the spinner is stopped here because no request, and so no onFinish,
        // will stop it.
        if (has_next == 1) {
            page++;
            requestData(true);
        } else {
            getPullToRefreshViewWrapper().stopRefreshing();
            SDToast.showToast(getString(R.string.main_tab_ranking_no_more_data));
        }
    }

    private void setAdapter() {
        adapter = new SignPodcastAdpater(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<App_SignedListModel.SignedPodcastModel>() {
            @Override
            public void onItemClick(int position, App_SignedListModel.SignedPodcastModel item, View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveUserHomeActivity.class);
                // The entry id is passed as a string under "extra_user_id". The "extra_family"
                // extra carries its own key as its value.
                intent.putExtra("extra_user_id", String.valueOf(item.getId()));
                intent.putExtra("extra_family", "extra_family");
                startActivity(intent);
            }
        });

        lv_content.setAdapter(adapter);
    }

    private void requestData(final boolean isLoadMore) {
        YoursCommonInterface.reqeustSignedList(bcId, page, new AppRequestCallback<App_SignedListModel>() {
            private boolean loaded;

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // Only an OK response marks the request as loaded. A network failure or a
                    // non-OK status leaves the flag false for onFinish.
                    loaded = true;
                    // This local shadows the listModel field. The adapter receives the rows
                    // through appendData on a footer page and updateData otherwise.
                    List<App_SignedListModel.SignedPodcastModel> listModel = actModel.getList();
                    has_next = actModel.getHas_next();
                    if (listModel != null && listModel.size() != 0) {
                        getStateLayout().showContent();
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                    } else {
                        // An empty page 1 switches to the empty state. An empty later page leaves
                        // the existing rows visible.
                        if (page == 1) {
                            SignPodcastActivity.this.getStateLayout().showEmpty();
                        } else {
                            getStateLayout().showContent();
                        }
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Reverts loadMore's page++ when the page did not load. For example, page 4
                // becomes 3, so the next footer pull retries page 4.
                if (isLoadMore && !loaded) {
                    page--;
                }
                // Stops the refresh spinner after every request, successful or not.
                getPullToRefreshViewWrapper().stopRefreshing();
            }
        });
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.my_bc_zb));
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
    }

    /**
     * Opens this screen with bcId stored under "bc_id", the key initData reads back.
     */
    public static void start(String bcId, Context context) {
        Intent intent = new Intent(context, SignPodcastActivity.class);
        intent.putExtra("bc_id", bcId);
        context.startActivity(intent);
    }
}
