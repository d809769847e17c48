/*
 * Shows one store's goods in a pull-to-refresh list, with a header that holds the store's name,
 * logo, sales line and sort tabs, and loads the goods page by page from the mall API.
 * goToStoreDeatil starts the screen with the store extras. onCreate reads those extras, builds the
 * views and then sends the first request. The fields page, goods_sort and store_id are shared by
 * every request: a sort tap sets goods_sort and resets page to 1, a pull-to-refresh resets page,
 * and load-more increments it. Each reply refreshes the header from the first store entry and
 * either replaces the list (page 1) or appends to it, while a failure steps page back.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.adpter.HotStoreAdapter;
import com.raltedex.mall.model.StoreDetailModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity  extends BaseTitleActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private QLXListView qlxHotstoreLv;
    private ImageView hotstoreStoreIv;
    private TextView hotstoreStoreNameTv;
    private TextView hotstoreStoreIdTv;
    private RelativeLayout no_data_rl;
    private TextView hotstoreNoDataTv;
    private TextView hotstoreZhTv;
    private TextView hotstoreXlTv;
    private TextView hotstoreXpTv;
    private TextView detailPxTv;
    private RelativeLayout hotstorePxRl;
    private HotStoreAdapter hotStoreAdapter;
    /**
     * Sent as page_size. A reply with at least this many goods turns load-more on, and a shorter
     * reply turns it off, because it must be the last page.
     */
    private int pagesize = 20;
    /**
     * One-based page number sent as page_num. It is reset to 1 by a refresh or any sort change,
     * incremented by load-more, and decremented again when a later page cannot be fetched.
     */
    private int page = 1;
    /**
     * Sent as goods_sort. The three plain tabs set 0, 1 and 2, and the px tab alternates between 3
     * and 4.
     */
    private int goods_sort = 0;
    /**
     * store_id is set only from the intent. store_name and store_logo start from the extras but
     * are overwritten by each successful reply that has a store entry. store_h5_url is set only
     * from a reply, so it stays null until the first one arrives.
     */
    private String store_id,store_name,store_sell,store_logo,store_h5_url;
    /**
     * Extra keys written by goToStoreDeatil and read back in onCreate.
     */
    public static String STORE_ID = "store_id";
    public static String STORE_NAME = "store_name";
    public static String STORE_SELL = "store_sell";
    public static String STORE_LOGO = "store_logo";
    private TextView pay_t;
    private RelativeLayout rl_store_title;
    private RelativeLayout pay_intergra_rl;
    private View pay_pay_intergra_view;
    private ImageView iv_store_qr;
    private ImageView iv_store_info;
    /**
     * Goods currently shown by the adapter. On page 1 it is replaced by the reply's own list
     * object, so later pages append into that object.
     */
    private List<StoreDetailModel.DataBean.GoodsListBean> storeDetailModelList = new ArrayList<>();

    /**
     * Puts the four values under the public keys and starts the screen from the given context.
     */
    public static void goToStoreDeatil(Context mActivity, String store_id, String store_name, String store_sell, String store_logo) {
        Intent intent = new Intent(mActivity,StoreDetailActivity.class);
        intent.putExtra(STORE_ID,store_id);
        intent.putExtra(STORE_NAME,store_name);
        intent.putExtra(STORE_SELL,store_sell);
        intent.putExtra(STORE_LOGO,store_logo);
        mActivity.startActivity(intent);
    }

    /**
     * The extras are read before initView because the adapter is built with store_id. The first
     * request runs after initView because its callback writes into the header views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotstore);
        store_id = getIntent().getStringExtra(STORE_ID);
        store_name = getIntent().getStringExtra(STORE_NAME);
        store_sell = getIntent().getStringExtra(STORE_SELL);
        store_logo = getIntent().getStringExtra(STORE_LOGO);
        isShowTitle(false);
        initView();
        shoppingDetailTask();

    }

    private void initView() {
        hotstoreNoDataTv = (TextView) findViewById(R.id.hotstore_no_data_tv);
        qlxHotstoreLv = (QLXListView) findViewById(R.id.qlx_hotstore_lv);
        qlxHotstoreLv.setCacheColorHint(0);
        // A refresh keeps the chosen sort order and only goes back to the first page.
        qlxHotstoreLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                shoppingDetailTask();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and shoppingDetailTask steps it back if
                // the page cannot be fetched.
                page++;
                shoppingDetailTask();
            }
        });
        // Load-more stays off until a reply shows a full page.
        setLoadMore(false);
        // Inflated without a parent and added as the list header further down. Clicks on its tabs,
        // pay row, title row and QR icon all go to this activity's onClick.
        View views = LayoutInflater.from(this).inflate(R.layout.item_detail_public, null);
        rl_store_title = (RelativeLayout) views.findViewById(R.id.rl_store_title);
        rl_store_title.setOnClickListener(this);
        pay_t = (TextView) views.findViewById(R.id.pay_tv);
        pay_t.setOnClickListener(this);
        pay_intergra_rl = (RelativeLayout) views.findViewById(R.id.pay_intergra_rl);
        pay_pay_intergra_view = views.findViewById(R.id.pay_pay_intergra_view);
        hotstoreStoreIv = (ImageView) views.findViewById(R.id.hotstore_store_iv);
        hotstoreStoreNameTv = (TextView) views.findViewById(R.id.hotstore_store_name_tv);
        hotstoreStoreIdTv = (TextView) views.findViewById(R.id.hotstore_store_id_tv);
        iv_store_qr = (ImageView) views.findViewById(R.id.iv_store_qr);
        iv_store_qr.setOnClickListener(this);
        iv_store_info = (ImageView) views.findViewById(R.id.iv_store_info);
        iv_store_info.setVisibility(View.VISIBLE);
        no_data_rl = (RelativeLayout) views.findViewById(R.id.no_data_rl);
        hotstoreZhTv = (TextView) views.findViewById(R.id.hotstore_zh_tv);
        hotstoreZhTv.setOnClickListener(this);
        hotstoreXlTv = (TextView) views.findViewById(R.id.hotstore_xl_tv);
        hotstoreXlTv.setOnClickListener(this);
        hotstoreXpTv = (TextView) views.findViewById(R.id.hotstore_xp_tv);
        hotstoreXpTv.setOnClickListener(this);
        hotstorePxRl = (RelativeLayout) views.findViewById(R.id.hotstore_px_rl);
        hotstorePxRl.setOnClickListener(this);
        detailPxTv = (TextView) views.findViewById(R.id.detail_px_tv);
        detailPxTv.setOnClickListener(this);
        qlxHotstoreLv.addHeaderView(views);
        hotStoreAdapter = new HotStoreAdapter(this, this, store_id, false);
        qlxHotstoreLv.setAdapter(hotStoreAdapter);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Tapping the title opens a search limited to this store's id.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreDetailSearchActivity.goToStoreDetailSearchActivity(StoreDetailActivity.this, store_id);
            }
        });
    }

    public void initData() {

    }


    /**
     * The base class handles the click first. Both detail_px_tv and hotstore_px_rl call initPx, so
     * tapping either one flips the same order.
     */
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        if (ViewId == R.id.hotstore_zh_tv) {
            initZh();
        } else if (ViewId == R.id.hotstore_xl_tv) {
            initXl();
        } else if (ViewId == R.id.detail_px_tv) {
            initPx();
        } else if (ViewId == R.id.hotstore_xp_tv) {
            initXp();
        } else if (ViewId == R.id.hotstore_px_rl) {
            initPx();
        } else if (ViewId == R.id.pay_tv) {
            Intent intent = new Intent(StoreDetailActivity.this, StoreIntegralPayActivity.class);

            intent.putExtra("StoreId", store_id);
            startActivity(intent);
        }else if (ViewId == R.id.rl_store_title) {
            Intent intent = new Intent(StoreDetailActivity.this, MallStoreInfoActivity.class);

            intent.putExtra("StoreId", store_id);
            startActivity(intent);
        }else if (ViewId == R.id.iv_store_qr) {
            // store_name and store_logo may already hold values from the last reply. store_h5_url
            // is null if no reply has arrived yet.
            Intent intent = new Intent(StoreDetailActivity.this, StoreQRActivity.class);

            intent.putExtra("StoreName", store_name);
            intent.putExtra("StoreLogoUrl", store_logo);
            intent.putExtra("ShopH5Url",store_h5_url);
            startActivity(intent);
        }
    }

    /**
     * Highlights the zh tab, greys the others, puts the neutral px icon back on the px tab, and
     * reloads from page 1 with sort 0.
     */
    public void initZh() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        Drawable drawable = getResources().getDrawable(R.drawable.px);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailPxTv.setCompoundDrawables(null, null, drawable, null);
        detailPxTv.setCompoundDrawablePadding(5);
        goods_sort = 0;
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Same pattern as initZh but highlights the xl tab and uses sort 1.
     */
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

    /**
     * Same pattern as initZh but highlights the xp tab and uses sort 2.
     */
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
     * Toggles the px order: from 3 it goes to 4 with the pxdown icon, and from any other value it
     * goes to 3 with pxup. For example, starting at 0, taps give 3, then 4, then 3 again. Each tap
     * reloads from page 1.
     */
    public void initPx() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        Drawable drawable;
        if (goods_sort == 3) {
            goods_sort = 4;
            drawable = getResources().getDrawable(R.drawable.pxdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        } else {
            goods_sort = 3;
            drawable = getResources().getDrawable(R.drawable.pxup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        }
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Reads page, goods_sort and store_id at the moment of the call, so callers set those fields
     * first and then call this.
     */
    public void shoppingDetailTask() {
        // Without a network, the request is skipped and no progress dialog is shown. The page
        // counter is stepped back, so a load-more that hits this path retries the same page.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            if (page > 1) page--;
            setnotifyListView();
            return;
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("goods");
            emallRequestParams.setAction("get_goods_list");
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("store_id", store_id);
            emallRequestParams.put("page_size", pagesize);
            emallRequestParams.put("page_num", page);
            emallRequestParams.put("goods_sort", goods_sort);
            // Region code saved in the rg_code preferences under rgCode, with 86 used when nothing
            // is stored.
            emallRequestParams.put("rg_code", getActivity().getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 86));
            // The dialog is dismissed in both onSuccess and onFailed.
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<StoreDetailModel>() {
                @Override
                public void onSuccess(StoreDetailModel response) {
                    dismissProgressDialog();
                    // The header is only updated when the reply has at least one store entry, and
                    // the first entry is used.
                    if (null != response.getData().getStore() && response.getData().getStore().size() > 0) {
                        store_h5_url = response.getData().getStore().get(0).getShop_h5_url();
                        store_name = response.getData().getStore().get(0).getName();
                        hotstoreStoreNameTv.setText(store_name);
                        // The on-sale count is put into the sale_number format string, then joined
                        // to the sales total with a bar between them.
                        String salling = String.format(getString(R.string.sale_number),response.getData().getStore().get(0).getOn_sale_num());
                        String salesVolume = response.getData().getStore().get(0).getSales_sum() + " " + getString(R.string.mall_home_xl);
                        hotstoreStoreIdTv.setText(salling + " | " + salesVolume);
                        store_logo = response.getData().getStore().get(0).getLogo_url();
                        // The logo is loaded with corners rounded by GlideRoundTransform at radius
                        // 4.
                        GlideUtil.load(store_logo)
                                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(StoreDetailActivity.this, 4)))
                                .into(hotstoreStoreIv);

                        // The integral pay row and its divider are shown together, only when the
                        // store's integral name is non-empty.
                        if (!TextUtils.isEmpty(response.getData().getStore().get(0).getIntegral_name())) {
                            pay_intergra_rl.setVisibility(View.VISIBLE);
                            pay_pay_intergra_view.setVisibility(View.VISIBLE);
                        } else {
                            pay_intergra_rl.setVisibility(View.GONE);
                            pay_pay_intergra_view.setVisibility(View.GONE);
                        }
                    }
                    if (response.getData().getGoods_list().size() > 0) {
                        no_data_rl.setVisibility(View.GONE);
                        // With pagesize 20, a reply of 20 goods enables load-more, while a reply
                        // of 7 disables it.
                        if (response.getData().getGoods_list().size() >= pagesize) {
                            setLoadMore(true);
                        } else {
                            setLoadMore(false);
                        }

                        // On the first page the old list is cleared and then replaced by the
                        // reply's list. On later pages the reply's goods are appended to what is
                        // already shown.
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
                        // An empty first page clears the list and shows the no-data view. An empty
                        // later page keeps the goods already shown and hides that view. In both
                        // cases load-more is turned off.
                        if (page == 1) {
                            storeDetailModelList.clear();
                            hotStoreAdapter.setData(storeDetailModelList);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            no_data_rl.setVisibility(View.GONE);
                        }
                        setLoadMore(false);
                        setnotifyListView();
                    }
                }

                @Override
                public void onFailed(StoreDetailModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Stepping back means the next load-more asks for the same page again. A
                    // failed first page stays at 1.
                    if (page > 1) page--;
                    setnotifyListView();
                }
            });
        }
    }


    /**
     * Turns the pull-up footer on or off and shows or hides the list's header time view to match.
     */
    protected void setLoadMore(boolean receiveLoadMore) {
        if (receiveLoadMore) {
            qlxHotstoreLv.setPullLoadEnable(true, true);
            qlxHotstoreLv.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            qlxHotstoreLv.setPullLoadEnable(false, true);
            qlxHotstoreLv.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the list and stops both the refresh and load-more indicators. It is called on every
     * outcome, including no network and failure, so neither indicator is left spinning.
     */
    protected void setnotifyListView() {
        hotStoreAdapter.notifyDataSetChanged();
        qlxHotstoreLv.stopRefresh();
        qlxHotstoreLv.stopLoadMore();
    }


}
