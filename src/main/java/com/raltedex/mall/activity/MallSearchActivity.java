/*
 * Mall search entry screen: a keyword box, three tabs with a per-tab ad image, and a tag cloud of
 * the user's search history fetched from the mall server. Typing a keyword or tapping a history
 * tag starts MallSearchResultActivity with the keyword and the selected tab index as a string.
 * History is requested in onCreate, on every onResume, and after an OK result for request code
 * SERCHRSULT. Clearing history first shows a confirmation popup, whose buttons route back to
 * onClick, then calls the clear endpoint. A static field exposes the latest live instance.
 */
package com.raltedex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.EpBoutiqueAdapter;
import com.raltedex.mall.adpter.EpSpecialAreaAdapter;
import com.raltedex.mall.adpter.HotStoreAdapter;
import com.raltedex.mall.googleAdManger.GoogleAdMange;
import com.raltedex.mall.model.SearchHistoryModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.yours.common.AdManager;
import com.google.android.gms.ads.AdView;
import com.paulyung.laybellayout.LaybelLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MallSearchActivity extends BaseTitleActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private EditText tvTitle;
    private TextView tvSearch;
    private ImageView ivBack;
    private ImageView ivClearHistory;
    private ImageView iv_search_ad;

    /**
     * Page views in tab order; index 0, 1 and 2 line up with mTitleList and the tab positions.
     */
    private View view1, view2, view3;
    private List<View> mViewList = new ArrayList<>();
    /**
     * Tab titles; onTabSelected matches tab text against these to pick the ad type, and
     * getPageTitle returns them.
     */
    private List<String> mTitleList = new ArrayList<>();

    private LinearLayout lySpecs;
    private TagFlowLayout flowlayout;
    private TextView tv_type;
    private LaybelLayout laybelLayout;
    /**
     * Built on the first clear-icon click and reused afterwards.
     */
    private PopupWindow popupWindowManager;


    private LinearLayout show_item_history_ly;
    private ScrollView show_histr_slv;
    private ScrollView showHistrSlv;
    private EpBoutiqueAdapter epBoutiqueAdapter;
    private EpSpecialAreaAdapter epSpecialAreaAdapter;
    private HotStoreAdapter hotStoreAdapter;
    /**
     * Replaced by the server's list on each successful fetch, so it is the same object the tag
     * adapter and its click listener read.
     */
    private List<SearchHistoryModel.DataBean.SearchListBean> searchListBeanList = new ArrayList<>();


    private LayoutInflater mInflater;

    private View itemView;
    private AdView mAdView;

    /**
     * onActivityResult refetches history only for this request code with RESULT_OK.
     */
    private int SERCHRSULT = 123;

    /**
     * Set at the end of onCreate and cleared when that screen is destroyed. instance() returns the
     * most recently created screen, or null before any onCreate has run or after it is destroyed.
     */
    private static MallSearchActivity activity;


    public static final MallSearchActivity instance() {
        return activity;
    }

    /**
     * The static instance is set last, so during initView and the first history request instance()
     * still returns the previous value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallsearch);
        isShowTitle(false);
        initView();
        // Loads the banner ad into the publisherAdView container.
        GoogleAdMange.titleAd(this, (LinearLayout) findViewById(R.id.publisherAdView));
        getSearchHistoryTask();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guard so that destroying an older screen does not clear the reference to a newer one.
        if (activity == this) {
            activity = null;
        }
    }


    private void initView() {
        iv_search_ad = (ImageView) findViewById(R.id.iv_search_ad);
        ivClearHistory = (ImageView) findViewById(R.id.iv_clear_history);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (EditText) findViewById(R.id.tv_title);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        show_item_history_ly = (LinearLayout) findViewById(R.id.show_item_history_ly);
        show_histr_slv = (ScrollView) findViewById(R.id.show_histr_slv);
        ivClearHistory.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        showHistrSlv = (ScrollView) findViewById(R.id.show_histr_slv);
        lySpecs = (LinearLayout) findViewById(R.id.ly_specs);
        mInflater = LayoutInflater.from(this);
        // Inflated without a parent and then added to lySpecs; only its TagFlowLayout is used, for
        // the history tags, and its label is hidden.
        itemView = mInflater.inflate(R.layout.item_detail_specs_dialog, null);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        flowlayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);
        tv_type.setVisibility(View.GONE);
        lySpecs.addView(itemView);

        view1 = mInflater.inflate(R.layout.item_shopping, null);
        view2 = mInflater.inflate(R.layout.item_store, null);
        view3 = mInflater.inflate(R.layout.item_host, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        String search1 = getString(R.string.mall_home_sp);
        String search2 = getString(R.string.mall_home_dp);
        String search3 = getString(R.string.mall_home_xd);
        mTitleList.add(search1);
        mTitleList.add(search2);
        mTitleList.add(search3);
        // Fixed mode shares the bar width among the three tabs.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which are the same
        // mTitleList strings added above.
        initPageData();
        //Tab选中监听
        mTabLayout.addOnTabSelectedListener(this);
        // The listener is added after the first tab is already selected, so no callback fires for
        // it; calling it by hand shows the first tab's ad at start.
        onTabSelected(mTabLayout.getTabAt(0));//首次进入默认选中第一个tab
    }

    /**
     * Each tag is a TextView inflated from item_specs_flowlayout; labels of 20 or more characters
     * show their first 20 followed by "……", so a 20-character keyword is also cut, and a
     * 25-character one loses its last 5.
     */
    private void setTagFlowData(TagFlowLayout flowlayout, final List<SearchHistoryModel.DataBean.SearchListBean> modelList) {
        final TagAdapter<SearchHistoryModel.DataBean.SearchListBean> adapter = new TagAdapter<SearchHistoryModel.DataBean.SearchListBean>(modelList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryModel.DataBean.SearchListBean o) {
                TextView tv = (TextView) LayoutInflater.from(MallSearchActivity.this).inflate(R.layout.item_specs_flowlayout, null);
                if (o.getSearch().length() >= 20) {
                    tv.setText(o.getSearch().substring(0, 20) + "……");
                } else {
                    tv.setText(o.getSearch());
                }
                tv.setBackground(getResources().getDrawable(R.drawable.selsect_icon));
                tv.setTextColor(getResources().getColor(R.color.color_333333));
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
        // Marks the first tag as selected.
        adapter.setSelectedList(0);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(MallSearchActivity.this, MallSearchResultActivity.class);
                intent.putExtra(MallSearchResultActivity.SERCH_KEY, modelList.get(position).getSearch());
                intent.putExtra(MallSearchResultActivity.CHOOSE, String.valueOf(mTabLayout.getSelectedTabPosition()));
                startActivity(intent);
                return true;
            }
        });
    }

    public void initPageData() {
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        // Gives each tab 30 dip of margin on both sides.
        setIndicator(this, mTabLayout, 30, 30);
    }

    //修改指示器的左右间距
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int
            rightDip) {
        // Reads the TabLayout's private "slidingTabIndicator" field by reflection to reach the
        // LinearLayout holding the tab views, then resets each tab's padding, width and margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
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

        // The dip values are scaled by screen density and truncated; at density 2.75, 30 dip
        // becomes 82 px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the row evenly among the tabs, and the margins are
            // inset from each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup
                    .LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context must be an Activity, since the cast throws ClassCastException for any other
     * context.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }


    /**
     * dp转px
     */

    public static float getPXfromDP(float value, Context context) {
        // Uses the resources' display metrics; at density 2, 30 dp gives 60.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources()
                .getDisplayMetrics());
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The ad is chosen by title text, not position; the third tab selects SEARCH_STAR_STORE,
        // and a title matching none of the three leaves the current ad unchanged.
        if (tab.getText().equals(mTitleList.get(0))) {
            AdManager.getInstance().setSearchAd(AdManager.AdType.SEARCH_GOODS, iv_search_ad);
        } else if (tab.getText().equals(mTitleList.get(1))) {
            AdManager.getInstance().setSearchAd(AdManager.AdType.SEARCH_STORE, iv_search_ad);
        } else if (tab.getText().equals(mTitleList.get(2))) {
            AdManager.getInstance().setSearchAd(AdManager.AdType.SEARCH_STAR_STORE, iv_search_ad);

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SERCHRSULT) {
            getSearchHistoryTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first start, so a new screen sends two history
        // requests.
        getSearchHistoryTask();
    }

    public void getSearchHistoryTask() {
        // With no network only a toast is shown, and the progress dialog is never opened.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        }
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("index");
        emallRequestParams.setAction("getSearchRecord");
        // The user id and mall token from UserModelDao identify whose history is returned.
        emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
        emallRequestParams.put("token", UserModelDao.getMallToken());
        // Both onSuccess and onFailed dismiss this dialog.
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<SearchHistoryModel>() {
            @Override
            public void onSuccess(SearchHistoryModel modelResult) {
                // The list and its tags are emptied before the response is checked. A null search
                // list changes no other view, and an empty one also hides the clear icon.
                searchListBeanList.clear();
                flowlayout.removeAllViews();
                dismissProgressDialog();
                if (modelResult.getData().getSearchList() != null) {
                    if (modelResult.getData().getSearchList().size() > 0) {
                        ivClearHistory.setVisibility(View.VISIBLE);
                        show_histr_slv.setVisibility(View.VISIBLE);
                        // Both the list reference and the shown tags are replaced by the server's
                        // list.
                        searchListBeanList = modelResult.getData().getSearchList();
                        setTagFlowData(flowlayout, searchListBeanList);
                    } else {
                        ivClearHistory.setVisibility(View.GONE);
                        searchListBeanList = modelResult.getData().getSearchList();
                    }
                }

            }


            @Override
            public void onFailed(SearchHistoryModel resultModel) {
                super.onFailed(resultModel);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same request as getSearchHistoryTask except for the clearSearchRecord action; on success the
     * local list and tags are emptied without refetching, and the response body is not read.
     */
    public void getCleanSearchHistoryTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        }
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("index");
        emallRequestParams.setAction("clearSearchRecord");
        emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
        emallRequestParams.put("token", UserModelDao.getMallToken());
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<SearchHistoryModel>() {
            @Override
            public void onSuccess(SearchHistoryModel modelResult) {
                dismissProgressDialog();
                ivClearHistory.setVisibility(View.GONE);
                // Clearing in place empties the list object the tag adapter already holds.
                searchListBeanList.clear();
                flowlayout.removeAllViews();

            }


            @Override
            public void onFailed(SearchHistoryModel resultModel) {
                super.onFailed(resultModel);
                // On failure the shown history is left as it was.
                dismissProgressDialog();
            }
        });
    }


    /**
     * Dispatches by view id; the two public_*_ok_tv ids belong to the confirmation popup, which
     * was created with this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        if (ViewId == R.id.iv_back) {
            finish();
        } else if (ViewId == R.id.public_right_ok_tv) {
            if (popupWindowManager != null) {
                popupWindowManager.dismiss();
                // The clear request is sent only after the popup closes, and only while a popup
                // exists.
                getCleanSearchHistoryTask();
            }
        } else if (ViewId == R.id.public_left_ok_tv) {
            if (popupWindowManager != null) {
                popupWindowManager.dismiss();
            }
        } else if (ViewId == R.id.iv_clear_history) {
            if (popupWindowManager == null) {
                popupWindowManager = PopupWindowManager.createPublicWindow(this, getString(R.string.mall_search_clean), "", getString(R.string.app_cancel), getString(R.string.invate_myback_tianxie_sure), this);
            }
            // The popup is anchored to the clear icon's window with top gravity.
            popupWindowManager.showAtLocation(ivClearHistory, Gravity.TOP, 0, 0);
        } else if (ViewId == R.id.tv_search) {
            // Input is trimmed first, so a box holding only spaces counts as empty and shows a
            // toast.
            if (TextUtils.isEmpty(tvTitle.getText().toString().trim())) {
                //请输入关键字
                Toast.makeText(this, getString(R.string.mall_home_qsrgzj), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, MallSearchResultActivity.class);
                intent.putExtra(MallSearchResultActivity.SERCH_KEY, tvTitle.getText().toString().trim());
                // Sends the selected tab index as a string, matching the tag-click path.
                intent.putExtra(MallSearchResultActivity.CHOOSE, String.valueOf(mTabLayout.getSelectedTabPosition()));
                startActivity(intent);
            }

        }
    }

    //内部类----vp adapter
    class MyPagerAdapter extends PagerAdapter {

        /**
         * The pages are the pre-inflated views themselves, so isViewFromObject compares identity,
         * and destroyItem removes a view from the container but keeps it in the list for reuse.
         */
        private List<View> mViewList;

        public MyPagerAdapter(List<View> list) {
            this.mViewList = list;
        }

        @Override
        public int getCount() {
            return mViewList.size();//页卡数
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
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer mTitleList, whose three entries must stay aligned with
            // the three views.
            return mTitleList.get(position);//页卡标题
        }
    }

}
