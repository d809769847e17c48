/*
 * Custom view that lists invited merchants and shows their total in a header line. It mirrors the
 * friend list view, but reads invite_mall_user_list and mall_list_count from the same invite-list
 * reply, and its rows do nothing when tapped. Each constructor calls init, which inflates the
 * layout, builds the adapter over listModel, limits pulling to the header and sends the first
 * request. A header pull resets page and fetches the whole list again, replacing the adapter rows.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.InviteListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_inviteListModel;
import com.raltedex.yours.model.InvitePersonModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InviteMerchantBaseView extends BaseAppView {
    protected List<InvitePersonModel> listModel = new ArrayList<>();
    protected InviteListAdapter adapter;
    /**
     * Kept so the request callback can resolve the header's string resources.
     */
    private Context context;

    /**
     * setAdapter reads lv_content right after setContentView in init, so the field must already be
     * bound by then.
     */
    @ViewInject(R.id.lv_content)
    protected ListView lv_content;
    @ViewInject(R.id.tv_recommend_number)
    protected TextView tv_recommend_number;

    protected int has_next;
    protected int page;

    /**
     * Every constructor runs init, so building the view also starts its first network request.
     */
    public InviteMerchantBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public InviteMerchantBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public InviteMerchantBaseView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    protected void init() {
        setContentView(R.layout.ac_invite_friend);
        setAdapter();
        // Only header pulls are enabled, so the footer callback below is left empty.
        getPullToRefreshViewWrapper().setModePullFromHeader();
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter() {
            }
        });
        requestData(false);
    }

    /***
     * 加载跟多数据
     */
    private void loadMoreViewer() {
        if (has_next == 1) {
            page++;
            requestData(true);
        } else {
            // No request goes out on this branch, so the spinner is stopped here instead of in
            // onFinish.
            SDToast.showToast(getActivity().getString(R.string.main_tab_ranking_no_more_data));
            onRefreshComplete();
        }
    }

    /**
     * 停止刷新
     */
    protected void onRefreshComplete() {
        if (lv_content != null) {
            getPullToRefreshViewWrapper().stopRefreshing();
        }
    }

    /**
     * 设置adapter
     */
    protected void setAdapter() {
        // The third argument 2 is what separates this adapter from the friend view's, which passes
        // 1.
        adapter = new InviteListAdapter(listModel, getActivity(), 2);
        adapter.setItemClickCallback(new SDItemClickCallback<InvitePersonModel>() {

            // Merchant rows take no action when tapped.
            @Override
            public void onItemClick(int i, InvitePersonModel invitePersonModel, View view) {

            }
        });
        lv_content.setAdapter(adapter);
    }

    /**
     * 请求数据
     */
    private void requestData(final boolean isLoadMore) {
        YoursCommonInterface.requestInviteList(new AppRequestCallback<App_inviteListModel>() {

            @Override
            protected void onSuccess(SDResponse resp) {
                if (actModel.isOk()) {
                    // Same reply type as the friend view, but the merchant list is read from it.
                    List<InvitePersonModel> invitePersonModels = actModel.getInvite_mall_user_list();
                    if (invitePersonModels != null && invitePersonModels.size() > 0) {
                        adapter.updateData(invitePersonModels);
                        getStateLayout().showContent();
                    } else {
                        // When the reply has no rows, rows already in listModel, the list given to
                        // the adapter, keep the content state; otherwise the empty state shows.
                        if (listModel != null && listModel.size() > 0) {
                            getStateLayout().showContent();
                        } else {
                            getStateLayout().showEmpty();
                        }
                    }
                    String count = actModel.getMall_list_count();
                    // A null or empty count shows as 0, so the header reads prefix + "0" +
                    // merchant suffix.
                    if (TextUtils.isEmpty(count)) {
                        count = "0";
                    }
                    tv_recommend_number.setText(context.getResources().getString(R.string.invate_list_yg) + count + context.getString(R.string.invate_list_merchant));
                } else {
                    // A non-OK reply shows the error state and leaves the header text unchanged.
                    getStateLayout().showError();
                }

            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // onSuccess never stops the spinner, so it is stopped here once the request ends.
                getPullToRefreshViewWrapper().stopRefreshing();
            }

        });
    }
}
