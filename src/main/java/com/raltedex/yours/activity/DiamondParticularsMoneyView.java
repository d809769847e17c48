/*
 * Loads one page of diamond records for its type and feeds the base view's adapter, replacing the
 * list on a fresh load and appending on load-more. Type "7" takes a separate path: it checks the
 * network, shows a progress dialog and queries the mall API's exchange list for the SGBC coin.
 * Every other type goes through YoursCommonInterface.requestDimondParticularsList with the page
 * and type. Both paths show the empty state only when the first page comes back empty. Both step
 * page back after a failed load-more, so the next pull retries the same page.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.DiamondSgbcModel;
import com.raltedex.yours.model.PointModel;
import com.raltedex.yours.model.TicketListModel;

import java.util.List;

/**
 * 钻石明细
 */
public class DiamondParticularsMoneyView extends DiamondParticularsMoneyBaseView {
    /**
     * Used for the network check, toast and string lookup in the type "7" path; it is set only
     * after the super constructor has run.
     */
    private Context context;
    public DiamondParticularsMoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DiamondParticularsMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
       this.context = context;
    }

    public DiamondParticularsMoneyView(Context context,String type) {
        super(context, type);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void setAdapter() {
        super.setAdapter();
    }

    @Override
    protected void requestData(final boolean isLoadMore) {
        if (type.equals("7")){
            if (!DeviceUtils.isNetworkAvalible(context)) {
                // When offline, a toast is shown, a raised page is stepped back and no request is sent.
                Toast.makeText(context, context.getString(R.string.all_woke), Toast.LENGTH_LONG).show();
                if (isLoadMore) {
                    page--;
                }
                onRefreshComplete();
            } else {
                EmallRequestParams params = new EmallRequestParams();
                // Targets module Mapi, controller exchange and action exchange_lists for the
                // current user, passing the base view's page counter.
                params.setModule("Mapi");
                params.setController("exchange");
                params.setAction("exchange_lists");
                params.put("user_id", UserModelDao.getUserId());
                params.put("coin_name", "SGBC");
                params.put("page",page);

                Log.i("RequestManager",""+page);
                showProgressDialog("");
                RequestManager.requestEmallApi(params, new EmallRequestCallback<DiamondSgbcModel>() {
                    @Override
                    public void onSuccess(DiamondSgbcModel response) {
                        // The dialog and spinner are cleared before the status is checked, so they
                        // close even when the status is not 1.
                        dismissProgressDialog();
                        onRefreshComplete();
                        if (response.getStatus() == 1) {
                            List<PointModel> listModel = response.getData().getLists();
                            if (listModel == null || listModel.size() == 0) {
                                // An empty result on page 0 means there are no records at all. On
                                // a later page it only means the end was reached, so the existing
                                // rows stay shown.
                                if (page == 0) {
                                    getStateLayout().showEmpty();
                                } else {
                                    getStateLayout().showContent();
                                }
                                return;
                            }
                            // Load-more adds the rows after the current ones; a fresh load or
                            // refresh replaces the current rows with this page.
                            if (isLoadMore) {
                                adapter.appendData(listModel);
                            } else {
                                adapter.updateData(listModel);
                            }
                            getStateLayout().showContent();
                        }
                    }

                    @Override
                    public void onFailed(DiamondSgbcModel errorModel) {
                        super.onFailed(errorModel);
                        if (isLoadMore) {
                            // Undoes the increment from loadMoreViewer: page 2 becomes 3 before
                            // the call and returns to 2 here, so the next pull asks for page 3
                            // again.
                            page--;
                        }
                        onRefreshComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isLoadMore) {
                            page--;
                        }
                        onRefreshComplete();
                        dismissProgressDialog();
                    }
                });
            }
        }else {
            YoursCommonInterface.requestDimondParticularsList(UserModelDao.getUserId(), page,type, new AppRequestCallback<TicketListModel>() {
                // A new callback is created per request, so this flag starts false each time and
                // becomes true only when the response reports isOk.
                private boolean loaded = false;

                @Override
                protected void onSuccess(SDResponse sdResponse) {
                    if (actModel.isOk()) {
                        loaded = true;
                        List<PointModel> listModel = actModel.getBill_list();
                        if (listModel == null || listModel.size() == 0) {
                            if (page == 0) {
                                getStateLayout().showEmpty();
                            } else {
                                getStateLayout().showContent();
                            }
                            return;
                        }
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                        getStateLayout().showContent();
                    }
                }
                @Override
                protected void onFinish(SDResponse resp) {
                    // Steps page back after any load-more that did not succeed, whether the call
                    // failed or the response was not ok, then stops the refresh in every case.
                    if (isLoadMore && !loaded) {
                        page--;
                    }
                    onRefreshComplete();
                    super.onFinish(resp);
                }
            });
        }
    }
}
