/*
 * Shows a paged, sortable and searchable list of retail goods, and lets the user add a good to
 * their selling list. The sort tabs, the price tab, a returned search and the clear icon each set
 * sort_by and keyword and then call refreshData, which restarts at page 1. A footer pull moves to
 * the next page only while the last response reported has_next equal to 1. Each response either
 * replaces or appends adapter rows and updates the state layout, and every request stops the
 * refresh animation when it finishes. An AddGoodsEvent sends the add request and marks that row as
 * added, while a DistributionEvent reloads the list.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;
import com.raltedex.live.view.LiveTabUnderline;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.GoodsRetailAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.AddGoodsEvent;
import com.raltedex.yours.event.DistributionEvent;
import com.raltedex.yours.event.SellingEvent;
import com.raltedex.yours.model.App_goodsRetailModel;
import com.raltedex.yours.model.GoodsRetailModel;
import com.raltedex.yours.view.GoodsTabUnderline;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加商品
 */
public class AddGoodsActivity extends BaseActivity {

    /**
     * Holds the three text tabs as one single-select group. The price tab is not in this group, so
     * the code keeps the two in step by hand: it unchecks the price tab on a text-tab selection,
     * and clears the group on a price-tab click.
     */
    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
    private EditText edt_search;
    private ImageView iv_clear;
    private LiveTabUnderline tab_all;
    private LiveTabUnderline tab_sales_volume;
    private LiveTabUnderline tab_commission;
    private LiveTabUnderline tab_price;
    private GoodsTabUnderline tab_price1;
    private SDPullToRefreshView view_pull_to_refresh;
    private ListView lv_content;
    private GoodsRetailAdapter adapter;
    /**
     * 空 = 全部
     * 1=销量
     * 2=佣金
     * 3/4=价格
     */
    private String sort_by = "";
    /**
     * 关键字
     */
    private String keyword = "";
    /**
     * This list is handed to the adapter when the adapter is built. Inside requestData, a local
     * list with the same name shadows this field, so a response never reassigns it.
     */
    protected List<GoodsRetailModel> listModel = new ArrayList<>();
    /**
     * Page numbers start at 1. refreshData resets the page to 1, and loadMoreViewer is the only
     * place that increments it.
     */
    protected int page = 1;
    /**
     * Copied from each successful response. Until the first response arrives it is 0, so a footer
     * pull before then is refused.
     */
    protected int has_next;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        edt_search = (EditText) findViewById(R.id.edt_search);
        // The watcher only toggles the clear icon. The icon is visible while the box holds any
        // text and gone when the box is empty.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the search box opens the search screen for a result, rather than using the box
        // for typing in place.
        edt_search.setOnClickListener(this);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        tab_all = (LiveTabUnderline) findViewById(R.id.tab_all);
        tab_sales_volume = (LiveTabUnderline) findViewById(R.id.tab_sales_volume);
        tab_commission = (LiveTabUnderline) findViewById(R.id.tab_commission);
        tab_price = (LiveTabUnderline) findViewById(R.id.tab_price);
        tab_price.setOnClickListener(this);
        tab_price1 = (GoodsTabUnderline) findViewById(R.id.tab_price1);
        tab_price1.setOnClickListener(this);
        tab_price1.setTitle(getString(R.string.Price));
        lv_content = (ListView) findViewById(R.id.lv_content);
        // Nothing else in onCreate requests data, so the first load comes from selecting tab 0 at
        // the end of initTabs.
        initTabs();
        setAdapter();
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        view_pull_to_refresh = (SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        getPullToRefreshViewWrapper().setPullToRefreshView(view_pull_to_refresh);
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                refreshData();
            }

