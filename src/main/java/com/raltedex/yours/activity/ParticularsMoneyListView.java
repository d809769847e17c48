/*
 * Concrete bill sub-list that fetches ticket bills page by page for the current user and type.
 * requestData sends the current page, which the base class has already raised on pull-up, then
 * replaces or appends adapter rows on an OK reply and switches the state layout. In onFinish it
 * undoes that page increase if a load-more got no OK reply, then stops the refresh indicator.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.PointModel;
import com.raltedex.yours.model.TicketListModel;

import java.util.List;

/**
 * 通用账单列表
 */
public class ParticularsMoneyListView extends ParticularsMoneyListBaseView {

    public ParticularsMoneyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParticularsMoneyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticularsMoneyListView(Context context, String type) {
        super(context, type);
        this.type = type;
    }

    @Override
    protected void setAdapter() {
        // Keeps the base adapter and row-click setup unchanged.
        super.setAdapter();
    }

    @Override
    protected void requestData(final boolean isLoadMore) {
        // page is sent as is, since the base class has already incremented it for load-more.
        YoursCommonInterface.requestTicketBillList(UserModelDao.getUserId(), page, type, new AppRequestCallback<TicketListModel>() {
            // Per-request flag; each call creates a new callback, so it starts false every time.
            private boolean loaded;

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // Set even when the list is empty, so an empty load-more keeps page advanced;
                    // e.g. page 2 empty stays 2, and the next pull-up asks for 3.
                    loaded = true;
                    List<PointModel> listModel = actModel.getBill_list();
                    if (listModel == null || listModel.size() == 0) {
                        // page is 0 only after a refresh, since a load-more raises it to at least
                        // 1.
                        if (page == 0) {
                            getStateLayout().showEmpty();
                        } else {
                            getStateLayout().showContent();
                        }
                    } else {
                        // Load-more appends to the adapter's rows; a refresh replaces them.
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                        getStateLayout().showContent();
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                // Example: at page 1 a pull-up makes it 2; if no OK reply arrives, page goes back
                // to 1 and the next pull-up asks for 2 again.
                if (isLoadMore && !loaded) {
                    page--;
                }
                // Runs whether or not the reply was OK, so the pull indicator is released either
                // way.
                onRefreshComplete();
                super.onFinish(resp);
            }
        });
    }

}
