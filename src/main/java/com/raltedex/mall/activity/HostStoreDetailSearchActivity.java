/*
 * Shows the goods of one store that match a typed keyword, in a paged pull-to-refresh list with
 * sorting tabs. The store id arrives as an intent extra. Each search, tab tap, refresh or
 * load-more sets the page and goods_sort fields and then calls shoppingDetailTask, which reads
 * those fields and the search box and sends one request. The success callback replaces the rows on
 * page 1 and appends them on later pages, and it turns load-more on only when a full page came
 * back. page is shared by the list listener and the callbacks, so each path that raises it also
 * steps it back when a request cannot complete.
 */
package com.raltedex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

public class HostStoreDetailSearchActivity extends BaseTitleActivity {

    private QLXListView qlxHotstoreLv;
    private TextView hotstoreZhTv;
    private TextView hotstoreXlTv;
    private TextView hotstoreXpTv;
    private TextView hotstoreNoDataTv;
    private HotStoreAdapter hotStoreAdapter;

    private TextView detailPxTv;
    private RelativeLayout hotstorePxRl;

    /**
     * STORE_ID is the extra key used both when starting the activity and when reading the id back
     * in onCreate.
     */
    private String store_id;
    public static String STORE_ID = "store_id";
    public static String STORE_GOODS_SORT = "goods_sort";

    /**
     * page is 1-based and pagesize is also the threshold that decides whether load-more stays
     * enabled.
     */
    private int pagesize = 20;
    private int page = 1;
    /**
     * Sort code sent as goods_sort: 0 from initZh, 1 from initXl, 2 from initXp, and 3 or 4
     * toggled by initPx; it starts at 0.
     */
    private int goods_sort = 0;
    /**
     * Holds the rows given to the adapter; on page 1 this field is replaced by the response's own
     * list, so later pages append to that list.
     */
    private List<StoreDetailModel.DataBean.GoodsListBean> storeDetailModelList = new ArrayList<>();
    private ImageView ivBack;
    private EditText tvTitle;
    private TextView tvSearch;
    private LinearLayout show_shopping_ly;

    public static void goToHostStoreDetailSearchActivity(Context context, String store_id) {
        Intent intent = new Intent(context, HostStoreDetailSearchActivity.class);
        intent.putExtra(STORE_ID, store_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotstore_detail_search);
        // getStringExtra returns null when the extra is absent, and the value is sent as
        // podcast_id as it is.
        store_id = getIntent().getStringExtra(STORE_ID);
        // The layout carries its own back button and search field, which onClick handles.
        isShowTitle(false);

        // No request is made on create; the first load waits for a search or a tab tap.
        initView();

    }

    private void initView() {
        hotstoreZhTv = (TextView) findViewById(R.id.hotstore_zh_tv);
        hotstoreZhTv.setOnClickListener(this);

        hotstoreXlTv = (TextView) findViewById(R.id.hotstore_xl_tv);
        hotstoreXlTv.setOnClickListener(this);

        hotstoreXpTv = (TextView) findViewById(R.id.hotstore_xp_tv);
        hotstoreXpTv.setOnClickListener(this);

        hotstorePxRl = (RelativeLayout) findViewById(R.id.hotstore_px_rl);
        hotstorePxRl.setOnClickListener(this);

        detailPxTv = (TextView) findViewById(R.id.detail_px_tv);
        detailPxTv.setOnClickListener(this);

        hotstoreNoDataTv = (TextView) findViewById(R.id.hotstore_no_data_tv);

        qlxHotstoreLv = (QLXListView) findViewById(R.id.qlx_hotstore_lv);
        qlxHotstoreLv.setCacheColorHint(0);
        // Refresh restarts at page 1, and load-more raises page before the request, relying on the
        // failure paths to undo the increment.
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

        // Load-more starts off and the list stays hidden until a request returns goods.
        setLoadMore(false);
        qlxHotstoreLv.setVisibility(View.GONE);

        hotStoreAdapter = new HotStoreAdapter(this, HostStoreDetailSearchActivity.this, store_id, true);
        qlxHotstoreLv.setAdapter(hotStoreAdapter);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (EditText) findViewById(R.id.tv_title);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        show_shopping_ly = (LinearLayout) findViewById(R.id.show_shopping_ly);

    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both detail_px_tv and hotstore_px_rl lead to initPx, so either the label or its
        // surrounding layout toggles the price sort.
        int ViewId = v.getId();
        if (ViewId == R.id.hotstore_zh_tv) {
            initZh();

        } else if (ViewId == R.id.iv_back) {
            this.finish();
        } else if (ViewId == R.id.tv_search) {
            // The check runs on the untrimmed text, so text of only spaces passes and goods_search
            // is then sent as an empty string after trim.
            if (TextUtils.isEmpty(tvTitle.getText().toString())) {
                Toast.makeText(this, getString(R.string.mall_home_qsrgzj), Toast.LENGTH_LONG).show();
                return;
            }
            // A new search resets to page 1 so its results replace the old rows instead of being
            // appended.
            page = 1;
            shoppingDetailTask();

        } else if (ViewId == R.id.hotstore_xl_tv) {
            initXl();

        } else if (ViewId == R.id.detail_px_tv) {
            initPx();



        } else if (ViewId == R.id.hotstore_xp_tv) {
            initXp();

        }  else if (ViewId == R.id.hotstore_px_rl) {
            initPx();

        }
    }