            @Override
            public void onRefreshingFromFooter() {
                loadMoreViewer();
            }
        });
    }

    /**
     * Restarting at page 1 with isLoadMore false makes the response replace the adapter rows
     * instead of appending to them.
     */
    private void refreshData() {
        page = 1;
        requestData(false);
    }

    /**
     * 加入带卖
     *
     * @param event
     */
    public void onEventMainThread(AddGoodsEvent event) {
        showProgressDialog("");
        // On success, the server's message is shown whether or not the call succeeded. The row is
        // only marked when the result is ok, and the progress dialog is dismissed in onFinish in
        // every case.
        YoursCommonInterface.requestDistributionGood(event.goods_id, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    // The row is found by the position carried in the event. This relies on the
                    // adapter rows not having changed between the click and the response.
                    int positon = event.positon;
                    GoodsRetailModel goodsRetailModel = adapter.getData(positon);
                    goodsRetailModel.setIs_add("1");
                    adapter.updateData(positon, goodsRetailModel);

                    // A SellingEvent is posted so that other listeners can react to the newly
                    // added good.
                    SellingEvent event1 = new SellingEvent();
                    SDEventManager.post(event1);
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param event
     */
    public void onEventMainThread(DistributionEvent event) {
        refreshData();
    }

    private void requestData(boolean isLoadMore) {
        // The current sort_by, keyword and page are read when the request is sent. Changing any of
        // them afterwards only affects the next request.
        YoursCommonInterface.requestRetailGoodsList(sort_by, keyword, page, new AppRequestCallback<App_goodsRetailModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A response that is not ok leaves the rows and the state layout unchanged; only
                // onFinish runs.
                if (actModel.isOk()) {
                    has_next = actModel.getHas_next();
                    List<GoodsRetailModel> listModel = actModel.getGoods_list();
                    // A non-empty page is appended when loading more and replaces the rows
                    // otherwise. Either way the content view is shown.
                    if (listModel != null
                            && listModel.size() != 0) {
                        if (isLoadMore) {
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                        getStateLayout().showContent();
                    } else {
                        // An empty page is handled by page number. For example, if page 3 comes
                        // back empty, the rows already loaded are kept. An empty page 1 clears the
                        // rows and shows the empty state.
                        if (page == 1) {
                            adapter.updateData(listModel);
                            getStateLayout().showEmpty();
                        }
                    }

                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                // Runs for both successful and failed requests, so the header or footer spinner
                // always stops.
                super.onFinish(resp);
                onRefreshComplete();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreViewer() {
        // For example, with has_next equal to 1 and page equal to 2, the code requests page 3 in
        // append mode. Otherwise no request is sent, so the code must stop the footer spinner
        // itself after the toast.
        if (has_next == 1) {
            page++;
            requestData(true);
        } else {
            SDToast.showToast(getActivity().getString(R.string.main_tab_ranking_no_more_data));
            onRefreshComplete();
        }
    }

    /**
     * 停止刷新
     */
    protected void onRefreshComplete() {
        // Returns before the list view exists, for example if a refresh completes before initView
        // has run.
        if (lv_content == null) {
            return;
        }
        getPullToRefreshViewWrapper().stopRefreshing();
    }

    private void initTabs() {

        changeLiveTabUnderline(tab_all, getString(R.string.whole));
        changeLiveTabUnderline(tab_sales_volume, getString(R.string.Sales_volume));
        changeLiveTabUnderline(tab_commission, getString(R.string.Commission));


        // The order of this array gives the indexes 0, 1 and 2 that onSelected switches on.
        LiveTabUnderline[] items = new LiveTabUnderline[]{tab_all, tab_sales_volume, tab_commission};
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>() {
            @Override
            public void onNormal(int index, LiveTabUnderline item) {
            }

            @Override
            public void onSelected(int index, LiveTabUnderline item) {
                // Each case sets its sort_by value, unchecks the price tab so that only one sort
                // looks active, and reloads from page 1.
                switch (index) {
                    case 0:
                        sort_by = "";
                        tab_price1.setChecked(false);
                        refreshData();
                        break;
                    case 1:
                        sort_by = "1";
                        tab_price1.setChecked(false);
                        refreshData();
                        break;
                    case 2:
                        sort_by = "2";
                        tab_price1.setChecked(false);
                        refreshData();
                        break;
                    default:
                        break;
                }
            }
        });
        selectViewManager.setItems(items);
        selectViewManager.setSelected(0, true);//默认选中第一个
    }

    @Override
    public void onClick(View v) {
        // A price-tab click clears the text-tab selection. If the tab was already checked, sort_by
        // becomes "4"; otherwise it becomes "3". In both cases the tab is left checked and the
        // list reloads.
        if (v.getId() == R.id.tab_price1) {
            selectViewManager.clearSelected();
            //换图标
            if (tab_price1.isChecked()) {
                sort_by = "4";
                tab_price1.setChecked(true);
            } else {
                sort_by = "3";
                tab_price1.setChecked(true);
            }
            refreshData();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.edt_search) {
            //跳到搜索页
            Intent intent = new Intent(this, GoodsSearchActivity.class);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.iv_clear) {
            //清除搜索关键字
            edt_search.setText("");
            // Clearing resets both the keyword and the sort order, but it does not change which
            // text tab is marked as selected.
            sort_by = "";
            keyword = "";
            refreshData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 is used. The returned "search_text" becomes the
        // keyword, the sort resets, tab 0 is reselected and the list reloads.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String searchString = data.getStringExtra("search_text");
            edt_search.setText(searchString);
            sort_by = "";
            keyword = searchString;
            selectViewManager.setSelected(0,true);
            refreshData();
        }
    }

    /**
     * The normal and selected text sizes and underline widths are the same, so selecting a tab
     * changes only its colours.
     */
    private void changeLiveTabUnderline(LiveTabUnderline tabUnderline, String title) {
        tabUnderline.getTextViewTitle().setText(title);
        tabUnderline.initTextViewTitle(R.color.color_333333, R.color.color_E843B1);
        tabUnderline.configTextViewTitle()
                .setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15))
                .setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15));

        tabUnderline.configViewUnderline().setWidthNormal(SDViewUtil.dp2px(75)).setWidthSelected(SDViewUtil.dp2px(75));
    }

    private void setAdapter() {
        // The adapter is backed by the listModel field, and its rows change later through
        // updateData and appendData.
        adapter = new GoodsRetailAdapter(listModel, this);
        adapter.setItemClickCallback(new SDItemClickCallback<GoodsRetailModel>() {
            @Override
            public void onItemClick(int i, GoodsRetailModel goodsRetailModel, View view) {
                //跳转商品详情
                Intent intent = new Intent(AddGoodsActivity.this, GoodsDetailActivity.class);
                // The good's id and an isAddGoods flag are passed so that the detail screen knows
                // it was opened from this list.
                intent.putExtra("goods_id", goodsRetailModel.getGoods_id());
                intent.putExtra("isAddGoods", true);
                startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);
    }
}
