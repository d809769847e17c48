/*
 * Hosts two swipeable pages, a ticket profit view and a commission reward view, under a pair of
 * underlined tabs and a title bar. Tab selection and pager position are kept in step in both
 * directions. Each change sets type to 1 for the first page or 2 for the second. The title bar's
 * right button reads type to open either the ticket details list or the fund bill list, so its
 * target follows the visible page.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.library.adapter.SDPagerAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.LiveTabUnderline;

import java.util.ArrayList;
import java.util.List;

public class ProfitActivity1 extends BaseTitleActivity {
    private LiveTabUnderline tab_profit;
    private LiveTabUnderline tab_fund_manager;
    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
    private SDViewPager vpg_content;

    private ProfitBaseView view0;
    private CommissionRewardBaseView view1;

    private SparseArray<BaseAppView> arrFragment = new SparseArray<>();
    private String ticket;

    /**
     * 1 while the first page is selected and 2 for the second. It starts at 1, which matches the
     * page selected in initTabs.
     */
    private int type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit1);
        ticket=getIntent().getStringExtra("ticket");
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.pa_profit));
        // Creates one right-hand title item, which is index 0 in the next line.
        mTitle.initRightItem(1);
        mTitle.getItemRight(0).setTextBot(getString(R.string.pp_balance_payments));
        mTitle.setmListener(new SDTitleSimple.SDTitleSimpleListener() {
            @Override
            public void onCLickLeft_SDTitleSimple(SDTitleItem v) {
                finish();
            }

            @Override
            public void onCLickMiddle_SDTitleSimple(SDTitleItem v) {

            }

            @Override
            public void onCLickRight_SDTitleSimple(SDTitleItem v, int index) {
                if (type == 1) {
                    Intent intent = new Intent(ProfitActivity1.this, TicketParticularsActivity.class);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(ProfitActivity1.this, FundBillListActivity.class);
                    startActivity(intent);
                }
            }
        });

        tab_profit = (LiveTabUnderline) findViewById(R.id.tab_profit);
        tab_fund_manager=(LiveTabUnderline) findViewById(R.id.tab_fund_manager);
        vpg_content=(SDViewPager)findViewById(R.id.vpg_content);
        // The pager gets its adapter before the tabs are set up, because selecting tab 0 in
        // initTabs calls setCurrentItem on the pager.
        initSDViewPager();
        initTabs();
    }

    private void initSDViewPager()
    {
        // With only two pages, a limit of 1 keeps both page views attached while the other one is
        // shown.
        vpg_content.setOffscreenPageLimit(1);
        List<String> listModel=new ArrayList<>();
        // one entry per page
        listModel.add("");
        listModel.add("");
        vpg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // The check skips selecting a tab that is already selected. Selecting a tab runs
                // onSelected, which in turn sets the pager's current item.
                if (selectViewManager.getSelectedIndex() != position)
                {
                    selectViewManager.setSelected(position, true);
                }
                if (position == 0) {
                    type = 1;
                } else {
                    type = 2;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        vpg_content.setAdapter(new LivePagerAdapter(listModel, getActivity()));
    }

    private void initTabs()
    {
        changeLiveTabUnderline(tab_profit, getString(R.string.tab_ticket_profit));
        changeLiveTabUnderline(tab_fund_manager, getString(R.string.tab_commission_reward));

        LiveTabUnderline[] items = new LiveTabUnderline[]{
                tab_profit,
                tab_fund_manager};
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>()
        {
            @Override
            public void onNormal(int index, LiveTabUnderline item)
            {
            }

            @Override
            public void onSelected(int index, LiveTabUnderline item)
            {
                // Maps the tab index straight to a page index and a type. Indexes other than 0 and
                // 1 change nothing.
                switch (index)
                {
                    case 0:
                        type=1;
                        vpg_content.setCurrentItem(0);
                        break;
                    case 1:
                        type=2;
                        vpg_content.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Items are set before selecting, so setSelected(0, true) reaches onSelected for the first
        // tab, which sets type to 1 and shows page 0.
        selectViewManager.setItems(items);
        selectViewManager.setSelected(0, true);
    }
    /**
     * Both states get the same 14 text size and the same 45 dp underline width. Selection
     * therefore changes only the title colour, between the two colours given here.
     */
    private void changeLiveTabUnderline(LiveTabUnderline tabUnderline, String title)
    {
        tabUnderline.getTextViewTitle().setText(title);
        tabUnderline.initTextViewTitle(R.color.color_aaaaaa, R.color.color_E843B1);

        tabUnderline.configTextViewTitle().setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_14)).setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_14));

        tabUnderline.configViewUnderline().setWidthNormal(SDViewUtil.dp2px(45f)).setWidthSelected(SDViewUtil.dp2px(45f));
    }

    private class LivePagerAdapter extends SDPagerAdapter<String>
    {
        public LivePagerAdapter(List<String> listModel, Activity activity)
        {
            super(listModel, activity);
        }

        @Override
        public View getView(ViewGroup container, int position)
        {
            // Each page view is built once and kept in view0 or view1, so when the pager asks for
            // a page again it gets the same instance with its state.
            BaseAppView view = null;
            switch (position)
            {
                case 0:
                    if (view0 == null)
                    {
                        // The ticket string from the launching intent is handed to the profit
                        // page.
                        view0 = new ProfitBaseView(getActivity(),ticket);
                        arrFragment.put(position, view0);
                    }
                    view = view0;
                    break;
                case 1:
                    if (view1 == null)
                    {
                        view1 = new CommissionRewardBaseView(getActivity());
                        arrFragment.put(position, view1);
                    }
                    view = view1;
                    break;
            }

            // Positions other than 0 and 1 leave view null. The adapter's list has two entries, so
            // only those two positions are requested.
            return view;
        }

    }

}
