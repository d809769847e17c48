/*
 * Shows search results for one keyword on three pager pages: goods, merchants, and entries from
 * the response's podcast list. The keyword and the starting page index come from the launching
 * intent. Each page has its own list view, adapter, page counter and accumulated result list, and
 * each is fed by a request method that calls the same search action with type "1", "2" or "3". A
 * refresh resets that page's counter to 1, load-more raises it, and a failed request lowers it
 * again. The goods page also has sort buttons that set a sort code and reload from page 1, and a
 * reflection helper resizes the tab strip's children.
 */
package com.raltedex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.SearchHostAdapter;
import com.raltedex.mall.adpter.SearchShoppingAdapter;
import com.raltedex.mall.adpter.SearchStoreAdapter;
import com.raltedex.mall.model.MallSerchModel;
import com.raltedex.mall.model.SearchHistoryModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;
import com.paulyung.laybellayout.LaybelLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three independent result sets side by side; apart from the shared keyword and progress
 * dialog, the goods, merchant and host paths never touch each other's counters, lists or views.
 */
public class MallSearchResultActivity extends BaseTitleActivity {
    private TagFlowLayout flowlayout;
    private LinearLayout lySpecs;
    private LayoutInflater mInflater;
    private View itemView;
    private TextView tv_type;

    /**
     * Page views in pager order: goods, merchants, hosts. They are inflated in initView and added
     * to mViewList in this order, so the CHOOSE index and the tab titles depend on it.
     */
    private View view1, view2, view3;
    private SearchShoppingAdapter shoppingAdapter;

    private QLXListView shoppingQlxListview;
    private SearchStoreAdapter storeAdapter;

    private QLXListView storeQlxListview;
    private SearchHostAdapter hostAdapter;

    private QLXListView hostQlxListview;
    /**
     * Page counters start at 1. A refresh sets one back to 1, load-more adds 1 before the request,
     * and onFailed subtracts 1 when it is above 1. Sizes are sent as page_size and never change.
     */
    private int shopping_page_size = 20;
    private int shopping_page_num = 1;
    private int store_page_size = 20;
    private int store_page_num = 1;
    private int host_page_size = 20;
    private int host_page_num = 1;

    private List<View> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<SearchHistoryModel.DataBean.SearchListBean> searchListBeanList = new ArrayList<>();
    /**
     * On page 1 each of these fields is replaced by the list object from the response, so later
     * pages are appended to that object.
     */
    private List<MallSerchModel.DataBean.GoodsListBean> shoppingListBeanList = new ArrayList<>();
    private List<MallSerchModel.DataBean.MerchantListBean> storeInfoBeans = new ArrayList<>();
    private List<MallSerchModel.DataBean.PodcastListBean> hostListBeans = new ArrayList<>();
    /**
     * Read from the intent extras in onCreate before initView, because the title shows key and
     * initPageData parses postion.
     */
    private String key;
    private String postion;


    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSearch;
    private ScrollView showHistrSlv;
    private LaybelLayout laybelLayout;
    private ImageView ivClearHistory;

    /**
     * Intent extra names the launching screen must use: the search text and the starting page
     * index as a string.
     */
    public static String SERCH_KEY = "search_key";
    public static String CHOOSE = "choose";


