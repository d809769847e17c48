/*
 * Shows goods bought with a chosen points currency. It first loads the currency list (coin_list),
 * builds one tab per currency in a horizontal strip, then selects the first, which requests that
 * coin's goods (coin_goods_list). The selection callback on integralAdapter's select manager is
 * the single path to loading goods: tab clicks, the dropdown dialog and the initial
 * performClick(0) all pass through it, and it also scrolls the strip and resets page to 1. Goods
 * fill a two-column grid: its pull header reloads page 1, and its footer appends the next page
 * while has_next_page is set. The iv_down arrow switches between the strip and the dropdown
 * dialog, with isArrowUp recording which one is shown.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.pulltorefresh.pullcondition.SimpleViewPullCondition;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.drawable.SDDrawable;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.mall.adpter.MallIntegralAdapter;
import com.raltedex.mall.adpter.MallIntegralGoodsAdapter;
import com.raltedex.mall.dialog.MallIntegralDialog;
import com.raltedex.mall.model.IntegralGoodModel;
import com.raltedex.mall.model.MallIntegralDataModel;
import com.raltedex.mall.model.MallIntegralGoodModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.yours.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsActivity extends BaseTitleActivity implements MallIntegralDialog.OnMallIntegralClickListener {
    private ImageView iv_down;
    private HorizontalScrollView hsv_integral;
    private TextView tv_integral_title;
    private LinearLayout ly_integral_type;

    private RelativeLayout rl_mall_empty;
    private SDRecyclerView lv_content;
    private View integral_empty;
    private MallIntegralGoodsAdapter mAdapter;
    private MallIntegralAdapter integralAdapter;
    private MallIntegralDialog integral_dialog;
    private List<IntegralGoodModel> goodModels = new ArrayList<>();
    /**
     * Currency list from the last successful coin_list response; null until then, and used in the
     * strip scroll calculation.
     */
    private List<MallIntegralDataModel.IntegralModel> integralModels;
    private int rg_code;
    /**
     * Position of the selected currency, passed to the dialog's showTop when the dialog is opened.
     */
    private int selectIndex;
    private int screenWidth;
    /**
     * Name of the selected currency sent with each goods request; while it is empty, refreshes
     * stop without requesting.
     */
    private String coin_name;
    /**
     * Taken from the last successful goods response; gates footer load-more.
     */
    private boolean has_next_page = false;
    private int page = 1;
    private boolean isArrowUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_goods);
        screenWidth = Util.getScreenSize(this, false);
        // Region code sent with both requests; defaults to 0 if none is stored.
        rg_code = getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 0);
        initView();
        requestIntegralData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.ep_home_inm));
        rl_mall_empty = (RelativeLayout) findViewById(R.id.rl_mall_empty);
        hsv_integral = (HorizontalScrollView) findViewById(R.id.hsv_integral);
        tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);
        ly_integral_type = (LinearLayout) findViewById(R.id.ly_integral_type);
        integralAdapter = new MallIntegralAdapter(null, this);
        integralAdapter.getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        // Runs on every selection, including the programmatic ones, and is what triggers the goods
        // request.
        integralAdapter.getSelectManager().addSelectCallback(new SDSelectManager.SelectCallback<MallIntegralDataModel.IntegralModel>() {
            @Override
            public void onSelected(int position, MallIntegralDataModel.IntegralModel item) {
                if (item != null) {
                    selectIndex = position;
                    int hsvWidth = hsv_integral.getWidth();
                    View child = ly_integral_type.getChildAt(position);
                    int childWidth = child.getWidth();
                    // total and n start at fixed fallbacks. Once the currency views exist, total
                    // becomes the last tab's left edge minus the strip width, and n becomes how
                    // many tabs of this width fit in the strip.
                    int total = 630;
                    if (integralModels != null && integralModels.size() > 0) {
                        int lastX = ly_integral_type.getChildAt(integralModels.size() - 1).getLeft();
                        total = lastX - hsvWidth;
                    }
                    int n = 4;
                    if (childWidth != 0) {
                        n = hsvWidth / childWidth;
                    }

                    int left = child.getLeft();
                    // Offset that would put the tab's center at the screen center: with
                    // screenWidth 1080, childWidth 200 and left 900, it is 900 - (540 - 100) =
                    // 460.
                    int centerX = left - (screenWidth / 2 - childWidth / 2);

                    // For the first n tabs, total is subtracted as well. When the strip is wider
                    // than its view, this moves the scroll further left, and smoothScrollBy clamps
                    // the result to the scroll range.
                    if (selectIndex < n) {
                        centerX = centerX - total;
                    }
                    hsv_integral.smoothScrollBy(centerX, 0);
                    coin_name = item.getCoin_name();
                    // Choosing a currency always restarts at page 1 and replaces the grid
                    // contents.
                    page = 1;
                    if (!TextUtils.isEmpty(coin_name)) {
                        requestData(false);
                    }
                }
            }

            @Override
            public void onNormal(int position, MallIntegralDataModel.IntegralModel item) {

            }
        });
        integralAdapter.setItemClickCallback(new SDItemClickCallback<MallIntegralDataModel.IntegralModel>() {
            @Override
            public void onItemClick(int position, MallIntegralDataModel.IntegralModel item, View view) {
                // Clicks go through the select manager so that the selection callback above does
                // the scrolling and loading.
                integralAdapter.getSelectManager().performClick(item);
            }
        });

        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setOnClickListener(this);
        integral_dialog = (MallIntegralDialog) findViewById(R.id.integral_dialog);
        integral_dialog.setOnMallIntegralClickListener(this);


        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (SDRecyclerView) findViewById(R.id.lv_content);

        setStateLayout((SDStateLayout)findViewById(R.id.view_state_layout));
        // The state layout's empty view uses the mall empty layout when a coin has no goods.
        getStateLayout().getEmptyView().setContentView(R.layout.view_empty_mall);
        integral_empty = findViewById(R.id.integral_empty);
        // Two-column grid with transparent 10dp gaps in both directions.
        lv_content.setGridVertical(2);
        lv_content.addDividerHorizontal(new SDDrawable()
                .size(SDViewUtil.dp2px(10))
                .color(SDResourcesUtil.getColor(R.color.transparent)));
        lv_content.addDividerVertical(new SDDrawable()
                .size(SDViewUtil.dp2px(10))
                .color(SDResourcesUtil.getColor(R.color.transparent)));
        setAdapter();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        mAdapter = new MallIntegralGoodsAdapter(null, this);
        lv_content.setAdapter(mAdapter);
        mAdapter.setItemClickCallback(new SDItemClickCallback<IntegralGoodModel>() {
            @Override
            public void onItemClick(int i, IntegralGoodModel integralGoodModel, View view) {
                Intent intent = new Intent(getActivity(), MallDetailActivity.class);
                // The detail screen receives the goods id under the "GoodsId" extra.
                intent.putExtra("GoodsId", integralGoodModel.getGoods_id());
                startActivity(intent);
            }
        });


        // The pull condition watches the view returned by provideScrollingView.
        getPullToRefreshViewWrapper().getPullToRefreshView().setPullCondition(new SimpleViewPullCondition(provideScrollingView()));
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                page = 1;
                // With no coin selected there is nothing to reload, so the header spinner is
                // stopped at once.
                if (!TextUtils.isEmpty(coin_name)) {
                    requestData(false);
                } else {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
            }

            @Override
            public void onRefreshingFromFooter() {
                if (has_next_page) {
                    // The page is advanced before the request; requestData's failure handlers undo
                    // it.
                    page += 1;
                    if (!TextUtils.isEmpty(coin_name)) {
                        requestData(true);
                    }
                } else {
                    // No further page: the footer spinner is stopped and a no-more-data toast is
                    // shown.
                    getPullToRefreshViewWrapper().stopRefreshing();
                    SDToast.showToast(getActivity().getString(R.string.main_tab_ranking_no_more_data));
                }
            }
        });
    }

    /**
     * 商城获取积分列表
     */
    private void requestIntegralData() {
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("IntegralShop");
        params.setAction("coin_list");
        params.put("rg_code", rg_code);
        showProgressDialog("");
        RequestManager.requestEmallApi(params, new EmallRequestCallback<MallIntegralDataModel>() {
            @Override
            public void onSuccess(MallIntegralDataModel response) {
                List<MallIntegralDataModel.IntegralModel> integralModelList = response.getData();
                if (integralModelList != null && integralModelList.size() > 0) {
                    // The same list feeds the dropdown dialog, the field used for scrolling and
                    // the strip adapter.
                    integral_dialog.setIntegralDataToDialog(integralModelList);
                    integralModels = integralModelList;
                    integralAdapter.updateData(integralModelList);
                    ly_integral_type.removeAllViews();
                    for (int i = 0; i < integralModelList.size(); i++) {
                        // Each tab is built by the adapter's getView and added straight to the
                        // LinearLayout, so child index matches list position, which onSelected
                        // relies on.
                        View view = integralAdapter.getView(i, null, ly_integral_type);
                        if (view != null) {
                            ly_integral_type.addView(view);
                        }
                    }
                    // Selecting index 0 runs onSelected, which loads goods for the first currency.
                    integralAdapter.getSelectManager().performClick(0);
                } else {
                    // With no currencies, the empty overlay is shown and made clickable.
                    rl_mall_empty.setVisibility(View.VISIBLE);
                    rl_mall_empty.setClickable(true);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                rl_mall_empty.setVisibility(View.VISIBLE);
                rl_mall_empty.setClickable(true);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(MallIntegralDataModel response) {
                super.onFailed(response);
                rl_mall_empty.setVisibility(View.VISIBLE);
                rl_mall_empty.setClickable(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 根据积分获取商品列表
     *
     * @param isLoadMore
     */
    private void requestData(final boolean isLoadMore) {
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("IntegralShop");
        params.setAction("coin_goods_list");
        params.put("coin_name", coin_name);
        params.put("page", page);
        params.put("rg_code", rg_code);
        showProgressDialog("");
        RequestManager.requestEmallApi(params, new EmallRequestCallback<MallIntegralGoodModel>() {
            @Override
            public void onSuccess(MallIntegralGoodModel response) {
                MallIntegralGoodModel.MallIntegralGoodDataModel mallIntegralGoodDataModel = response.getData();
                if (mallIntegralGoodDataModel != null) {
                    List<IntegralGoodModel> integralGoodModelList = mallIntegralGoodDataModel.getGoods_list();
                    // has_next_page is refreshed on every successful response, so a header reload
                    // also resets it.
                    has_next_page = mallIntegralGoodDataModel.getHas_next();

                    // Load-more appends without touching visibility. A first page either fills the
                    // grid and shows content, or hides the grid and shows the empty state.
                    if (isLoadMore) {
                        mAdapter.appendData(integralGoodModelList);
                    } else {
                        if (integralGoodModelList != null && integralGoodModelList.size() > 0) {
                            mAdapter.updateData(integralGoodModelList);
                            lv_content.setVisibility(View.VISIBLE);
                            getStateLayout().showContent();
                        } else {
                            lv_content.setVisibility(View.GONE);
                            getStateLayout().showEmpty();
                        }
                    }
                }
                if (lv_content != null) {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(MallIntegralGoodModel response) {
                super.onFailed(response);
                // Undo the footer's page advance so the next pull retries the same page; header
                // requests already use page 1.
                if (isLoadMore && page > 1) {
                    page -= 1;
                }
                if (lv_content != null) {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (isLoadMore && page > 1) {
                    page -= 1;
                }
                if (lv_content != null) {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onIntegralClick(MallIntegralDataModel.IntegralModel integralModel, boolean isChanged) {
        // Only when isChanged is set does it close the dialog, restore the strip and select the
        // currency; otherwise nothing changes and the dialog stays open.
        if (isChanged) {
            isArrowUp = false;
            hsv_integral.setVisibility(View.VISIBLE);
            tv_integral_title.setVisibility(View.GONE);
            iv_down.setImageResource(R.drawable.icon_integral_down);
            integral_dialog.setVisibility(View.GONE);
            integralAdapter.getSelectManager().performClick(integralModel);
        }
    }

    /**
     * Description 提供内部的用于scrollViewPullCondition的ScrollingView
     *
     * @return
     */
    protected View provideScrollingView() {
        // Supplies the view the pull condition in setAdapter watches; here it returns null, and
        // subclasses may override it.
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_down:
                // The first tap hides the strip, shows the title and the dialog, and passes the
                // current selection to showTop; the next tap reverses this, the same as the
                // changed path of onIntegralClick.
                if (!isArrowUp) {
                    isArrowUp = true;
                    hsv_integral.setVisibility(View.GONE);
                    tv_integral_title.setVisibility(View.VISIBLE);
                    iv_down.setImageResource(R.drawable.icon_integral_up);
                    integral_dialog.setVisibility(View.VISIBLE);
                    integral_dialog.showTop(selectIndex);
                } else {
                    isArrowUp = false;
                    hsv_integral.setVisibility(View.VISIBLE);
                    tv_integral_title.setVisibility(View.GONE);
                    iv_down.setImageResource(R.drawable.icon_integral_down);
                    integral_dialog.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
