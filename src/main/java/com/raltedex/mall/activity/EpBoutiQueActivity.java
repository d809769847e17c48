/*
 * Shows a paged list of store entries fetched from the "ep_boutiques_list" action of the epshop
 * controller. initView wires the list and sends the first request. Pull-to-refresh resets page_num
 * to 1 and load-more raises it, and both then call MyAddressTask again. A successful response
 * either replaces the shared storeInfoBeans list (page 1) or is appended to it, is handed to the
 * adapter, and ends the pull indicators through notifyListView.
 */
package com.raltedex.mall.activity;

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

public class EpBoutiQueActivity extends BaseTitleActivity {
       private EpBoutiqueAdapter epBoutiqueAdapter;
       private QLXListView activityEpBoutiqueLv;

    private LinearLayout epBoutiqueNolvLy;
    private ImageView imageView5;
    private TextView epBoutiqueNolvTv;

    /**
     * 1-based page sent as page_num; refresh sets it to 1, load-more raises it before the request,
     * and the offline and failure paths lower it again so the same page is asked for next time.
     */
    private int page_num = 1;
    /**
     * Rows asked for per page; a response with at least this many rows is taken to mean another
     * page may exist.
     */
    private int page_size = 20;

    /**
     * Rows shown so far; page 1 swaps in the response's own list object, and later pages are
     * appended to whichever list this field then holds.
     */
    private List<EpBoutiqueModel.DataBean.StoreInfoBean> storeInfoBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ep_boutique);
        initTitle();
        initView();

    }

    private void initTitle(){
        mTitle.setMiddleTextTop(getString(R.string.ep_home_jpd));//设置中间上面的字
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);//设置左边的图片icon
        mTitle.setOnClickListener(this);//设置title两个按钮
    }

    private void initView() {
        epBoutiqueNolvLy = (LinearLayout) findViewById(R.id.ep_boutique_nolv_ly);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        epBoutiqueNolvTv = (TextView) findViewById(R.id.ep_boutique_nolv_tv);
        activityEpBoutiqueLv = (QLXListView) findViewById(R.id.activity_ep_boutique_lv);
        // A cache colour hint of 0 (transparent) stops the list painting an opaque background
        // while it scrolls.
        activityEpBoutiqueLv.setCacheColorHint(0);
        activityEpBoutiqueLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page_num=1;
                MyAddressTask();
            }
            @Override
            public void onLoadMore() {
                page_num++;
                MyAddressTask();
            }
        });
        // The load-more footer starts off and is only switched on once a full page has arrived.
        LoadMore(false);
        epBoutiqueAdapter = new EpBoutiqueAdapter(this,this);
        activityEpBoutiqueLv.setAdapter(epBoutiqueAdapter);
        MyAddressTask();

    }

    /**
     * When offline, this shows a toast, steps page_num back after a load-more, stops the pull
     * indicators and returns, leaving the list as it was.
     */
    public void MyAddressTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke),
                    Toast.LENGTH_LONG).show();
            if (page_num > 1) {
                page_num--;
            }
            activityEpBoutiqueLv.stopRefresh();
            activityEpBoutiqueLv.stopLoadMore();
            return;
        }

        EmallRequestParams params =new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("epshop");
        params.setAction("ep_boutiques_list");


        params.put("pluslive_id",UserModelDao.getUserId());
        params.put("token", UserModelDao.getMallToken());

        params.put("page_size",page_size);
        params.put("page_num",page_num);
        // Region code is read from the "rg_code" preferences file under key "rgCode", falling back
        // to 86 when nothing was stored.
        params.put("rg_code", getActivity().getSharedPreferences("rg_code", MODE_PRIVATE).getInt("rgCode",86));




        // The dialog is closed at the start of both onSuccess and onFailed.
        showProgressDialog("");
        RequestManager.requestEmallApi(params, new EmallRequestCallback<EpBoutiqueModel>() {
            @Override
            public void onSuccess(EpBoutiqueModel response) {
                dismissProgressDialog();
                if ((response.getData().getStore_info()).size() > 0) {

                    // With page_size 20, a 20-row page enables load-more, while a 7-row page
                    // disables it because that page is taken as the last.
                    if ((response.getData().getStore_info()).size() >= page_size) {
                        LoadMore(true);
                    } else {
                        LoadMore(false);
                    }

                    // Page 1 empties the old list, then points the field at the response's list,
                    // so later pages are appended to that list.
                    if (page_num==1){

                        storeInfoBeans.clear();
                        storeInfoBeans = response.getData().getStore_info();
                        epBoutiqueAdapter.setData(storeInfoBeans);

                    }else{

                        storeInfoBeans.addAll(response.getData().getStore_info());
                        epBoutiqueAdapter.setData(storeInfoBeans);
                    }

                    notifyListView();
                } else {
                    // An empty first page swaps the list for the empty-state layout; an empty
                    // later page keeps the list and its loaded rows on screen.
                    if(page_num==1){
                        epBoutiqueNolvLy.setVisibility(View.VISIBLE);
                        activityEpBoutiqueLv.setVisibility(View.GONE);
                    }else {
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
                // Closes the dialog, steps page_num back after a load-more and stops the list's
                // refresh and load-more indicators.
                dismissProgressDialog();
                if (page_num > 1) {
                    page_num--;
                }
                activityEpBoutiqueLv.stopRefresh();
                activityEpBoutiqueLv.stopLoadMore();
            }
        });

    }

    /**
     * Toggles the pull-up footer and the header's time view together. The second setPullLoadEnable
     * argument is true in both branches.
     */
    protected void LoadMore(boolean isLoadMore) {

        if (isLoadMore) {
            activityEpBoutiqueLv.setPullLoadEnable(true, true);
            activityEpBoutiqueLv.getmHeaderTimeView().setVisibility(View.VISIBLE);

        } else {
            activityEpBoutiqueLv.setPullLoadEnable(false, true);
            activityEpBoutiqueLv.getmHeaderTimeView().setVisibility(View.GONE);

        }
    }

    /**
     * Redraws rows from the adapter's current data and ends both pull animations; every successful
     * response path ends here.
     */
    protected void notifyListView() {
        epBoutiqueAdapter.notifyDataSetChanged();
        activityEpBoutiqueLv.stopRefresh();
        activityEpBoutiqueLv.stopLoadMore();
    }
}
