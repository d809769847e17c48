/*
 * Switches between the two transfer pages with two underline tabs or by swiping. The tab select
 * manager and the pager drive each other: selecting a tab sets the pager's item, and a page change
 * selects the tab. Each page view is built once from the intent extras and kept in a field. The
 * extras must therefore be read before any page is created.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.library.adapter.SDPagerAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.LiveTabUnderline;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer of a balance, to a WBC account (page 0, ExchangeToWBCView) or to a Sweter account
 * (page 1, ExchangeToSweterView). Extras as for ExchangeToWBCActivity: "TYPE" the coin ("EZP"
 * shows the EZP label), "VALUE" the balance that may be moved, "PLATFORM" for the WBC check
 * request (1 when absent).
 */
public class ExchangeToWBCAndSweterActivity extends BaseTitleActivity {
    private LiveTabUnderline tab_transfer_wbc;
    private LiveTabUnderline tab_transfer_sweter;
    /**
     * Holds the two tabs in page order and calls back onSelected with the index that
     * setCurrentItem uses.
     */
    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
    private SDViewPager vpg_transfer_content;

    /**
     * Cached so asking the adapter for the same page again returns the same view with what was
     * entered in it.
     */
    private ExchangeToWBCView view0;
    private ExchangeToSweterView view1;

    private String type;
    private String value;
    private int platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_to_wbc_and_sweter);
        // Read before initView, since the page views are later built from these three fields.
        type = getIntent().getStringExtra("TYPE");
        value = getIntent().getStringExtra("VALUE");
        platform = getIntent().getIntExtra("PLATFORM", 1);
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.base_utils_transfer));
        tab_transfer_wbc = (LiveTabUnderline) findViewById(R.id.tab_transfer_wbc);
        tab_transfer_sweter = (LiveTabUnderline) findViewById(R.id.tab_transfer_sweter);
        vpg_transfer_content = (SDViewPager) findViewById(R.id.vpg_transfer_content);
        initSDViewPager();
        initTabs();
    }

    private void initSDViewPager() {
        // With only two pages, a limit of one keeps the other page alive while either is shown.
        vpg_transfer_content.setOffscreenPageLimit(1);
        List<String> listModel = new ArrayList<>();
        // one entry per page
        listModel.add("");
        listModel.add("");
        vpg_transfer_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a real change selects the tab. Its onSelected then calls setCurrentItem
                // with the page already shown, so pager and tabs do not keep calling each other.
                if (selectViewManager.getSelectedIndex() != position) {
                    selectViewManager.setSelected(position, true);
                }
            }
        });
        // The page listener is in place before the adapter, so the first page change already
        // reaches the tabs.
        vpg_transfer_content.setAdapter(new TransferPagerAdapter(listModel, getActivity()));
    }

    private void initTabs() {
        changeLiveTabUnderline(tab_transfer_wbc, getString(R.string.etw_wbc_account));
        changeLiveTabUnderline(tab_transfer_sweter, getString(R.string.cei_sweter_account));

        // Array order gives the indexes: 0 the WBC tab and page, 1 the Sweter tab and page.
        LiveTabUnderline[] items = new LiveTabUnderline[]{tab_transfer_wbc, tab_transfer_sweter};
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>() {
            @Override
            public void onNormal(int index, LiveTabUnderline item) {
            }

            @Override
            public void onSelected(int index, LiveTabUnderline item) {
                vpg_transfer_content.setCurrentItem(index);
            }
        });
        selectViewManager.setItems(items);
        // Runs after setItems, so the callback moves the pager to the WBC page at start.
        selectViewManager.setSelected(0, true);
    }

    /**
     * Normal and selected states get the same 14 size and the same 45dp underline. Only the two
     * colours tell the states apart.
     */
    private void changeLiveTabUnderline(LiveTabUnderline tabUnderline, String title) {
        tabUnderline.getTextViewTitle().setText(title);
        tabUnderline.initTextViewTitle(R.color.color_aaaaaa, R.color.color_E843B1);
        tabUnderline.configTextViewTitle().setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_14)).setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_14));
        tabUnderline.configViewUnderline().setWidthNormal(SDViewUtil.dp2px(45f)).setWidthSelected(SDViewUtil.dp2px(45f));
    }

    private class TransferPagerAdapter extends SDPagerAdapter<String> {
        public TransferPagerAdapter(List<String> listModel, Activity activity) {
            super(listModel, activity);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Only positions 0 and 1 exist, matching the two entries in the model list.
            BaseAppView view = null;
            switch (position) {
                case 0:
                    // Built on first request only; later requests for page 0 reuse view0.
                    if (view0 == null) {
                        view0 = new ExchangeToWBCView(getActivity(), type, value, platform);
                    }
                    view = view0;
                    break;
                case 1:
                    if (view1 == null) {
                        view1 = new ExchangeToSweterView(getActivity(), type, value);
                    }
                    view = view1;
                    break;
            }
            return view;
        }
    }
}
