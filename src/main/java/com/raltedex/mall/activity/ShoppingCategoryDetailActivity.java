/*
 * Shows a paged goods list for one category, which the user can re-sort with four tabs. The
 * category id and name come from the intent. shoppingDetailTask sends goods/get_category_goods
 * with the fields page, pagesize and goods_sort. Pull-to-refresh resets page to 1, and load-more
 * increments it. Each sort tab sets goods_sort and resets page to 1 before requesting. The
 * response callback reads page to decide whether to replace or append goodsListBeanList, so page
 * must be updated before each call.
 */
package com.raltedex.mall.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.ShoppingCategoryDetailAdapter;
import com.raltedex.mall.model.ShoppingCategoryDetailModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCategoryDetailActivity extends BaseTitleActivity {

    /**
     * ShoppingCategoryActivity writes its extras under these keys, and onCreate reads them back.
     */
    public static String CAT_ID = "cat_id";
    public static String CAT_NAME = "cat_name";

    private LinearLayout detailOderNolvLy;
    private ImageView imageView5;
    private TextView epBoutiqueNolvTv;
    private LinearLayout detailOderLy;
    private QLXListView qlxDetailOderLv;
    private RelativeLayout detailPxRl;
    private TextView detailZhTv;
    private TextView detailXlTv;
    private TextView detailPxTv;
    private TextView detailXpTv;

    private ShoppingCategoryDetailAdapter shoppingCategoryAdapter;

    private String cat_id;

    /**
     * Also the threshold for paging: a response with at least this many goods enables load-more.
     */
    private int pagesize = 20;
    /**
     * One-based page counter; onFailed steps it back by one after a failed page beyond the first.
     */
    private int page = 1;
    private String cat_name;
    /**
     * Holds all pages loaded so far for the current sort; on page 1 it is replaced by the
     * response's own list.
     */
    private List<ShoppingCategoryDetailModel.DataBean.GoodsBean> goodsListBeanList = new ArrayList<>();
    /**
     * initXl sets 1 and initXp sets 2.
     */
    private int goods_sort = 0;//默认值0，综合；3 价格低至高；4 价格高至低

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcategory_detail);
        cat_id = getIntent().getStringExtra(CAT_ID);
        cat_name = getIntent().getStringExtra(CAT_NAME);
        Log.i("RequestManagercat_id", cat_id);
        Log.i("RequestManagercat_name", cat_name);
        initView();
        initTitle();
        // initView runs first because initTitle and the request callbacks use the views and
        // adapter it creates.
        shoppingDetailTask();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(cat_name);
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
    }

    private void initView() {
        detailOderNolvLy = (LinearLayout) findViewById(R.id.detail_oder_nolv_ly);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        epBoutiqueNolvTv = (TextView) findViewById(R.id.ep_boutique_nolv_tv);
        detailOderLy = (LinearLayout) findViewById(R.id.detail_oder_ly);
        detailZhTv = (TextView) findViewById(R.id.detail_zh_tv);
        detailZhTv.setOnClickListener(this);
        detailXlTv = (TextView) findViewById(R.id.detail_xl_tv);
        detailXlTv.setOnClickListener(this);
        detailPxTv = (TextView) findViewById(R.id.detail_px_tv);
        detailXpTv = (TextView) findViewById(R.id.detail_xp_tv);
        detailXpTv.setOnClickListener(this);
        detailPxTv.setOnClickListener(this);
        detailPxRl = (RelativeLayout) findViewById(R.id.detail_px_rl);
        detailPxRl.setOnClickListener(this);
        qlxDetailOderLv = (QLXListView) findViewById(R.id.qlx_detail_oder_lv);
        // A cache color hint of 0 (transparent) keeps the list background from being drawn solid
        // while it scrolls.
        qlxDetailOderLv.setCacheColorHint(0);
        // Refresh resets to the first page; load-more increments before requesting, so the request
        // asks for the next page.
        qlxDetailOderLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                shoppingDetailTask();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                shoppingDetailTask();
            }
        });
        // Load-more stays off until a response returns a full page.
        setLoadMore(false);
        shoppingCategoryAdapter = new ShoppingCategoryDetailAdapter(this, this);
        qlxDetailOderLv.setAdapter(shoppingCategoryAdapter);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        // The price text and its surrounding layout both lead to initPx, so tapping either one
        // toggles the price order.
        if (ViewId == R.id.detail_zh_tv) {
            initZh();
        } else if (ViewId == R.id.detail_xl_tv) {
            initXl();
        } else if (ViewId == R.id.detail_px_tv) {
            initPx();
        } else if (ViewId == R.id.detail_xp_tv) {
            initXp();
        } else if (ViewId == R.id.detail_px_rl) {
            initPx();
        }
    }

    public void initZh() {
//先切换状态，再刷新界面和重新请求数据
        detailZhTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailXpTv.setTextColor(getResources().getColor(R.color.color_333333));

        Drawable drawable = getResources().getDrawable(R.drawable.px);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);//只放右边
        detailPxTv.setCompoundDrawablePadding(5);
        // Resetting the price arrow to the neutral icon and leaving goods_sort away from 3 means
        // the next initPx starts again from the ascending order.
        goods_sort = 0;
        page = 1;
        shoppingDetailTask();
    }

    public void initXl() {
        //先切换状态，再刷新界面和重新请求数据
        detailZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailXlTv.setTextColor(getResources().getColor(R.color.color_E843B1));

        Drawable drawable = getResources().getDrawable(R.drawable.px);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);//只放右边
        detailPxTv.setCompoundDrawablePadding(5);
        // Like initZh, this clears the price arrow back to neutral; only the highlighted tab and
        // goods_sort differ.
        goods_sort = 1;
        page = 1;
        shoppingDetailTask();
    }

    public void initXp() {
        //先切换状态，再刷新界面和重新请求数据
        detailZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailXpTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailXlTv.setTextColor(getResources().getColor(R.color.color_333333));

        Drawable drawable = getResources().getDrawable(R.drawable.px);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);//只放右边
        detailPxTv.setCompoundDrawablePadding(5);
        // Any goods_sort other than 3 makes the next initPx choose 3.
        goods_sort = 2;
        page = 1;
        shoppingDetailTask();
    }

    public void initPx() {
        //选中状态，切换排序方式，刷新布局并重新请求数据
        detailZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        //判断这时候应该显示哪个箭头价格低至高：up=3 ,价格高至低down=4
        if (goods_sort == 3) {
            goods_sort = 4;
            Drawable drawable = getResources().getDrawable(R.drawable.pxdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);//只放右边
            detailPxTv.setCompoundDrawablePadding(5);
        } else {
            goods_sort = 3;
            Drawable drawable = getResources().getDrawable(R.drawable.pxup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);//只放右边
            detailPxTv.setCompoundDrawablePadding(5);
        }
        page = 1;
        shoppingDetailTask();
    }


    public void shoppingDetailTask() {

        // When offline, the request is skipped and page keeps whatever value the caller set.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("goods");
            emallRequestParams.setAction("get_category_goods");
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("cat_id", cat_id);
            emallRequestParams.put("page_size", pagesize);
            emallRequestParams.put("page_num", page);
            emallRequestParams.put("goods_sort", goods_sort);
            // Same region code source as the category screen: preferences "rg_code", key "rgCode",
            // default 86.
            emallRequestParams.put("rg_code",getActivity().getSharedPreferences("rg_code",0).getInt("rgCode",86));
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<ShoppingCategoryDetailModel>() {
                @Override
                public void onSuccess(ShoppingCategoryDetailModel response) {
                    dismissProgressDialog();
                    if (response.getData().getGoods().size() > 0) {
                        // With pagesize 20, a page of 20 goods enables load-more and a page of 7
                        // disables it.
                        if (response.getData().getGoods().size() >= pagesize) {
                            setLoadMore(true);
                        } else {
                            setLoadMore(false);
                        }
                        if (page == 1) {
                            // After the clear, the field points at the response's list, so later
                            // pages are appended into that list.
                            goodsListBeanList.clear();
                            goodsListBeanList = response.getData().getGoods();
                            shoppingCategoryAdapter.setData(goodsListBeanList);
                        } else {
                            goodsListBeanList.addAll(response.getData().getGoods());
                            shoppingCategoryAdapter.setData(goodsListBeanList);
                        }

                        setnotifyListView();
                    } else {
                        // An empty first page swaps the list for the empty-state layout; an empty
                        // later page keeps the list and only switches load-more off.
                        if (page == 1) {
                            detailOderNolvLy.setVisibility(View.VISIBLE);
                            qlxDetailOderLv.setVisibility(View.GONE);
                        } else {
                            detailOderNolvLy.setVisibility(View.GONE);
                            qlxDetailOderLv.setVisibility(View.VISIBLE);
                        }
                        setLoadMore(false);
                        setnotifyListView();
                    }
                }

                @Override
                public void onFailed(ShoppingCategoryDetailModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Rolling back lets the next load-more ask for the same page again; for
                    // example, a failed page 3 sets page back to 2, while page 1 is never lowered.
                    if (page > 1) {
                        page = page - 1;
                    }
                    setnotifyListView();
                }
            });
        }
    }

    /***
     * 是否可以加载更多
     */
    protected void setLoadMore(boolean isLoadMore) {
        // The header time view is shown only while load-more is enabled.
        if (isLoadMore) {
            qlxDetailOderLv.setPullLoadEnable(true, true);
            qlxDetailOderLv.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            qlxDetailOderLv.setPullLoadEnable(false, true);
            qlxDetailOderLv.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /***
     * 数据加载完成，刷新列表并结束刷新和加载
     */
    protected void setnotifyListView() {
        // Both the refresh and the load-more indicators are stopped, whichever of the two started
        // the request.
        shoppingCategoryAdapter.notifyDataSetChanged();
        qlxDetailOderLv.stopRefresh();
        qlxDetailOderLv.stopLoadMore();
    }
}