    private TextView itemShoppingZhTv;
    private TextView itemShoppingXlTv;
    private TextView itemShoppingXpTv;
    private TextView itemShoppingPxTv;
    private TextView itemShoppingTv;
    private RelativeLayout itemShoppingPxRl;
    private TextView itemStoreTv;
    private TextView itemHostTv;
    /**
     * Sort code sent with goods searches: 0 from initZh, 1 from initXl, 2 from initXp, and 3 or 4
     * toggled by initPx.
     */
    private int goods_sort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read and views are built before any request starts, because the callbacks
        // write to the adapters and views that initView creates. All three searches are sent at
        // once, and each updates only its own page.
        setContentView(R.layout.activity_mallsearch_result);
        key = getIntent().getStringExtra(SERCH_KEY);
        postion = getIntent().getStringExtra(CHOOSE);
        isShowTitle(false);
        initView();
        getShoppingSearchTask();
        getStoreSearchTask();
        getHostStorStoreSearchTask();
    }

    private void initView() {
        ivClearHistory = (ImageView) findViewById(R.id.iv_clear_history);
        // The history controls in this layout stay hidden on the results screen.
        ivClearHistory.setVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(key);
        tvTitle.setOnClickListener(this);

        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);


        showHistrSlv = (ScrollView) findViewById(R.id.show_histr_slv);
        showHistrSlv.setVisibility(View.GONE);

        lySpecs = (LinearLayout) findViewById(R.id.ly_specs);
        mInflater = LayoutInflater.from(this);
        itemView = mInflater.inflate(R.layout.item_detail_specs_dialog, null);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        flowlayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);

        // Inflated with no parent; MyPagerAdapter attaches each one to the pager when it is
        // instantiated.
        view1 = mInflater.inflate(R.layout.item_shoping, null);
        view2 = mInflater.inflate(R.layout.item_store, null);
        view3 = mInflater.inflate(R.layout.item_host, null);

        itemShoppingZhTv = (TextView) view1.findViewById(R.id.item_shopping_zh_tv);
        itemShoppingZhTv.setOnClickListener(this);
        itemShoppingXlTv = (TextView) view1.findViewById(R.id.item_shopping_xl_tv);
        itemShoppingXlTv.setOnClickListener(this);
        itemShoppingXpTv = (TextView) view1.findViewById(R.id.item_shopping_xp_tv);
        itemShoppingXpTv.setOnClickListener(this);
        itemShoppingPxRl = (RelativeLayout) view1.findViewById(R.id.item_shopping_px_rl);
        itemShoppingPxRl.setOnClickListener(this);

        itemShoppingPxTv = (TextView) view1.findViewById(R.id.item_shopping_px_tv);
        itemShoppingPxTv.setOnClickListener(this);

        itemShoppingTv = (TextView) view1.findViewById(R.id.item_shopping_tv);
        shoppingQlxListview = (QLXListView) view1.findViewById(R.id.qlx_item_shopping_lv);
        // A cache colour hint of 0 is transparent, so the list is not drawn over a solid colour
        // while it scrolls.
        shoppingQlxListview.setCacheColorHint(0);
        // Load-more stays off until a response reports a next page.
        setShoppingLoadMore(false);
        // Load-more raises the counter before requesting, so the request asks for the next page; a
        // failure in getShoppingSearchTask lowers it again. Example: on page 2, load-more asks for
        // 3, and if that fails the counter goes back to 2.
        shoppingQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                shopping_page_num = 1;
                getShoppingSearchTask();
            }

            @Override
            public void onLoadMore() {
                shopping_page_num++;
                getShoppingSearchTask();
            }
        });

        itemStoreTv = (TextView) view2.findViewById(R.id.item_store_tv);

        storeQlxListview = (QLXListView) view2.findViewById(R.id.qlx_item_store_lv);
        storeQlxListview.setCacheColorHint(0);
        // Same paging scheme as the goods list, driven by store_page_num.
        setStoreLoadMore(false);
        storeQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                store_page_num = 1;
                getStoreSearchTask();
            }

            @Override
            public void onLoadMore() {
                store_page_num++;
                getStoreSearchTask();
            }
        });


        itemHostTv = (TextView) view3.findViewById(R.id.item_host_tv);
        hostQlxListview = (QLXListView) view3.findViewById(R.id.qlx_item_host_lv);
        hostQlxListview.setCacheColorHint(0);


        // Same paging scheme again, driven by host_page_num.
        setHostLoadMore(false);
        hostQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                host_page_num = 1;
                getHostStorStoreSearchTask();
            }

            @Override
            public void onLoadMore() {
                host_page_num++;
                getHostStorStoreSearchTask();
            }
        });


        shoppingAdapter = new SearchShoppingAdapter(this, this);
        shoppingQlxListview.setAdapter(shoppingAdapter);
        storeAdapter = new SearchStoreAdapter(this, this);
        storeQlxListview.setAdapter(storeAdapter);
        hostAdapter = new SearchHostAdapter(this, this);
        hostQlxListview.setAdapter(hostAdapter);
        // The order here must match mTitleList, since MyPagerAdapter returns
        // mTitleList.get(position) as the title for mViewList.get(position).
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);


        String tabShp = getString(R.string.mall_home_sp);
        String tabDp = getString(R.string.mall_home_dp);
        String tabXd = getString(R.string.mall_home_xd);

        mTitleList.add(tabShp);
        mTitleList.add(tabDp);
        mTitleList.add(tabXd);
        // Fixed mode gives each tab an equal share of the width. setupWithViewPager in
        // initPageData rebuilds the tabs from the pager adapter's titles.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        // Runs last, because the pager adapter reads mViewList and mTitleList, which must both be
        // filled by now.
        initPageData();
    }

    /**
     * Requests one page of merchant results (type "2") for key at store_page_num. When the device
     * is offline it only shows a toast; otherwise it shows a progress dialog that each callback
     * dismisses.
     */
    public void getStoreSearchTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("index");
            params.setAction("search");
            params.put("pluslive_id", UserModelDao.getUserId());
            params.put("token", UserModelDao.getMallToken());
            // Region code read from the "rg_code" preferences file under "rgCode", falling back to
            // 86 when nothing is stored.
            params.put("rg_code", getActivity().getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 86));
            params.put("type", "2");
            params.put("search", key);
            params.put("page_num", store_page_num);
            params.put("page_size", store_page_size);
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<MallSerchModel>() {
                @Override
                public void onSuccess(MallSerchModel response) {
                    dismissProgressDialog();
                    // A non-empty merchant list shows the list and hides the empty-result text.
                    if (response.getData().getMerchant_list() != null && response.getData().getMerchant_list().size() > 0) {
                        itemStoreTv.setVisibility(View.GONE);
                        storeQlxListview.setVisibility(View.VISIBLE);
                        List<MallSerchModel.DataBean.MerchantListBean> merchantListBeans = response.getData().getMerchant_list();

                        // A has_next_page of 0 turns load-more off; any other value turns it on.
                        int newxt = response.getData().getHas_next_page();
                        if (newxt == 0) {
                            setStoreLoadMore(false);
                        } else {
                            setStoreLoadMore(true);
                        }
                        // Page 1 replaces the stored list with the response's list; later pages
                        // append to it. Example: page 1 brings 20 merchants and page 2 brings 7,
                        // so the adapter then holds 27.
                        if (store_page_num == 1) {
                            storeInfoBeans.clear();
                            storeInfoBeans = merchantListBeans;
                            storeAdapter.setData(storeInfoBeans);
                        } else {
                            storeInfoBeans.addAll(merchantListBeans);
                            storeAdapter.setData(storeInfoBeans);
                        }
                        setStorenotifyListView();
                    } else {
                        // An empty answer on page 1 means no results, so the empty-result text
                        // replaces the list. On a later page the items already loaded stay visible
                        // and load-more is turned off.
                        if (store_page_num == 1) {
                            itemStoreTv.setVisibility(View.VISIBLE);
                            storeQlxListview.setVisibility(View.GONE);
                        } else {
                            itemStoreTv.setVisibility(View.GONE);
                            storeQlxListview.setVisibility(View.VISIBLE);
                        }
                        setStoreLoadMore(false);
                        setStorenotifyListView();
                    }
                }

                @Override
                public void onFailed(MallSerchModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Steps the counter back so the next load-more asks for the same page again.
                    // Page 1 is never lowered, so the counter stays at 1 or above.
                    if (store_page_num > 1) {
                        store_page_num--;
                    }
                    // Called on every outcome, so the list's refresh and load-more indicators
                    // always stop.
                    setStorenotifyListView();
                }
            });
        }
    }


    /**
     * Requests one page of goods (type "1") for key at shopping_page_num, sending goods_sort as
     * "sort". The callback merges pages the same way getStoreSearchTask does.
     */
    public void getShoppingSearchTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("index");
            params.setAction("search");
            params.put("pluslive_id", UserModelDao.getUserId());
            params.put("type", "1");
            params.put("search", key);
            params.put("sort", goods_sort);
            params.put("page_num", shopping_page_num);
            params.put("page_size", shopping_page_size);
            params.put("rg_code", getActivity().getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 86));
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<MallSerchModel>() {
                @Override
                public void onSuccess(MallSerchModel response) {
                    dismissProgressDialog();
                    // A non-empty goods list shows the list and hides the empty-result text.
                    if (response.getData().getGoods_list() != null && response.getData().getGoods_list().size() > 0) {
                        itemShoppingTv.setVisibility(View.GONE);
                        shoppingQlxListview.setVisibility(View.VISIBLE);
                        List<MallSerchModel.DataBean.GoodsListBean> shoppingModelList = response.getData().getGoods_list();
                        int newxt = response.getData().getHas_next_page();
                        if (newxt == 0) {
                            setShoppingLoadMore(false);
                        } else {
                            setShoppingLoadMore(true);
                        }
                        // Page 1 replaces the list and later pages append to it. The currency name
                        // from the same response goes to the adapter together with the items.
                        if (shopping_page_num == 1) {
                            shoppingListBeanList.clear();
                            shoppingListBeanList = shoppingModelList;
                            shoppingAdapter.setData(shoppingListBeanList, response.getData().getCurrency_name());
                        } else {
                            shoppingListBeanList.addAll(shoppingModelList);
                            shoppingAdapter.setData(shoppingListBeanList, response.getData().getCurrency_name());
                        }
                        setShoppingnotifyListView();
                    } else {
                        // An empty first page shows the empty-result text. An empty later page
                        // keeps the loaded goods and turns load-more off.
                        if (shopping_page_num == 1) {
                            itemShoppingTv.setVisibility(View.VISIBLE);
                            shoppingQlxListview.setVisibility(View.GONE);
                        } else {
                            itemShoppingTv.setVisibility(View.GONE);
                            shoppingQlxListview.setVisibility(View.VISIBLE);
                        }
                        setShoppingLoadMore(false);
                        setShoppingnotifyListView();
                    }
                }

                @Override
                public void onFailed(MallSerchModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Undoes the increment from onLoadMore so a retry asks for the same page
                    // again.
                    if (shopping_page_num > 1) {
                        shopping_page_num--;
                    }
                    setShoppingnotifyListView();
                }
            });
        }
    }

    /**
     * Requests one page of podcast-list results (type "3") for key at host_page_num. Paging,
     * merging and empty handling follow the same pattern as the other two searches.
     */
    public void getHostStorStoreSearchTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("index");
            params.setAction("search");
            params.put("pluslive_id", UserModelDao.getUserId());
            params.put("token", UserModelDao.getMallToken());
            params.put("rg_code", getActivity().getSharedPreferences("rg_code", Context.MODE_PRIVATE).getInt("rgCode", 86));
            params.put("type", "3");
            params.put("search", key);
            params.put("page_num", host_page_num);
            params.put("page_size", host_page_size);
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<MallSerchModel>() {
                @Override
                public void onSuccess(MallSerchModel response) {
                    dismissProgressDialog();
                    if (response.getData().getPodcast_list() != null && response.getData().getPodcast_list().size() > 0) {
                        itemHostTv.setVisibility(View.GONE);
                        hostQlxListview.setVisibility(View.VISIBLE);
                        List<MallSerchModel.DataBean.PodcastListBean> shoppingModelList = response.getData().getPodcast_list();

                        int newxt = response.getData().getHas_next_page();
                        if (newxt == 0) {
                            setHostLoadMore(false);
                        } else {
                            setHostLoadMore(true);
                        }
                        // Page 1 replaces hostListBeans with the response's list; later pages
                        // append to it.
                        if (host_page_num == 1) {
                            hostListBeans.clear();
                            hostListBeans = shoppingModelList;
                            hostAdapter.setData(hostListBeans);
                        } else {
                            hostListBeans.addAll(shoppingModelList);
                            hostAdapter.setData(hostListBeans);
                        }
                        setHostnotifyListView();
                    } else {
                        // An empty first page shows itemHostTv instead of the list. An empty later
                        // page keeps what is loaded.
                        if (host_page_num == 1) {
                            itemHostTv.setVisibility(View.VISIBLE);
                            hostQlxListview.setVisibility(View.GONE);
                        } else {
                            itemHostTv.setVisibility(View.GONE);
                            hostQlxListview.setVisibility(View.VISIBLE);
                        }
                        setHostLoadMore(false);
                        setHostnotifyListView();
                    }
                }

                @Override
                public void onFailed(MallSerchModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Rolls the counter back only above 1, so a failed refresh leaves it at 1.
                    if (host_page_num > 1) {
                        host_page_num--;
                    }
                    setHostnotifyListView();
                }
            });
        }
    }


    /**
     * Fills the given tag layout with one TextView per entry, showing that entry's search text.
     * The first tag is preselected, and the click listener returns true, so each tag click counts
     * as handled.
     */
    private void setTagFlowData(TagFlowLayout flowlayout, List<SearchHistoryModel.DataBean.SearchListBean> modelList) {

        //  add 一下流式布局


        TagAdapter<SearchHistoryModel.DataBean.SearchListBean> adapter = new TagAdapter<SearchHistoryModel.DataBean.SearchListBean>(modelList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryModel.DataBean.SearchListBean o) {
                TextView tv = (TextView) LayoutInflater.from(MallSearchResultActivity.this).inflate(R.layout.item_specs_flowlayout, null);
                tv.setText(o.getSearch());
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
        adapter.setSelectedList(0);


        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                return true;
            }
        });

    }


    /**
     * 初始化内容区域
     */
    public void initPageData() {

        // Builds the pager over the three prebuilt page views, then links the tab layout to it so
        // tab titles come from getPageTitle.
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        // postion must be a decimal index into mViewList: "0" is goods, "1" merchants, "2" hosts.
        // Integer.valueOf throws NumberFormatException on null or non-numeric text.
        mViewPager.setCurrentItem(Integer.valueOf(postion));
        // Called after the tabs exist, because it changes the layout of each tab view already in
        // the strip.
        setIndicator(this, mTabLayout, 30, 30);
    }

    /**
     * Reaches the tab strip by reflection and gives every tab an equal width share with left and
     * right margins given in dip.
     */
    public static void setIndicator(Context context, final TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Relies on TabLayout declaring a private field named slidingTabIndicator that holds the
            // LinearLayout of tab views. If the field is absent, tabStrip stays null and the next
            // line throws.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip is converted with the screen density and truncated by the cast. Example: density 3.0
        // and 30 dip give 90 px on each side; 2.625 gives 78 px (78.75 truncated).
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Padding is cleared so only the margins set below space the tabs apart.
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 gives each tab an equal share of the strip. Example:
            // three tabs on a 1080 px strip with 90 px margins each get 180 px of width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context must be an Activity, because of the cast below; any other Context throws
     * ClassCastException.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    /**
     * Converts dip to pixels with the resource display metrics and returns the unrounded float.
     */
    public static float getPXfromDP(float value, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        // When MallSearchActivity.instance() is not null, that screen is finished as well, so back
        // leaves both screens.
        super.onBackPressed();
        if (MallSearchActivity.instance() != null) {
            MallSearchActivity.instance().finish();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        // The back icon closes both screens, while tapping the title closes only this one.
        if (ViewId == R.id.iv_back) {
            if (MallSearchActivity.instance() != null) {
                MallSearchActivity.instance().finish();
            }
            finish();
        } else if (ViewId == R.id.tv_title) {
            finish();
        } else if (ViewId == R.id.item_shopping_zh_tv) {
            //综合
            initZh();
        } else if (ViewId == R.id.item_shopping_xl_tv) {
            //销量
            initXl();
        } else if (ViewId == R.id.item_shopping_xp_tv) {
            //新品
            initXp();
        } else if (ViewId == R.id.item_shopping_px_tv) {
            //价格
            initPx();
        } else if (ViewId == R.id.item_shopping_px_rl) {
            //价格
            initPx();
        } else if (ViewId == R.id.tv_search) {
            // The search button acts only when the title text, trimmed, is empty; it then shows a
            // prompt.
            if (TextUtils.isEmpty(tvTitle.getText().toString().trim())) {
                Toast.makeText(this, getString(R.string.mall_home_ssspxd), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Highlights the default-order button, resets the other buttons and the price arrow, and
     * reloads page 1 with sort 0.
     */
    public void initZh() {
        itemShoppingZhTv.setTextColor(getResources().getColor(R.color.white));
        itemShoppingZhTv.setBackground(getResources().getDrawable(R.drawable.select_pay));
        itemShoppingPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingPxTv.setBackground(null);
        itemShoppingXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingXpTv.setBackground(null);
        itemShoppingXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingXlTv.setBackground(null);
        itemShoppingPxRl.setBackground(null);
        // setCompoundDrawables uses the drawable's bounds, so the bounds are set to its minimum
        // size first; otherwise the icon would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.px_initial);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemShoppingPxTv.setCompoundDrawables(null, null, drawable, null);
        // Gap in pixels between the price label and its arrow icon.
        itemShoppingPxTv.setCompoundDrawablePadding(5);
        goods_sort = 0;
        shopping_page_num = 1;
        getShoppingSearchTask();
    }

    /**
     * Same reset as initZh, but highlights the sales button and reloads with sort 1.
     */
    public void initXl() {
        itemShoppingZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingZhTv.setBackground(null);
        itemShoppingPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingPxTv.setBackground(null);
        itemShoppingXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingXpTv.setBackground(null);
        itemShoppingXlTv.setTextColor(getResources().getColor(R.color.white));
        itemShoppingXlTv.setBackground(getResources().getDrawable(R.drawable.select_pay));
        itemShoppingPxRl.setBackground(null);
        Drawable drawable = getResources().getDrawable(R.drawable.px_initial);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemShoppingPxTv.setCompoundDrawables(null, null, drawable, null);
        itemShoppingPxTv.setCompoundDrawablePadding(5);
        goods_sort = 1;
        shopping_page_num = 1;
        getShoppingSearchTask();
    }

    /**
     * Same reset, but highlights the newest button and reloads with sort 2.
     */
    public void initXp() {
        itemShoppingZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingZhTv.setBackground(null);
        itemShoppingPxTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingPxTv.setBackground(null);
        itemShoppingXpTv.setTextColor(getResources().getColor(R.color.white));
        itemShoppingXpTv.setBackground(getResources().getDrawable(R.drawable.select_pay));
        itemShoppingXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingPxRl.setBackground(null);
        itemShoppingXlTv.setBackground(null);
        Drawable drawable = getResources().getDrawable(R.drawable.px_initial);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemShoppingPxTv.setCompoundDrawables(null, null, drawable, null);
        itemShoppingPxTv.setCompoundDrawablePadding(5);
        goods_sort = 2;
        shopping_page_num = 1;
        getShoppingSearchTask();
    }

    /**
     * Switches between two price orders. From any other sort the first tap sets 3 with the up
     * arrow, the next sets 4 with the down arrow, and the next sets 3 again. Example: 0 → 3 → 4 →
     * 3.
     */
    public void initPx() {
        itemShoppingZhTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingZhTv.setBackground(null);
        itemShoppingPxTv.setTextColor(getResources().getColor(R.color.white));
        itemShoppingPxTv.setBackground(null);
        itemShoppingXpTv.setTextColor(getResources().getColor(R.color.color_333333));
        itemShoppingXpTv.setBackground(null);
        itemShoppingXlTv.setTextColor(getResources().getColor(R.color.color_333333));
        // The highlight goes on the surrounding layout rather than the label, so it covers the
        // label and its arrow together.
        itemShoppingPxRl.setBackground(getResources().getDrawable(R.drawable.select_pay));
        itemShoppingXlTv.setBackground(null);
        if (goods_sort == 3) {
            goods_sort = 4;
            Drawable drawable = getResources().getDrawable(R.drawable.px_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemShoppingPxTv.setCompoundDrawables(null, null, drawable, null);
            itemShoppingPxTv.setCompoundDrawablePadding(5);
        } else {
            goods_sort = 3;
            Drawable drawable = getResources().getDrawable(R.drawable.px_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemShoppingPxTv.setCompoundDrawables(null, null, drawable, null);
            itemShoppingPxTv.setCompoundDrawablePadding(5);
        }
        // Every sort change reloads from page 1, so page 1 replaces the list instead of appending
        // results in a different order.
        shopping_page_num = 1;
        getShoppingSearchTask();
    }

    /**
     * 商品是否要分页
     *
     * @param isLoadMore
     */
    protected void setShoppingLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            shoppingQlxListview.setPullLoadEnable(true, true);
            shoppingQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            shoppingQlxListview.setPullLoadEnable(false, true);
            shoppingQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the goods list and ends both pull states; every goods callback calls it.
     */
    protected void setShoppingnotifyListView() {
        shoppingAdapter.notifyDataSetChanged();
        shoppingQlxListview.stopRefresh();
        shoppingQlxListview.stopLoadMore();
    }

    /**
     * 商家是否要分页
     *
     * @param isLoadMore
     */
    protected void setStoreLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            storeQlxListview.setPullLoadEnable(true, true);
            storeQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            storeQlxListview.setPullLoadEnable(false, true);
            storeQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the merchant list and stops its refresh and load-more indicators.
     */
    protected void setStorenotifyListView() {
        storeAdapter.notifyDataSetChanged();
        storeQlxListview.stopRefresh();
        storeQlxListview.stopLoadMore();
    }

    /**
     * 达人是否要分页
     *
     * @param isLoadMore
     */
    protected void setHostLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            hostQlxListview.setPullLoadEnable(true, true);
            hostQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            hostQlxListview.setPullLoadEnable(false, true);
            hostQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the host list and stops its refresh and load-more indicators.
     */
    protected void setHostnotifyListView() {
        hostAdapter.notifyDataSetChanged();
        hostQlxListview.stopRefresh();
        hostQlxListview.stopLoadMore();
    }

    /**
     * Serves a fixed list of prebuilt views. Each view is its own page key: instantiateItem
     * attaches it and returns it, and isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;


        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList and is attached again when the pager
            // needs that page.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer mTitleList, so titles line up with pages only while both lists keep
            // the same order.
            return mTitleList.get(position);
        }
    }
}