    /**
     * Highlights this tab, resets the price tab to its neutral px icon, and reloads from page 1
     * with sort code 0; initXl and initXp follow the same steps with codes 1 and 2.
     */
    public void initZh() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));

        Drawable drawable = getResources().getDrawable(R.drawable.px);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);

        goods_sort = 0;
        page = 1;
        shoppingDetailTask();

    }

    public void initXl() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_E843B1));

        Drawable drawable = getResources().getDrawable(R.drawable.px);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);

        goods_sort = 1;
        page = 1;
        shoppingDetailTask();

    }

    public void initXp() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));

        Drawable drawable = getResources().getDrawable(R.drawable.px);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);

        goods_sort = 2;
        page = 1;
        shoppingDetailTask();

    }

    /**
     * Toggles the price direction: a code of 3 becomes 4, and any other code becomes 3. For
     * example, after initXl sets 1, a tap gives 3 with the up icon, the next gives 4 with the down
     * icon, and the next gives 3 again.
     */
    public void initPx() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));

        if (goods_sort == 3) {
            goods_sort = 4; //降序
            Drawable drawable = getResources().getDrawable(R.drawable.pxdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);

        } else {
            goods_sort = 3; //升序
            Drawable drawable = getResources().getDrawable(R.drawable.pxup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        }

        page = 1;
        shoppingDetailTask();

    }

    /**
     * When offline, a toast is shown, the indicators stop and a raised page is stepped back; no
     * request or progress dialog is made.
     */
    public void shoppingDetailTask() {
        // When there is no network, the request is skipped and the page and list indicators are
        // restored.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            if (page > 1) {
                page--;
            }
            qlxHotstoreLv.stopRefresh();
            qlxHotstoreLv.stopLoadMore();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("podcastshop");
            params.setAction("search_goods_by_podcaststore");
            params.put("token", UserModelDao.getMallToken());
            params.put("podcast_id", store_id);
            // goods_search is added only when the box has text, so a tab tap with an empty box
            // queries the store's goods without a keyword.
            if (!TextUtils.isEmpty(tvTitle.getText().toString()))
                params.put("goods_search", tvTitle.getText().toString().trim());
            // Region code comes from the private rg_code preferences; 86 is used when rgCode was
            // never stored.
            params.put("rg_code", getActivity().getSharedPreferences("rg_code", Activity.MODE_PRIVATE).getInt("rgCode", 86));
            params.put("page_size", pagesize);
            params.put("page_num", page);
            params.put("goods_sort", goods_sort);
            // The dialog is dismissed in both onSuccess and onFailed.
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<StoreDetailModel>() {
                @Override
                public void onSuccess(StoreDetailModel response) {
                    dismissProgressDialog();

                    if (response.getData().getGoods_list().size() > 0) {
                        hotstoreNoDataTv.setVisibility(View.GONE);
                        qlxHotstoreLv.setVisibility(View.VISIBLE);
                        show_shopping_ly.setVisibility(View.VISIBLE);

                        // A full page suggests more may exist: 20 items enable load-more, while 7
                        // disable it.
                        if (response.getData().getGoods_list().size() >= pagesize) {
                            setLoadMore(true);
                        } else {
                            setLoadMore(false);
                        }

                        if (page == 1) {
                            // The old list is cleared before the field is pointed at the response
                            // list, so the adapter's previous rows are dropped.
                            storeDetailModelList.clear();
                            storeDetailModelList = response.getData().getGoods_list();
                            hotStoreAdapter.setData(storeDetailModelList);

                        } else {
                            // Later pages are appended to the current backing list and the same
                            // list is handed to the adapter again.
                            storeDetailModelList.addAll(response.getData().getGoods_list());
                            hotStoreAdapter.setData(storeDetailModelList);
                        }

                        setnotifyListView();

                    } else {
                        // An empty page 1 shows the no-data text and hides the list; an empty
                        // later page keeps the rows already shown and only ends load-more.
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
                public void onFailed(StoreDetailModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Undoes the load-more increment, so a failed page 3 leaves page at 2 and the
                    // next pull asks for page 3 again.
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
     * Enables or disables pull-up loading and shows the header time view only while more pages may
     * exist.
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
     * Refreshes the adapter, then stops both indicators so whichever gesture started the request
     * ends.
     */
    protected void setnotifyListView() {
        hotStoreAdapter.notifyDataSetChanged();
        qlxHotstoreLv.stopRefresh();
        qlxHotstoreLv.stopLoadMore();
    }
}
