/*
 * Lists the podcast stores for the logged-in user in a paged pull-to-refresh list, loading page 1
 * as soon as the screen opens. page_num is shared by the list listener and the request callbacks:
 * refresh resets it to 1, load-more increments it before the request, and the offline path,
 * onFailed and onError each step it back. Success replaces the rows on page 1 and appends them on
 * later pages, with load-more enabled only after a full page.
 */
package com.raltedex.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.EpHostAdapter;
import com.raltedex.mall.model.EpHostModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class HotHostStoreActivity extends BaseTitleActivity {

    private int page_num = 1;
    private int page_size = 20;
    /**
     * On page 1 this field is replaced by the response's list, and later pages append to it.
     */
    private List<EpHostModel.DataBean.PodcastListBean> podcastListBeans = new ArrayList<>();
    private QLXListView activityEpHostLv;

    private TextView hotstore_no_data_tv;
    private EpHostAdapter epHostAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_host_store);
        initTitle();
        initView();


    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.mall_home_zbxd));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        // Title clicks are delivered to this activity's click listener.
        mTitle.setOnClickListener(this);

    }

    private void initView() {

        hotstore_no_data_tv = (TextView) findViewById(R.id.hotstore_no_data_tv);

        activityEpHostLv = (QLXListView) findViewById(R.id.activity_ep_host_lv);
        activityEpHostLv.setCacheColorHint(0);
        activityEpHostLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; load-more raises page_num first and the failure
                // paths undo it.
                page_num = 1;
                HothostStoreTask();
            }

            @Override
            public void onLoadMore() {
                page_num++;
                HothostStoreTask();
            }
        });
        // Load-more stays off until a full page arrives.
        LoadMore(false);

        epHostAdapter = new EpHostAdapter(this, HotHostStoreActivity.this);
        activityEpHostLv.setAdapter(epHostAdapter);
        // The first page is requested right away, unlike a screen that waits for user input.
        HothostStoreTask();

    }

    public void HothostStoreTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            if (page_num > 1) {
                page_num--;
            }
            // Offline, notifyListView only re-renders the unchanged rows and stops the refresh and
            // load-more indicators.
            notifyListView();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("podcastshop");
            params.setAction("search_podcaststore_by_podcast");
            // The user id and token come from UserModelDao, and search is always sent as an empty
            // string.
            params.put("pluslive_id", UserModelDao.getUserId());
            params.put("token", UserModelDao.getMallToken());
            params.put("search", "");
            params.put("page_size", page_size);
            params.put("page_num", page_num);
            params.put("rg_code", getActivity().getSharedPreferences("rg_code", Activity.MODE_PRIVATE).getInt("rgCode", 86));
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<EpHostModel>() {
                @Override
                public void onSuccess(EpHostModel response) {
                    dismissProgressDialog();

                    if (response.getData().getPodcast_list().size() > 0) {
                        // With page_size 20, a reply of 20 stores enables load-more and a reply of
                        // 12 disables it.
                        if (response.getData().getPodcast_list().size() >= page_size) {
                            LoadMore(true);
                        } else {
                            LoadMore(false);
                        }
                        if (page_num == 1) {
                            // The old rows are cleared before the field takes the new list, so a
                            // refresh drops previous pages.
                            podcastListBeans.clear();
                            podcastListBeans = response.getData().getPodcast_list();
                            epHostAdapter.setData(podcastListBeans);

                        } else {
                            podcastListBeans.addAll(response.getData().getPodcast_list());
                            epHostAdapter.setData(podcastListBeans);
                        }

                        notifyListView();

                    } else {
                        // An empty first page shows the no-data text; an empty later page keeps
                        // the list visible with its earlier rows.
                        if (page_num == 1) {
                            hotstore_no_data_tv.setVisibility(View.VISIBLE);
                            activityEpHostLv.setVisibility(View.GONE);
                        } else {
                            hotstore_no_data_tv.setVisibility(View.GONE);
                            activityEpHostLv.setVisibility(View.VISIBLE);
                        }
                        LoadMore(false);
                        notifyListView();
                    }
                }

                @Override
                public void onFailed(EpHostModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // A failed load of page 4 returns page_num to 3, so the next pull requests
                    // page 4 again; onError applies the same recovery.
                    if (page_num > 1) {
                        page_num--;
                    }
                    notifyListView();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissProgressDialog();
                    if (page_num > 1) {
                        page_num--;
                    }
                    notifyListView();
                }
            });

        }
    }

    /**
     * Toggles pull-up loading and the header time view together.
     */
    protected void LoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            activityEpHostLv.setPullLoadEnable(true, true);
            activityEpHostLv.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            activityEpHostLv.setPullLoadEnable(false, true);
            activityEpHostLv.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Re-renders the adapter and ends both pull indicators after any request outcome.
     */
    protected void notifyListView() {
        epHostAdapter.notifyDataSetChanged();
        activityEpHostLv.stopRefresh();
        activityEpHostLv.stopLoadMore();

    }
}
