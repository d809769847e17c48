/*
 * Shows five tabs above a five-page pager of recommended users and keeps the two in step. onCreate
 * inflates the layout and calls init, which finds the views, builds the pager and sends one
 * request for the per-group counts. When that request succeeds, initTabs writes each count into
 * its tab label, binds the tabs to selectViewManager and selects index 0. From then on a tab
 * selection moves the pager, and a page swipe selects the matching tab and scrolls the tab strip.
 * getView sets up each page's content by handing an inflated view and a type code to
 * PublicMyRecommendFSActivity.
 */
package com.raltedex.pptoken.ativity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.callback.IRequestCallback;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.library.adapter.SDPagerAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.live.view.LiveTabUnderline;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.pptoken.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的推荐
 */
public class MyRecommendActivity extends BaseActivity {
    private LiveTabUnderline tab_one;
    private LiveTabUnderline tab_two;
    private LiveTabUnderline tab_three;
    private LiveTabUnderline tab_four;
    private LiveTabUnderline tab_five;
    private ImageView public_back_iv;
    /**
     * Holds the five tabs in pager order once initTabs runs; onPageSelected compares its selected
     * index with the pager position.
     */
    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
    private SDViewPager vpg_content;
    /**
     * Scrolled horizontally by 50dp per page index so that the selected tab comes into view.
     */
    private HorizontalScrollView hsv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_myrecommend);
        isShowTitle(false);
        // init must follow setContentView because every findViewById call in it reads the layout
        // set here.
        init();
    }

    private void init() {
        hsv = findViewById(R.id.hsv);
        public_back_iv = findViewById(R.id.public_back_iv);
        public_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRecommendActivity.this.finish();
            }
        });
        vpg_content = findViewById(R.id.vpg_content);

        tab_one = findViewById(R.id.tab_one);
        tab_two = findViewById(R.id.tab_two);
        tab_three = findViewById(R.id.tab_three);
        tab_five = findViewById(R.id.tab_five);
        tab_four = findViewById(R.id.tab_four);
        // The pager gets its adapter here, before the count request, so its pages do not depend on
        // that request succeeding.
        initSDViewPager();
        MyAllShoppingTask();
    }

    /**
     * 我的推荐
     */

    public void MyAllShoppingTask() {
        // With no network only a toast is shown, and the tabs are then never bound to
        // selectViewManager, because initTabs runs only from the success branch below.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            // Asks for the first page of ten entries with user_type 3 and blank nickname and time
            // filters; the whole JSON goes to the server as the string value of the single form
            // field data.
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("page_size", "10");
            jsonObject.put("page", "1");
            jsonObject.put("user_type", "3");
            jsonObject.put("user_nickname", "");
            jsonObject.put("begin_time", "");
            jsonObject.put("end_time", "");
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());

            mape.put("data", jsonObject.toJSONString());
            Log.i("shineask", mape.toString());
            requestEntity.setFormRequestBody(mape);

            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));

            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.recommendgetInviteList), requestEntity, new IRequestCallback() {
                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    // Two checks must pass: the HTTP-level code must be 200 and the JSON field
                    // sign must be 1. The nested data field is itself a JSON string, so it is
                    // parsed a second time before the counts are read.
                    if (responseEntity.getCode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
                        if (jsonObject.getInteger("sign") == 1) {
                            JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                            int hasNext = jsonObject1.getInteger("hasNext");
                            String mechant_count = jsonObject1.getString("mechant_count");
                            String sharecolder_count = jsonObject1.getString("sharecolder_count");
                            String dealers_count = jsonObject1.getString("dealers_count");
                            String vip_count = jsonObject1.getString("vip_count");
                            String fans_count = jsonObject1.getString("fans_count");
                            // The counts are passed as strings, exactly as the server sent them,
                            // and end up inside the tab labels; for example a fans_count of 12
                            // gives the fans label followed by (12).
                            initTabs(fans_count, vip_count, dealers_count, sharecolder_count, mechant_count);
                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }
                    } else {

                        // A code other than 200 here and a thrown failure below both show the same
                        // generic network error toast.
                        ToastUtil.show(getString(R.string.networkError));
                    }
                }

                @Override
                public void onSuccessInBackground(ResponseEntity responseEntity) {

                }

                @Override
                public void onFailure(Throwable error) {
                    ToastUtil.show(getString(R.string.networkError));
                }
            });

        }
    }

    private void initSDViewPager() {

        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their views each time.
        vpg_content.setOffscreenPageLimit(2);
        // getView ignores the values of these entries; the list holds one entry for each of the
        // five tabs.
        List<String> listModel = new ArrayList<>();
        listModel.add("");
        listModel.add("");
        listModel.add("");
        listModel.add("");
        listModel.add("");
        vpg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("shinemaomao", "position" + dp2px(50) * position);
                // keep the tab strip in step with the page
                if (selectViewManager.getSelectedIndex() != position) {
                    // The check skips re-selecting when the page change came from a tab, since
                    // that tab is already selected. Otherwise setSelected fires onSelected, which
                    // calls setCurrentItem with the page already shown.
                    selectViewManager.setSelected(position, true);

                    // Scrolls the strip by one 50dp step per page, matching the 50dp underline
                    // width set in changeLiveTabUnderline; at density 2, page 3 scrolls to x = 300
                    // px.
                    hsv.scrollTo(dp2px(50) * position, 0);
                    Log.i("shinemaomao", "shinemao" + dp2px(50) * position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpg_content.setAdapter(new LivePagerAdapter(listModel, this));

    }

    /**
     * Supplies the page views. Each position gets its own freshly inflated view and its own
     * PublicMyRecommendFSActivity object, so the pages share no view state.
     */
    private class LivePagerAdapter extends SDPagerAdapter<String> {

        public LivePagerAdapter(List<String> listModel, Activity activity) {
            super(listModel, activity);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            View view = null;
            // Positions 0 to 4 pass type codes 3 to 7 in order; position 0 uses the same code 3
            // that MyAllShoppingTask sends as user_type.
            switch (position) {
                case 0:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    PublicMyRecommendFSActivity pfsimply = new PublicMyRecommendFSActivity();
                    pfsimply.PublicMyRecommendFSActivity(MyRecommendActivity.this, view, "3");

                    break;
                case 1:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    PublicMyRecommendFSActivity pfsimply1 = new PublicMyRecommendFSActivity();
                    pfsimply1.PublicMyRecommendFSActivity(MyRecommendActivity.this, view, "4");
                    break;
                case 2:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    PublicMyRecommendFSActivity pfsimply2 = new PublicMyRecommendFSActivity();
                    pfsimply2.PublicMyRecommendFSActivity(MyRecommendActivity.this, view, "5");
                    break;
                case 3:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    PublicMyRecommendFSActivity pfsimply3 = new PublicMyRecommendFSActivity();
                    pfsimply3.PublicMyRecommendFSActivity(MyRecommendActivity.this, view, "6");
                    break;
                case 4:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    PublicMyRecommendFSActivity pfsimply4 = new PublicMyRecommendFSActivity();
                    pfsimply4.PublicMyRecommendFSActivity(MyRecommendActivity.this, view, "7");
                    break;
                case 5:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    break;
                case 6:
                    view = LayoutInflater.from(MyRecommendActivity.this).inflate(R.layout.shopping1, null);
                    break;
            }
            return view;

        }
    }

    /**
     * Converts dp to pixels and rounds half up by adding 0.5 before the int cast: 50 dp at density
     * 2.75 is 137.5, and adding 0.5 gives 138.
     */
    public int dp2px(float dpValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 返回屏幕参数
     */
    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Sets a tab's label and gives it the same underline width and text size in both the normal
     * and selected states, so only the two colour resources differ between them.
     */
    private void changeLiveTabUnderline(LiveTabUnderline tab_five, String msg) {
        tab_five.getTextViewTitle().setText(msg);
        tab_five.configViewUnderline().setWidthNormal(dp2px(50)).setWidthSelected(dp2px(50));
        tab_five.configTextViewTitle().setTextSizeNormal(getDimensionPixelSize(R.dimen.base_textsize_15)).setTextSizeSelected(getDimensionPixelSize(R.dimen.base_textsize_15));
        tab_five.initTextViewTitle(R.color.res_text_gray_s, R.color.color_one);
    }

    private void initTabs(String fans_count, String vip_count, String dealers_count, String sharecolder_count, String mechant_count) {
        // Each label is the group name string plus the server count in brackets; tab_four gets
        // sharecolder_count and tab_five gets mechant_count.
        changeLiveTabUnderline(tab_one, getString(R.string.my_tab_fs) + "(" + fans_count + ")");
        changeLiveTabUnderline(tab_two, getString(R.string.my_tab_hy) + "(" + vip_count + ")");
        changeLiveTabUnderline(tab_three, getString(R.string.my_tab_jxs) + "(" + dealers_count + ")");
        changeLiveTabUnderline(tab_five, getString(R.string.my_tab_sj) + "(" + mechant_count + ")");
        changeLiveTabUnderline(tab_four, getString(R.string.my_tab_gd) + "(" + sharecolder_count + ")");

        // The array order fixes each tab's index, and that index is the pager page it selects:
        // tab_four is index 3 and tab_five is index 4.
        LiveTabUnderline[] items = new LiveTabUnderline[]{tab_one, tab_two, tab_three, tab_four, tab_five};
        // The callback is added before the items are set and index 0 is selected below, so it is
        // in place for that first selection.
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>() {
            @Override
            public void onNormal(int index, LiveTabUnderline item) {

            }

            @Override
            public void onSelected(int index, LiveTabUnderline item) {
                // Indexes 0 to 4 each lead to setCurrentItem with the same number, whatever the
                // called method is named.
                switch (index) {
                    case 0:
                        clickTabOne();
                        break;
                    case 1:
                        clickSavaTabTwo();
                        break;
                    case 2:
                        clickTabTwo();
                        break;
                    case 3:
                        clickTabThree();
                        break;
                    case 4:
                        clickTabFour();
                        break;
                    case 5:
                        clickTabFive();
                        break;
                    case 6:
                        clickTabSix();
                        break;
                    default:
                        break;
                }
            }
        });
        selectViewManager.setItems(items);
        // Selects the first tab so that it matches page 0.
        selectViewManager.setSelected(0, true);
    }

    /**
     * Shows page 0, the page getView set up with type code 3.
     */
    protected void clickTabOne() {
        vpg_content.setCurrentItem(0);
    }

    protected void clickSavaTabTwo() {
        vpg_content.setCurrentItem(1);
    }

    /**
     * Shows page 2, whose view got type code 5 in getView.
     */
    protected void clickTabTwo() {
        vpg_content.setCurrentItem(2);
    }

    private void clickTabThree() {
        vpg_content.setCurrentItem(3);
    }

    private void clickTabFour() {
        vpg_content.setCurrentItem(4);
    }

    private void clickTabFive() {
        vpg_content.setCurrentItem(5);
    }

    private void clickTabSix() {
        vpg_content.setCurrentItem(6);
    }


}
