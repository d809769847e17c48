/*
 * Shows the user's invitations in a paged list and lets the user act on each one. A header pull
 * resets the page number to 1 and replaces the rows, while a footer pull asks for the next page
 * only when the last reply set has_next to 1. Tapping a row opens BcInfoActivity for that
 * invitation. Tapping the status view asks for confirmation, sends requestHandleInvite, and on an
 * OK reply updates that one row in place. The page counter is shared by the refresh callbacks and
 * the request callback, which steps it back when a load-more gets no OK reply.
 */
package com.raltedex.yours.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.xianrou.util.DialogUtil;
import com.raltedex.yours.adapter.BcInviteAdpater;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BcInviteListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请列表
 */
public class InvitationListActivity extends BaseTitleActivity {
    /**
     * One-based page number sent with every list request; a header refresh resets it, loadMore
     * raises it, and onFinish lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Copied from each OK reply; only the value 1 lets loadMore fetch another page, so a footer
     * pull before the first reply only stops the spinner.
     */
    private int has_next;
    private BcInviteAdpater adapter;
    private ListView lv_content;

    protected List<App_BcInviteListModel.BcInviteModel> listModel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_list);
        // initView must run first: it binds lv_content, which setAdapter hands to the adapter, and
        // it attaches the pull view the callback below is registered on.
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
        // Initial load with page still 1, replacing the adapter contents.
        requestData(false);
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
     * 设置适配器
     */
    private void setAdapter() {
        adapter = new BcInviteAdpater(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<App_BcInviteListModel.BcInviteModel>() {
            @Override
            public void onItemClick(final int i, final App_BcInviteListModel.BcInviteModel bcInviteModel, View view) {
                // Each row has two click targets: the row body opens the detail screen with the
                // model's id, and the status view asks for confirmation first.
                if (view.getId() == R.id.rl_item_invite) {
                    Intent intent = new Intent(InvitationListActivity.this, BcInfoActivity.class);
                    intent.putExtra("id", bcInviteModel.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_status) {
                    DialogUtil.showDialog(InvitationListActivity.this, "",
                            getString(R.string.my_bc_jrbc), getString(R.string.my_bc_qx), null,
                            getString(R.string.app_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only this listener sends the request; on an OK reply the
                                    // item's status is set to 4 and only row i is redrawn, without
                                    // reloading the list.
                                    YoursCommonInterface.requestHandleInvite(bcInviteModel.getId(), true, new AppRequestCallback<BaseActModel>() {
                                        @Override
                                        protected void onSuccess(SDResponse resp) {
                                            if (actModel.isOk()) {
                                                SDToast.showToast(getString(R.string.my_bc_jrcg));
                                                bcInviteModel.setStatus(4);
                                                adapter.updateData(i);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        });
        lv_content.setAdapter(adapter);

    }

    /**
     * 请求数据
     */
    private void requestData(final boolean isLoadMore) {
        YoursCommonInterface.requestBcInviteList(page, new AppRequestCallback<App_BcInviteListModel>() {
            // Flag owned by this one request, set only on an OK reply and read in onFinish to
            // decide whether the page increment stands.
            private boolean loaded;

            @Override
            protected void onSuccess(SDResponse resp) {
                if (actModel.isOk()) {
                    loaded = true;
                    // This local holds only the page just returned and hides the listModel field
                    // given to the adapter.
                    List<App_BcInviteListModel.BcInviteModel> listModel = actModel.getList();
                    has_next = actModel.getHas_next();
                    if (listModel != null && listModel.size() != 0) {
                        getStateLayout().showContent();
                        // A load-more appends the page to the rows already shown; a first load or
                        // header refresh replaces them.
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                    } else {
                        // An empty page 1 means there are no invitations, so the empty state
                        // shows; an empty later page keeps the earlier rows visible.
                        if (page == 1)
                            getStateLayout().showEmpty();
                        else {
                            getStateLayout().showContent();
                        }
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // This undoes loadMore's increment when no OK reply came. For example, page 2
                // becomes 3, the request fails, and page goes back to 2, so the next footer pull
                // asks for page 3 again.
                if (isLoadMore && !loaded) {
                    page--;
                }
                getPullToRefreshViewWrapper().stopRefreshing();

            }
        });
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.invate_list));
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
    }
}
