/*
 * Lists podcast stores returned by the "podcaststore_by_ep" action of the epshop controller, one
 * page of 20 at a time. The list's refresh and load-more callbacks set or bump page_num and rerun
 * MyAddressTask. Its success callback grows or replaces podcastListBeans and passes it to
 * epHostAdapter. LoadMore enables paging only after a full page, and notifyListView redraws the
 * rows and stops the pull animations.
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
import com.raltedex.mall.adpter.EpHostAdapter;
import com.raltedex.mall.model.EpHostModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class EpHostActivity extends BaseTitleActivity {
       private EpHostAdapter epHostAdapter;
       private QLXListView activityEpHostLv;

    private LinearLayout epHostNolvLy;
    private ImageView imageView5;
    private TextView epHostNolvTv;

    /**
     * Current page, starting at 1; both the offline path and onFailed undo a load-more increment
     * so a retry asks for the same page.
     */
    private int page_num = 1;
    private int page_size = 20;
    /**
     * Accumulated rows for the adapter; page 1 replaces the reference with the response list, and
     * later pages add to it in arrival order.
     */
    private List<EpHostModel.DataBean.PodcastListBean> podcastListBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ep_host);
        initTitle();
        initView();

    }

    private void initTitle(){
        mTitle.setMiddleTextTop(getString(R.string.ep_home_dzb));//设置中间上面的字
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);//设置左边的图片icon
        mTitle.setOnClickListener(this);//设置title两个按钮
    }

    private void initView() {
        epHostNolvLy = (LinearLayout) findViewById(R.id.ep_host_nolv_ly);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        epHostNolvTv = (TextView) findViewById(R.id.ep_host_nolv_tv);
        activityEpHostLv = (QLXListView) findViewById(R.id.activity_ep_host_lv);
        // Colour hint 0 is transparent, so scrolling does not draw an opaque background behind the
        // rows.
        activityEpHostLv.setCacheColorHint(0);
        activityEpHostLv.setXListViewListener(new QLXListView.IXListViewListener() {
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
        // Paging is off until the first response shows whether a full page came back.
        LoadMore(false);
        epHostAdapter = new EpHostAdapter(this,this);
        activityEpHostLv.setAdapter(epHostAdapter);
        // Initial request for page 1, made once the adapter is attached so the response has
        // somewhere to go.
        MyAddressTask();

    }

    /**
     * When offline, this shows a toast, steps page_num back after a load-more, stops the pull
     * indicators and returns without sending anything.
     */
    public void MyAddressTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke),
                    Toast.LENGTH_LONG).show();
            if (page_num > 1) {
                page_num--;
            }
            activityEpHostLv.stopRefresh();
            activityEpHostLv.stopLoadMore();
            return;
        }

        EmallRequestParams params =new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("epshop");
        params.setAction("podcaststore_by_ep");


        // User id and mall token come from UserModelDao on every call, so each page request
        // carries the current login.
        params.put("pluslive_id",UserModelDao.getUserId());
        params.put("token", UserModelDao.getMallToken());

        params.put("page_size",page_size);
        params.put("page_num",page_num);
        // Region code from the "rg_code" preferences, key "rgCode", with 86 used when no value was
        // saved.
        params.put("rg_code", getActivity().getSharedPreferences("rg_code", MODE_PRIVATE).getInt("rgCode",86));




        showProgressDialog("");
        RequestManager.requestEmallApi(params, new EmallRequestCallback<EpHostModel>() {
            @Override
            public void onSuccess(EpHostModel response) {
                dismissProgressDialog();
                if ((response.getData().getPodcast_list()).size() > 0) {

                    // Full-page rule: 20 or more rows keeps load-more available, fewer (say 12)
                    // switches it off as the final page.
                    if ((response.getData().getPodcast_list()).size() >= page_size) {
                        LoadMore(true);
                    } else {
                        LoadMore(false);
                    }

                    // On page 1 the current list is cleared before the field is pointed at the
                    // response's list.
                    if (page_num==1){

                        podcastListBeans.clear();
                        podcastListBeans = response.getData().getPodcast_list();
                        epHostAdapter.setData(podcastListBeans);

                    }else{

                        podcastListBeans.addAll(response.getData().getPodcast_list());
                        epHostAdapter.setData(podcastListBeans);
                    }

                    notifyListView();
                } else {
                    // No rows on page 1 shows the empty-state layout instead of the list; on a
                    // later page the list stays visible.
                    if(page_num==1){
                        epHostNolvLy.setVisibility(View.VISIBLE);
                        activityEpHostLv.setVisibility(View.GONE);
                    }else {
                        epHostNolvLy.setVisibility(View.GONE);
                        activityEpHostLv.setVisibility(View.VISIBLE);
                    }
                    LoadMore(false);
                    notifyListView();
                }
            }

            @Override
            public void onFailed(EpHostModel response) {
                super.onFailed(response);
                // On failure the dialog is closed, the pull indicators stop and the page number
                // is rolled back.
                dismissProgressDialog();
                if (page_num > 1) {
                    page_num--;
                }
                activityEpHostLv.stopRefresh();
                activityEpHostLv.stopLoadMore();
            }
        });

    }

    /**
     * Shows the load-more footer and header time view when true and hides both when false.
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
     * Ends both pull animations after notifying the adapter, so the success branches need no
     * separate stop calls.
     */
    protected void notifyListView() {
        epHostAdapter.notifyDataSetChanged();
        activityEpHostLv.stopRefresh();
        activityEpHostLv.stopLoadMore();
    }
}
