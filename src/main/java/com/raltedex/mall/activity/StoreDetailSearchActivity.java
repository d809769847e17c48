/*
 * Searches the goods of one store and shows them in a pull-to-refresh list that loads one page at
 * a time. The store id arrives in the launching intent. The sort tabs, the search button and the
 * list gestures all set page and, where relevant, goods_sort, then call shoppingDetailTask. That
 * method sends the store id, page, page size, keyword and sort code to the mall API. Its callback
 * either replaces the shown list (page 1) or appends to it, and setLoadMore turns pull-up loading
 * on only after a full page arrives. When there is no network or the request fails, page is
 * stepped back so the next pull-up asks for the same page again.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.HotStoreAdapter;
import com.raltedex.mall.model.StoreDetailModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each view registered with setOnClickListener(this) is routed to onClick below, which dispatches
 * on the view id.
 */
public class StoreDetailSearchActivity extends BaseTitleActivity {
    private TextView hotstoreZhTv;
    private TextView hotstoreXlTv;
    private TextView hotstoreXpTv;
    private RelativeLayout hotstorePxRl;
    private TextView detailPxTv;
    private TextView hotstoreNoDataTv;
    private QLXListView qlxHotstoreLv;
    private LinearLayout show_shopping_ly;
    private HotStoreAdapter hotStoreAdapter;
    private String store_id;
    /**
     * Intent extra key, written by goToStoreDetailSearchActivity and read back in onCreate.
     */
    public static String STORE_ID = "store_id";
    /**
     * Sent as page_size, and also used as the threshold that decides whether pull-up loading stays
     * enabled after a response.
     */
    private int pagesize = 20;
    private ImageView ivBack;
    private EditText tvTitle;
    private TextView tvSearch;
    /**
     * 1-based page number sent as page_num. Page 1 replaces the list; a higher page appends to it.
     */
    private int page = 1;
    /**
     * Sort code sent as goods_sort: 0 from initZh, 1 from initXl, 2 from initXp, and 3 or 4
     * alternating in initPx.
     */
    private int goods_sort = 0;
    /**
     * Items gathered across all loaded pages; the adapter is handed this list after every
     * successful response.
     */
    private List<StoreDetailModel.DataBean.GoodsListBean> storeDetailModelList = new ArrayList<>();

    /**
     * Builds the intent with the store id under STORE_ID and starts this screen from the given
     * context.
     */
    public static void goToStoreDetailSearchActivity(Context context, String store_id) {
        Intent intent = new Intent(context, StoreDetailSearchActivity.class);
        intent.putExtra(STORE_ID, store_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail_search);
        // If the extra is absent this is null, and it is passed unchanged to the adapter and to
        // every request.
        store_id = getIntent().getStringExtra(STORE_ID);
        isShowTitle(false);
        // No request is sent here. The list stays hidden until a sort tab or the search button is
        // tapped.
        initView();
    }

    private void initView() {
//        综合
        hotstoreZhTv = (TextView) findViewById(R.id.hotstore_zh_tv);
        hotstoreZhTv.setOnClickListener(this);
//        销量
        hotstoreXlTv = (TextView) findViewById(R.id.hotstore_xl_tv);
        hotstoreXlTv.setOnClickListener(this);
//        新品
        hotstoreXpTv = (TextView) findViewById(R.id.hotstore_xp_tv);
        hotstoreXpTv.setOnClickListener(this);
//        价格
        hotstorePxRl = (RelativeLayout) findViewById(R.id.hotstore_px_rl);
        hotstorePxRl.setOnClickListener(this);
        detailPxTv = (TextView) findViewById(R.id.detail_px_tv);
        detailPxTv.setOnClickListener(this);
//        暂无数据
        hotstoreNoDataTv = (TextView) findViewById(R.id.hotstore_no_data_tv);
//        展示列表
        qlxHotstoreLv = (QLXListView) findViewById(R.id.qlx_hotstore_lv);
        // A cache colour hint of 0 is transparent, so the list does not draw a solid colour behind
        // its rows while scrolling.
        qlxHotstoreLv.setCacheColorHint(0);
        show_shopping_ly = (LinearLayout) findViewById(R.id.show_shopping_ly);
        // Pull-down starts again from page 1. Pull-up increments page before requesting, which is
        // why both failure paths decrement it again.
        qlxHotstoreLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                shoppingDetailTask();
            }

            @Override
            public void onLoadMore() {
                page++;
                shoppingDetailTask();
            }
        });
        // Pull-up loading stays off until a response returns at least pagesize items.
        setLoadMore(false);
//        默认隐藏
        qlxHotstoreLv.setVisibility(View.GONE);
        hotStoreAdapter = new HotStoreAdapter(this, this, store_id,false);
        qlxHotstoreLv.setAdapter(hotStoreAdapter);
