/*
 * Shows the special-area goods list from the "ep_index" action of the epshop controller, under a
 * header with two tappable rows. The first header row opens EpHostActivity and the second opens
 * EpBoutiQueActivity, both through onClick. onCreate sets up the view and title, then sends the
 * first request. Refresh and load-more change page before calling epSpecialAreaTask again. Success
 * either replaces goodsListBeanList or appends to it. Every path except a success, including
 * offline and failure, finishes in setnotifyListView, which redraws rows and stops the pull
 * animations.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.EpSpecialAreaAdapter;
import com.raltedex.mall.model.EpSpecialAreaModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class EpSpecialAreaActivity extends BaseTitleActivity {
    private EpSpecialAreaAdapter epSpecialAreaAdapter;
    private QLXListView qlxListview;
    /**
     * Rows per request; a response at least this long leaves load-more enabled.
     */
    private int  pagesize=20;
    /**
     * 1-based page number; refresh resets it, load-more raises it, and the offline and failure
     * paths roll a raised value back.
     */
    private int  page=1;
    private RelativeLayout epSpecialAreaZhuboRl;
    private RelativeLayout epSpecialAreaStoryRl;
    /**
     * Rows handed to the adapter; page 1 replaces the reference with the response list, and later
     * pages append.
     */
    private List<EpSpecialAreaModel.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ep_special_area);
        initView();
        initTitle();
       // The first request runs after initView, so the list, adapter and header exist before any
       // response arrives.
       epSpecialAreaTask();
    }

    private void initTitle(){
        mTitle.setMiddleTextTop(getString(R.string.ep_home_zq));//设置中间上面的字
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);//设置左边的图片icon
        mTitle.setOnClickListener(this);//设置title两个按钮
    }

    private void initView() {
        qlxListview = (QLXListView) findViewById(R.id.ep_area_qlv);
        // Transparent cache colour hint (0) avoids an opaque background flashing while the list
        // scrolls.
        qlxListview.setCacheColorHint(0);
        qlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page=1;
                epSpecialAreaTask();
            }
            @Override
            public void onLoadMore() {
                page++;
                epSpecialAreaTask();
            }
        });
        // Load-more stays off until a full first page has arrived.
        setLoadMore(false);
        epSpecialAreaAdapter =new EpSpecialAreaAdapter(EpSpecialAreaActivity.this,EpSpecialAreaActivity.this);
        qlxListview.setAdapter(epSpecialAreaAdapter);

        // The header is inflated without a parent and added to the list, so it scrolls with the
        // goods rows; its two rows send clicks to this activity's onClick.
        View views = LayoutInflater.from(this).inflate(R.layout.ep_special_area_head,null);
        qlxListview.addHeaderView(views);
        epSpecialAreaZhuboRl = (RelativeLayout) views.findViewById(R.id.ep_special_area_zhubo_rl);
        epSpecialAreaZhuboRl.setOnClickListener(this);
        epSpecialAreaStoryRl = (RelativeLayout) views.findViewById(R.id.ep_special_area_story_rl);
        epSpecialAreaStoryRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the two header rows are then matched by view id,
        // and any other id only reaches the base handler.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ep_special_area_zhubo_rl) {
            Intent intent =new Intent(this,EpHostActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.ep_special_area_story_rl) {
            Intent intent1 =new Intent(this,EpBoutiQueActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * Unlike the other lists, this request sends no pluslive_id, only the token. When offline it
     * shows a toast, ends any pull animation and returns.
     */
    public void epSpecialAreaTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke),
                    Toast.LENGTH_LONG).show();
            // Undoes a load-more increment so the next attempt asks for the same page.
            if (page > 1) page--;
            setnotifyListView();
            return;
        }

        EmallRequestParams params =new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("epshop");
        params.setAction("ep_index");

        params.put("token", UserModelDao.getMallToken());

        params.put("page_size",pagesize);
        params.put("page_num",page);
        // Region code from the "rg_code" preferences under "rgCode", or 86 when none was stored.
        params.put("rg_code", getActivity().getSharedPreferences("rg_code", MODE_PRIVATE).getInt("rgCode",86));

        showProgressDialog("");
        RequestManager.requestEmallApi(params, new EmallRequestCallback<EpSpecialAreaModel>() {
            @Override
            public void onSuccess(EpSpecialAreaModel response) {
                dismissProgressDialog();
                if ((response.getData().getGoods_list()).size() > 0) {

                    // With pagesize 20, 20 rows keep load-more on; 5 rows switch it off as the
                    // last page.
                    if ((response.getData().getGoods_list()).size() >= pagesize) {
                        setLoadMore(true);
                    } else {
                        setLoadMore(false);
                    }

                    // Page 1 empties the previous list, then uses the response's list as the new
                    // backing list.
                    if (page==1){

                        goodsListBeanList.clear();
                        goodsListBeanList = response.getData().getGoods_list();
                        epSpecialAreaAdapter.setData(goodsListBeanList);

                    }else{

                        goodsListBeanList.addAll(response.getData().getGoods_list());
                        epSpecialAreaAdapter.setData(goodsListBeanList);
                    }

                    setnotifyListView();
                } else {
                    // An empty page 1 clears the rows; the header stays visible with no
                    // empty-state view.
                    if(page==1){
                        goodsListBeanList.clear();
                        epSpecialAreaAdapter.setData(goodsListBeanList);
                    }else {

                    }
                    // Any empty page, first or later, turns paging off before the refresh
                    // animations stop.
                    setLoadMore(false);
                    setnotifyListView();
                }
            }

            @Override
            public void onFailed(EpSpecialAreaModel response) {
                super.onFailed(response);
                // On failure the dialog is closed, the page number is restored and the pull
                // indicators are stopped.
                dismissProgressDialog();
                if (page > 1) page--;
                setnotifyListView();
            }
        });

    }

    /**
     * Turns the pull-up footer on or off and shows or hides the header's time view to match.
     */
    protected void setLoadMore(boolean isLoadMore) {

        if (isLoadMore) {
            qlxListview.setPullLoadEnable(true, true);
            qlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);

        } else {
            qlxListview.setPullLoadEnable(false, true);
            qlxListview.getmHeaderTimeView().setVisibility(View.GONE);

        }
    }

    /**
     * Called on success, offline and failure alike, so the pull animations always end after each
     * attempt.
     */
    protected void setnotifyListView() {
        epSpecialAreaAdapter.notifyDataSetChanged();
        qlxListview.stopRefresh();
        qlxListview.stopLoadMore();
    }
}
