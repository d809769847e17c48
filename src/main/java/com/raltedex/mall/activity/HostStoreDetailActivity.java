/*
 * Shows one store's page: a header with the store's name, sales figures, logo, a live-room entry
 * and sort tabs, above a paged, pull-to-refresh goods list. onCreate reads the four intent extras,
 * builds the views, then sends two independent requests: one for goods and store details, one for
 * live status. Sort taps, refresh and load-more all go through shoppingDetailTask, which reads the
 * shared fields page, pagesize and goods_sort. Its success callback replaces storeDetailModelList
 * on page 1 and appends to it on later pages. The live check fills liveInModel, which a tap on the
 * live entry later hands to joinRoom.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.LiveRoomModel;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.adpter.HotStoreAdapter;
import com.raltedex.mall.model.LiveInModel;
import com.raltedex.mall.model.StoreDetailModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.mall.utils.QLXListView;

import java.util.ArrayList;
import java.util.List;

public class HostStoreDetailActivity extends BaseTitleActivity {

    /**
     * Keys for the intent extras that GotoHostStoreDetailActivity writes and onCreate reads back,
     * so both sides must use these same fields.
     */
    public static String STORE_ID = "store_id";
    public static String STORE_NAME = "store_name";
    public static String STORE_SELL = "store_sell";
    public static String STORE_LOGO = "store_logo";

    /**
     * Starts this activity with the four values as string extras; store_name and store_logo only
     * seed the page, since a successful goods response overwrites both.
     */
    public static void GotoHostStoreDetailActivity(Context context, String store_id,
                                                   String store_name, String store_sell,String store_logo) {
        Intent intent = new Intent(context, HostStoreDetailActivity.class);
        intent.putExtra(STORE_ID, store_id);
        intent.putExtra(STORE_NAME, store_name);
        intent.putExtra(STORE_SELL, store_sell);
        intent.putExtra(STORE_LOGO, store_logo);
        context.startActivity(intent);
    }

    private RelativeLayout show_live_rl;

    /**
     * Room data from the is_live response; it stays null until the host is reported live, and the
     * show_live_rl click passes it to AppRuntimeWorker.joinRoom.
     */
    private LiveRoomModel liveInModel;

    /**
     * Shop H5 address taken from the first podcast entry of the goods response; it stays null
     * until that request succeeds and is passed to StoreQRActivity.
     */
    private String podcast_h5_url;

    private String store_id;
    private String store_name;
    private String store_sell;
    private String store_logo;
    private ImageView ivBack;
    private TextView tvTitle;
    private QLXListView qlxHotstoreLv;
    private HotStoreAdapter hotStoreAdapter;
    private TextView hotstoreStoreNameTv;
    private TextView hotstoreStoreIdTv;
    private TextView hotstoreZhTv;
    private TextView hotstoreXlTv;
    private TextView hotstoreXpTv;
    private RelativeLayout hotstorePxRl;
    private TextView detailPxTv;
    private TextView hotstoreNoDataTv;
    private RelativeLayout rl_store_title;
    private ImageView hotstoreStoreIv;
    private ImageView iv_store_qr;
    private RelativeLayout no_data_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotstore);
        // store_id is sent as podcast_id in both requests, handed to the adapter and the search
        // screen, and used as extra_user_id for the host home page.
        store_id = getIntent().getStringExtra(STORE_ID);
        store_name = getIntent().getStringExtra(STORE_NAME);
        store_sell = getIntent().getStringExtra(STORE_SELL);
        store_logo = getIntent().getStringExtra(STORE_LOGO);
        // The layout supplies its own back button and title view (iv_back, tv_title), so the base
        // class title bar is hidden.
        isShowTitle(false);
        // initView must run before the two requests, because their callbacks write into the views
        // it looks up.
        initView();
        shoppingDetailTask();
        hostIsLiveTask();
    }

    public void initData() {
    }

    private void initView() {
        hotstoreNoDataTv = (TextView) findViewById(R.id.hotstore_no_data_tv);
        qlxHotstoreLv = (QLXListView) findViewById(R.id.qlx_hotstore_lv);
        // A cache color hint of 0 is fully transparent, so the list background shows through while
        // scrolling.
        qlxHotstoreLv.setCacheColorHint(0);
        qlxHotstoreLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to the first page, so the success callback replaces the list
                // instead of appending to it.
                page = 1;
                shoppingDetailTask();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request; if there is no network or the request fails,
                // shoppingDetailTask lowers it again so the next load-more asks for the same page.
                page++;
                shoppingDetailTask();
            }
        });
        // Load-more stays off until a response returns a full page of goods.
        setLoadMore(false);
        hotStoreAdapter = new HotStoreAdapter(this, this, store_id, true);
        qlxHotstoreLv.setAdapter(hotStoreAdapter);
        // The store header is inflated without a parent and then added as a list header, so it
        // scrolls together with the goods rows.
        View views = LayoutInflater.from(this).inflate(R.layout.item_detail_public, null);
        RelativeLayout pay_intergra_rl = (RelativeLayout) views.findViewById(R.id.pay_intergra_rl);
        // The shared detail header layout has pay_intergra rows that this screen does not use, so
        // both are hidden.
        pay_intergra_rl.setVisibility(View.GONE);
        View pay_pay_intergra_view = views.findViewById(R.id.pay_pay_intergra_view);
        pay_pay_intergra_view.setVisibility(View.GONE);
        rl_store_title = (RelativeLayout) views.findViewById(R.id.rl_store_title);
        // This listener is the activity itself; onClick below has no case for rl_store_title, so
        // only super.onClick handles that tap.
        rl_store_title.setOnClickListener(this);
        hotstoreStoreIv = (ImageView) views.findViewById(R.id.hotstore_store_iv);
        hotstoreStoreIv.setOnClickListener(new View.OnClickListener() {
            // 监听，跳转主播主页
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HostStoreDetailActivity.this, LiveUserHomeActivity.class);
                // The store id doubles as the user id for the host's home page.
                intent.putExtra("extra_user_id", store_id);
                startActivity(intent);
            }
        });
        hotstoreStoreNameTv = (TextView) views.findViewById(R.id.hotstore_store_name_tv);
        hotstoreStoreIdTv = (TextView) views.findViewById(R.id.hotstore_store_id_tv);
        iv_store_qr = (ImageView) views.findViewById(R.id.iv_store_qr);
        // The QR, live-entry and sort views all route their taps to this activity's onClick.
        iv_store_qr.setOnClickListener(this);

        show_live_rl = (RelativeLayout) views.findViewById(R.id.show_live_rl);
        show_live_rl.setOnClickListener(this);

        hotstoreZhTv = (TextView) views.findViewById(R.id.hotstore_zh_tv);
        no_data_rl = (RelativeLayout) views.findViewById(R.id.no_data_rl);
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
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen limited to this store's goods.
                HostStoreDetailSearchActivity.goToHostStoreDetailSearchActivity(HostStoreDetailActivity.this, store_id);
            }
        });



    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the checks below only match this screen's own view
        // ids.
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
        } else if (ViewId == R.id.show_live_rl) {
            // show_live_rl is made visible only after hostIsLiveTask has filled liveInModel.
            AppRuntimeWorker.joinRoom(liveInModel, getActivity());
        } else if (ViewId == R.id.iv_store_qr) {

            Intent intent = new Intent(HostStoreDetailActivity.this, StoreQRActivity.class);
            intent.putExtra("StoreName", store_name);
            intent.putExtra("StoreLogoUrl", store_logo);
            // podcast_h5_url and the current store name and logo come from the latest goods
            // response when one has succeeded.
            intent.putExtra("ShopH5Url", podcast_h5_url);
            startActivity(intent);


        }
    }

    /**
     * Sent as page_size; a response with at least this many goods enables load-more.
     */
    private int pagesize = 20;
    /**
     * 1-based page number sent as page_num; any value of 1 makes the success callback replace the
     * list rather than append.
     */
    private int page = 1;

    /**
     * Highlights its own tab, greys the other three, puts back the neutral px arrow, sets
     * goods_sort to 0 and reloads from page 1; initXl and initXp follow the same steps with 1 and
     * 2.
     */
    public void initZh() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        Drawable drawable = getResources().getDrawable(R.drawable.px);
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set to the
        // drawable's own minimum size first.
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
     * Sort code sent as goods_sort: the three tabs set 0, 1 and 2, and initPx alternates between 3
     * and 4.
     */
    private int goods_sort = 0;

    public void initPx() {
        hotstoreZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        detailPxTv.setTextColor(getResources().getColor(R.color.color_E843B1));
        hotstoreXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        hotstoreXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        // Toggles the px order: the first tap from any other sort gives 3 with the pxup arrow, the
        // next gives 4 with pxdown, then 3 again. Leaving for another tab and coming back starts
        // again at 3.
        if (goods_sort == 3) {
            goods_sort = 4;
            Drawable drawable = getResources().getDrawable(R.drawable.pxdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        } else {
            goods_sort = 3;
            Drawable drawable = getResources().getDrawable(R.drawable.pxup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailPxTv.setCompoundDrawables(null, null, drawable, null);
            detailPxTv.setCompoundDrawablePadding(5);
        }
        // A new sort must start from page 1, or its results would be appended to goods ordered by
        // the old sort.
        page = 1;
        shoppingDetailTask();
    }

    /**
     * Goods shown by the adapter across pages; page 1 replaces it and later pages are appended to
     * it.
     */
    private List<StoreDetailModel.DataBean.GoodsListBean> storeDetailModelList = new ArrayList<>();

    public void shoppingDetailTask() {
        // Without a network, a toast appears, the indicators stop and a raised page is stepped
        // back. No request is sent and no progress dialog is shown.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            if (page > 1) {
                page--;
            }
            qlxHotstoreLv.stopRefresh();
            qlxHotstoreLv.stopLoadMore();
            return;
        }
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("podcastshop");
        emallRequestParams.setAction("search_goods_by_podcaststore");
        // Both requests send the mall token from UserModelDao together with the store id as
        // podcast_id.
        emallRequestParams.put("token", UserModelDao.getMallToken());
        emallRequestParams.put("podcast_id", store_id);
        emallRequestParams.put("page_size", pagesize);
        emallRequestParams.put("page_num", page);
        emallRequestParams.put("goods_sort", goods_sort);
        // Region code read from the "rg_code" preferences under "rgCode", with 86 as the default
        // when nothing is stored.
        emallRequestParams.put("rg_code", getActivity().getSharedPreferences("rg_code", MODE_PRIVATE).getInt("rgCode", 86));
        // The dialog is dismissed in both onSuccess and onFailed.
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<StoreDetailModel>() {
            @Override
            public void onSuccess(StoreDetailModel response) {
                dismissProgressDialog();

                // The header is filled only from the first podcast entry; if the list is null or
                // empty, the header keeps whatever it showed before.
                if (response.getData().getPodcast() != null && response.getData().getPodcast().size() > 0) {
                    podcast_h5_url = response.getData().getPodcast().get(0).getShop_h5_url();
                    store_name = response.getData().getPodcast().get(0).getNickname();
                    hotstoreStoreNameTv.setText(store_name);
                    // The header line joins two parts, e.g. the sale_number text holding the
                    // on-sale count, then " | ", then a sum_sales of 120 followed by a space and
                    // the mall_home_xl string.
                    String salling = String.format(getString(R.string.sale_number), response.getData().getPodcast().get(0)
                            .getOn_sale_num());
                    String salesVolume = response.getData().getPodcast().get(0).getSum_sales() + " " + getString(R.string.mall_home_xl);
                    hotstoreStoreIdTv.setText(salling + " | " + salesVolume);


                    // store_logo is replaced with head_pic so the QR screen receives the server's
                    // logo, not the one from the intent.
                    store_logo = response.getData().getPodcast().get(0).getHead_pic();
                    // Loads the logo with corners rounded by GlideRoundTransform at radius 4.
                    GlideUtil.load(store_logo)
                            .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(HostStoreDetailActivity.this, 4))).into(hotstoreStoreIv);

                }

                if (response.getData().getGoods_list().size() > 0) {
                    no_data_rl.setVisibility(View.GONE);

                    // With pagesize 20, a reply of 20 goods enables load-more; a reply of 7
                    // disables it and is treated as the last page.
                    if (response.getData().getGoods_list().size() >= pagesize) {
                        setLoadMore(true);
                    } else {
                        setLoadMore(false);
                    }

                    if (page == 1) {
                        storeDetailModelList.clear();
                        // After the clear, the field points at the response's own list, and later
                        // pages are appended to that list object.
                        storeDetailModelList = response.getData().getGoods_list();
                        hotStoreAdapter.setData(storeDetailModelList);
                    } else {
                        storeDetailModelList.addAll(response.getData().getGoods_list());
                        hotStoreAdapter.setData(storeDetailModelList);
                    }

                    setnotifyListView();

                } else {
                    // An empty first page clears the adapter and shows no_data_rl; an empty later
                    // page keeps the goods already shown and only hides the no-data view.
                    if (page == 1) {
                        storeDetailModelList.clear();
                        hotStoreAdapter.setData(storeDetailModelList);
                        no_data_rl.setVisibility(View.VISIBLE);
                    } else {
                        no_data_rl.setVisibility(View.GONE);
                    }
                    // Load-more is turned off whenever a page comes back empty.
                    setLoadMore(false);
                    setnotifyListView();

                }


            }

            @Override
            public void onFailed(StoreDetailModel response) {
                super.onFailed(response);
                dismissProgressDialog();
                // A failed page is stepped back, e.g. a load-more that raised page from 2 to 3
                // returns it to 2, so the next pull asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped because the failed request could have come from
                // either refresh or load-more.
                qlxHotstoreLv.stopRefresh();
                qlxHotstoreLv.stopLoadMore();
            }
        });
    }

    //主播是否开播
    public void hostIsLiveTask() {
        // Without a network only the toast is shown; show_live_rl keeps whatever visibility the
        // layout gave it.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        }
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("podcastshop");
        emallRequestParams.setAction("is_live");
        emallRequestParams.put("token", UserModelDao.getMallToken());
        emallRequestParams.put("podcast_id", store_id);
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<LiveInModel>() {
            @Override
            public void onSuccess(LiveInModel response) {
                // A live_in of 0 hides the live entry. Any other value takes live_info and copies
                // the top-level sdk type, room id, create type, group id and loading image into it
                // before showing the entry.
                if (response.getData().getLive_in() == 0) {
                    show_live_rl.setVisibility(View.GONE);
                } else {
                    liveInModel = response.getData().getLive_info();
                    liveInModel.setSdk_type(response.getData().getSdk_type());
                    liveInModel.setRoom_id(response.getData().getRoom_id());
                    liveInModel.setCreate_type(response.getData().getCreate_type());
                    liveInModel.setGroup_id(response.getData().getGroup_id());
                    liveInModel.setLive_image(response.getData().getLoading_video_image_url());
                    show_live_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Turns the list's pull-to-load footer on or off and shows or hides the header's time view to
     * match.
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

    //刷新数据
    protected void setnotifyListView() {
        // Every success path ends here, so the refresh and load-more indicators stop once the
        // adapter has the new data.
        hotStoreAdapter.notifyDataSetChanged();
        qlxHotstoreLv.stopRefresh();
        qlxHotstoreLv.stopLoadMore();
    }
}
