/*
 * Shows a paged list of stores fetched from the mall API's hot_store_list action, with
 * pull-to-refresh and load-more on a custom list view. onCreate sets up the title and views and
 * sends the first request. The list listener resets page_num to 1 on refresh and increments it on
 * load-more, then calls MyAddressTask. A response either replaces the held storeInfoBeans (page 1)
 * or appends to it, and LoadMore turns the footer on or off depending on whether a full page came
 * back. Every path ends in notifyListView, which redraws the list and stops both indicators.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.EpBoutiqueAdapter;
import com.raltedex.mall.model.EpBoutiqueModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class HotStoreActivity extends BaseTitleActivity {
    private LinearLayout epBoutiqueNolvLy;
    private ImageView imageView5;
    private TextView epBoutiqueNolvTv;
    private QLXListView activityEpBoutiqueLv;
    private EpBoutiqueAdapter epBoutiqueAdapter;
    /**
     * 1-based page index shared by the listener callbacks and the response handlers; it is
     * advanced before a load-more request and stepped back on failure, so it tracks the last page
     * actually loaded.
     */
    private int page_num = 1;
    private int page_size = 20;
    private List<EpBoutiqueModel.DataBean.StoreInfoBean> storeInfoBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_boutique);
        initTitle();
        initView();
    }


    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.mall_home_rmdp));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
    }

    private void initView() {
        epBoutiqueNolvLy = (LinearLayout) findViewById(R.id.ep_boutique_nolv_ly);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        epBoutiqueNolvTv = (TextView) findViewById(R.id.ep_boutique_nolv_tv);
        activityEpBoutiqueLv = (QLXListView) findViewById(R.id.activity_ep_boutique_lv);
        // A cache color hint of 0 (fully transparent) keeps the list from painting a solid
        // background while it scrolls.
        activityEpBoutiqueLv.setCacheColorHint(0);
        activityEpBoutiqueLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page_num = 1;
                MyAddressTask();
            }

            @Override
            public void onLoadMore() {
                page_num++;
                MyAddressTask();
            }
        });
        // Load-more stays disabled until the first response shows whether a full page exists.
        LoadMore(false);
        epBoutiqueAdapter = new EpBoutiqueAdapter(HotStoreActivity.this, this);
        activityEpBoutiqueLv.setAdapter(epBoutiqueAdapter);
        // First load; page_num is still 1, so the response replaces the list.
        MyAddressTask();
    }

    /**
     * When offline a toast is shown and no request is sent. A load-more page advance is undone
     * and the indicators are stopped through notifyListView.
     */
    public void MyAddressTask() {
        // Offline: a long toast is shown and no request is sent.
        if (!DeviceUtils.isNetworkAvalible(HotStoreActivity.this)) {
            Toast.makeText(HotStoreActivity.this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            if (page_num > 1) {
                page_num--;
            }
            notifyListView();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("hotshop");
            params.setAction("hot_store_list");
            params.put("pluslive_id", UserModelDao.getUserId());
            params.put("token", UserModelDao.getMallToken());
            params.put("page_size", page_size);
            params.put("page_num", page_num);
            // Region code comes from shared preferences and falls back to 86 when none has been
            // stored.
            params.put("rg_code", getActivity().getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 86));
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<EpBoutiqueModel>() {
                @Override
                public void onSuccess(EpBoutiqueModel response) {
                    dismissProgressDialog();
                    if (response.getData().getStore_info().size() > 0) {
                        // A page holding at least page_size items suggests more may follow: with
                        // page_size 20, 20 items enable load-more and 15 disable it.
                        if (response.getData().getStore_info().size() >= page_size) {
                            LoadMore(true);
                        } else {
                            LoadMore(false);
                        }
                        // Page 1 replaces the held list with the response's list, and later pages
                        // append to it; the adapter is given the whole list each time.
                        if (page_num == 1) {
                            storeInfoBeans.clear();
                            storeInfoBeans = response.getData().getStore_info();
                            epBoutiqueAdapter.setData(storeInfoBeans);
                        } else {
                            storeInfoBeans.addAll(response.getData().getStore_info());
                            epBoutiqueAdapter.setData(storeInfoBeans);
                        }
                        notifyListView();
                    } else {
                        // An empty first page swaps the list for the empty-state layout; an empty
                        // later page keeps the list visible and only disables load-more.
                        if (page_num == 1) {
                            epBoutiqueNolvLy.setVisibility(View.VISIBLE);
                            activityEpBoutiqueLv.setVisibility(View.GONE);
                        } else {
                            epBoutiqueNolvLy.setVisibility(View.GONE);
                            activityEpBoutiqueLv.setVisibility(View.VISIBLE);
                        }
                        LoadMore(false);
                        notifyListView();
                    }
                }

                @Override
                public void onFailed(EpBoutiqueModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Undo the page advanced by load-more so the next pull asks for the same page
                    // again.
                    if (page_num > 1) {
                        page_num--;
                    }
                    notifyListView();
                }

            });
        }
    }

    /**
     * 根据请求结果来动态判断是否显示加载更多功能
     *
     * @param isLoadMore
     */
    protected void LoadMore(boolean isLoadMore) {
        // The header time view is shown only while load-more is enabled.
        if (isLoadMore) {
            activityEpBoutiqueLv.setPullLoadEnable(true, true);
            activityEpBoutiqueLv.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            activityEpBoutiqueLv.setPullLoadEnable(false, true);
            activityEpBoutiqueLv.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }


    /**
     * 界面加载完毕，通知刷新
     */
    protected void notifyListView() {
        // Redraws the rows and ends any running refresh or load-more animation, whichever one
        // started the request.
        epBoutiqueAdapter.notifyDataSetChanged();
        activityEpBoutiqueLv.stopRefresh();
        activityEpBoutiqueLv.stopLoadMore();
    }


}
