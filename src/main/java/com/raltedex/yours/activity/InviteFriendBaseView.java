/*
 * Custom view that lists invited friends and shows their total in a header line. Each constructor
 * calls init, which inflates the layout, builds the adapter over listModel, limits pulling to the
 * header and sends the first request. Every header pull resets page and asks for the whole invite
 * list again, replacing the adapter rows with invite_user_list. The reply's list_count fills the
 * header text, with missing counts shown as 0. Tapping a row opens that user's home page.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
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
import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.InviteListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_inviteListModel;
import com.raltedex.yours.model.InvitePersonModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InviteFriendBaseView extends BaseAppView {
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
    /**
     * A header refresh resets this to 1, and loadMoreViewer raises it when has_next is 1.
     */
    protected int page;

    /**
     * Every constructor runs init, so building the view also starts its first network request.
     */
    public InviteFriendBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public InviteFriendBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public InviteFriendBaseView(Context context) {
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
            SDToast.showToast(getContext().getString(R.string.main_tab_ranking_no_more_data));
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
        // The third argument is 1 here; the merchant view builds the same adapter type with 2.
        adapter = new InviteListAdapter(listModel, getActivity(), 1);
        adapter.setItemClickCallback(new SDItemClickCallback<InvitePersonModel>() {

            @Override
            public void onItemClick(int i, InvitePersonModel invitePersonModel, View view) {
                Intent intent = new Intent(getActivity(), LiveUserHomeActivity.class);
                // The numeric id is sent as a String under extra_user_id, and extra_family carries
                // its own key name as its value.
                intent.putExtra("extra_user_id", String.valueOf((invitePersonModel.getId())));
                intent.putExtra("extra_family", "extra_family");
                getActivity().startActivity(intent);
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
                    // This reads the friend list; the merchant view reads invite_mall_user_list
                    // from the same reply type.
                    List<InvitePersonModel> invitePersonModels = actModel.getInvite_user_list();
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
                    String count = actModel.getList_count();
                    // TextUtils.isEmpty covers both null and "", so either case shows as 0; with
                    // no count the header reads prefix + "0" + friend suffix.
                    if (TextUtils.isEmpty(count)) {
                        count = "0";
                    }
                    tv_recommend_number.setText(context.getString(R.string.invate_list_yg) + count + context.getString(R.string.invate_list_friend));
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