//        title
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (EditText) findViewById(R.id.tv_title);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.hotstore_zh_tv) {
//         综合
            initZh();
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_search) {
            // Only an empty field is rejected. A keyword made only of spaces passes this check and
            // is sent trimmed to an empty string.
            if (TextUtils.isEmpty(tvTitle.getText().toString())) {
                Toast.makeText(this, getString(R.string.mall_home_qsrgzj), Toast.LENGTH_LONG).show();
            } else {
                // A new search restarts at page 1 so its results replace the current list rather
                // than being appended.
                page = 1;
                shoppingDetailTask();
            }
        } else if (viewId == R.id.hotstore_xl_tv) {
//                销量
            initXl();
        } else if (viewId == R.id.detail_px_tv) {
//                价格
            initPx();
        } else if (viewId == R.id.hotstore_xp_tv) {
//                新品
            initXp();
        } else if (viewId == R.id.hotstore_px_rl) {
//                价格
            initPx();
        }
    }

    /**
     * Highlights the "综合" tab and greys the others, and resets the price icon to the neutral px
     * drawable. Because goods_sort leaves 3 here, the next price tap starts again at 3.
     */
    public void initZh() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        Drawable drawable = getResources().getDrawable(R.drawable.px);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);
        goods_sort = 0;
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Same reset as initZh but highlights the sales tab and uses sort code 1.
     */
    public void initXl() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        Drawable drawable = getResources().getDrawable(R.drawable.px);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);
        goods_sort = 1;
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Same reset as initZh but highlights the new-goods tab and uses sort code 2.
     */
    public void initXp() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        Drawable drawable = getResources().getDrawable(R.drawable.px);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);
        goods_sort = 2;
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Toggles the price sort on each tap. From any other sort it goes to 3 with the pxup icon,
     * from 3 to 4 with pxdown, and from 4 back to 3. For example, taps starting from 0 give 3,
     * then 4, then 3. Both the price text and its surrounding layout call this method.
     */
    public void initPx() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        if (goods_sort == 3) {
            goods_sort = 4;
            Drawable drawable = getResources().getDrawable(R.drawable.pxdown);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        } else {
            goods_sort = 3;
            Drawable drawable = getResources().getDrawable(R.drawable.pxup);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        }
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Reads the keyword at call time, so a sort tap also applies whatever is currently typed in
     * the search box.
     */
    public void shoppingDetailTask() {
        if (DeviceUtils.isNetworkAvalible(this) == false) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            // Undoes the increment made by onLoadMore so a retry requests the same page. Page
            // never goes below 1 here.
            if (page > 1) {
                page--;
            }
            // Ends both list indicators so a pull gesture is not left showing progress when no
            // request is sent.
            qlxHotstoreLv.stopRefresh();
            qlxHotstoreLv.stopLoadMore();
            return;
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("goods");
            emallRequestParams.setAction("get_goods_list");
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("store_id", store_id);
            emallRequestParams.put("page_size", pagesize);
            // Region code is read from the private "rg_code" preferences under key "rgCode", and
            // falls back to 86 when it was never stored.
            emallRequestParams.put("rg_code", getActivity().getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 86));
            emallRequestParams.put("page_num", page);
            // With an empty box no search parameter is sent, so the request returns the store's
            // goods under the chosen sort alone.
            if (!TextUtils.isEmpty(tvTitle.getText().toString())) {
                emallRequestParams.put("search", tvTitle.getText().toString().trim());
            }
            emallRequestParams.put("goods_sort", goods_sort);
            // The dialog is dismissed in both onSuccess and onFailed.
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<StoreDetailModel>() {
                @Override
                public void onSuccess(final StoreDetailModel response) {
                    dismissProgressDialog();
                    if (response.getData().getGoods_list().size() > 0) {
                        hotstoreNoDataTv.setVisibility(View.GONE);
                        qlxHotstoreLv.setVisibility(View.VISIBLE);
                        show_shopping_ly.setVisibility(View.VISIBLE);
//                商品列表
                        Log.i("RequestManager", response.getData().getGoods_list().toString());
                        // A full page suggests more may follow. With pagesize 20, a response of 20
                        // items enables pull-up and one of 7 disables it.
                        if (response.getData().getGoods_list().size() >= pagesize) {
                            setLoadMore(true);
                        } else {
                            setLoadMore(false);
                        }
                        // On page 1, clear() empties the old list object and the field is then
                        // pointed at the response's own list. Later pages add into that same list,
                        // and the adapter is given it again each time.
                        if (page == 1) {
                            storeDetailModelList.clear();
                            storeDetailModelList = response.getData().getGoods_list();
                            hotStoreAdapter.setData(storeDetailModelList);
                        } else {
                            storeDetailModelList.addAll(response.getData().getGoods_list());
                            hotStoreAdapter.setData(storeDetailModelList);
                        }
                        setnotifyListView();
                    } else {
                        // An empty first page shows the no-data text and hides the list. An empty
                        // later page keeps the loaded items visible and only stops further
                        // loading.
                        if (page == 1) {
                            hotstoreNoDataTv.setVisibility(View.VISIBLE);
                            qlxHotstoreLv.setVisibility(View.GONE);
                            show_shopping_ly.setVisibility(View.VISIBLE);
                        } else {
                            hotstoreNoDataTv.setVisibility(View.GONE);
                            qlxHotstoreLv.setVisibility(View.VISIBLE);
                            show_shopping_ly.setVisibility(View.VISIBLE);
                        }
                        setLoadMore(false);
                        setnotifyListView();
                    }
                }

                @Override
                public void onFailed(final StoreDetailModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Same rollback as the no-network case, so the failed page is requested again
                    // on the next pull-up.
                    if (page > 1) {
                        page--;
                    }
                    qlxHotstoreLv.stopRefresh();
                    qlxHotstoreLv.stopLoadMore();
                }
            });
        }
    }

    /**
     * Switches pull-up loading and the header time view together: both are shown when more pages
     * may exist and both hidden otherwise.
     */
    protected void setLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            qlxHotstoreLv.setPullLoadEnable(true, true);
            qlxHotstoreLv.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            qlxHotstoreLv.setPullLoadEnable(false, true);
            qlxHotstoreLv.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the rows and ends both indicators. It is called after every successful response,
     * while the failure paths only end the indicators.
     */
    protected void setnotifyListView() {
        hotStoreAdapter.notifyDataSetChanged();
        qlxHotstoreLv.stopRefresh();
        qlxHotstoreLv.stopLoadMore();
    }
}
