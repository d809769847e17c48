/*
 * Presents diamond transaction history as seven swipeable pages under a horizontally scrolling row
 * of underline tabs. Tabs and pager stay in step both ways: selecting a tab runs one of the click
 * methods, which moves the pager, and a swipe fires onPageSelected, which selects the matching tab
 * and scrolls the tab strip. Tab indexes follow the order of the array given to selectViewManager,
 * not the field names. Each page index picks a list view with its own type code in
 * LivePagerAdapter. The pager is set up before the tabs, so the initial setSelected(0) in initTabs
 * already has an adapter to move.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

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
 * 钻石明细
 */
public class DiamondParticularsActivity extends BaseTitleActivity{
    /**
     * Each page view built by the adapter, keyed by its page position; a rebuilt page overwrites
     * the earlier entry for that position.
     */
    private SparseArray<BaseAppView> arrFragment = new SparseArray<BaseAppView>();

    private HorizontalScrollView hsv;
    private SDViewPager vpg_content;

    private LiveTabUnderline tab_one;
    private LiveTabUnderline tab_two;
    private LiveTabUnderline tab_three;
    private LiveTabUnderline tab_six;
    private LiveTabUnderline tab_four;
    private LiveTabUnderline tab_five;
    private LiveTabUnderline tab_save;

    /**
     * Tracks the selected tab. Its index is the position in the array set in initTabs, which is
     * also the pager position.
     */
    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<LiveTabUnderline>();
    /**
     * The two TicketPrizeView pages, kept in these fields as well as in arrFragment when built.
     */
    private TicketPrizeView view3;
    private TicketPrizeView view4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_particulars);
        init();
    }

    private void init(){
        mTitle.setMiddleTextTop(getString(R.string.dpc_particulars));
        hsv = (HorizontalScrollView)findViewById(R.id.hsv);
        vpg_content = (SDViewPager)findViewById(R.id.vpg_content);
        tab_one = (LiveTabUnderline)findViewById(R.id.tab_one);
        tab_two = (LiveTabUnderline)findViewById(R.id.tab_two);
        tab_three = (LiveTabUnderline)findViewById(R.id.tab_three);
        tab_six = (LiveTabUnderline)findViewById(R.id.tab_six);
        tab_four = (LiveTabUnderline)findViewById(R.id.tab_four);
        tab_five = (LiveTabUnderline)findViewById(R.id.tab_five);
        tab_save = (LiveTabUnderline)findViewById(R.id.tab_save);
        initSDViewPager();
        initTabs();
    }

    private void initSDViewPager(){
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // pages need not rebuild them. Each rebuild starts a fresh request.
        vpg_content.setOffscreenPageLimit(2);

        // Only the size of this list matters. Seven placeholder entries give the pager one page
        // per tab, and getView never reads the strings.
        List<String> listModel = new ArrayList<>();
        listModel.add("");
        listModel.add("");
        listModel.add("");
        listModel.add("");
        listModel.add("");
        listModel.add("");
        listModel.add("");
        vpg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips a tab that is already selected, for example when the swipe was itself
                // caused by tapping that tab.
                if (selectViewManager.getSelectedIndex() != position)
                {
                    selectViewManager.setSelected(position, true);
                    // Scrolls the tab strip 50dp per page so the chosen tab comes into view; page
                    // 3 puts the strip at 3 × 50dp = 150dp, converted to pixels.
                    hsv.scrollTo(SDViewUtil.dp2px(50) * position, 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        vpg_content.setAdapter(new LivePagerAdapter(listModel, getActivity()));
    }

    /**
     * Gives a tab its title and one size for both states: a 50dp underline and size-15 text
     * whether normal or selected. Only the colours set by initTextViewTitle tell the states apart.
     */
    private void changeLiveTabUnderline(LiveTabUnderline liveTabUnderline, String string) {
        liveTabUnderline.getTextViewTitle().setText(string);
        liveTabUnderline.configViewUnderline().setWidthNormal(SDViewUtil.dp2px(50)).setWidthSelected(SDViewUtil.dp2px(50));
        liveTabUnderline.configTextViewTitle()
                .setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15))
                .setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15));
        liveTabUnderline.initTextViewTitle(R.color.res_text_gray_s, R.color.color_one);

    }

    private void initTabs() {

        changeLiveTabUnderline(tab_one, getString(R.string.lrd_top_up));
        changeLiveTabUnderline(tab_two, getString(R.string.dpc_e_exchange));
        changeLiveTabUnderline(tab_three, getString(R.string.dpc_ticket_exchange));
        changeLiveTabUnderline(tab_six,getString(R.string.dpc_game));
        changeLiveTabUnderline(tab_four, getString(R.string.dpc_rob_red_packet));
        changeLiveTabUnderline(tab_five, getString(R.string.dpc_gift_give));
        changeLiveTabUnderline(tab_save, getString(R.string.new_pa_exchange_diamond1));

        // This order sets each tab's index, and that index is also the page the tab shows. So
        // tab_save is index 1, and tab_six is index 4 (page of type "6"). tab_four is index 5 and
        // tab_five is index 6.
        LiveTabUnderline[] array = new LiveTabUnderline[] {tab_one,tab_save,tab_two,tab_three, tab_six,tab_four,tab_five};
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>()
        {
            @Override
            public void onNormal(int index, LiveTabUnderline item)
            {
            }

            @Override
            public void onSelected(int index, LiveTabUnderline item)
            {
                // Each case moves the pager to the page equal to its index. The method names
                // follow the tab fields only loosely; for example, index 4 (tab_six) runs
                // clickTabFour.
                switch (index)
                {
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
                }
            }
        });
        selectViewManager.setItems(array);
        // Selecting index 0 here fires onSelected, which moves the pager to page 0 when the screen
        // first shows.
        selectViewManager.setSelected(0, true);
    }

    protected void clickTabOne()
    {
        vpg_content.setCurrentItem(0);
    }

    protected void clickSavaTabTwo(){
        vpg_content.setCurrentItem(1);
    }
    protected void clickTabTwo()
    {
        vpg_content.setCurrentItem(2);
    }

    private void clickTabThree()
    {
        vpg_content.setCurrentItem(3);
    }

    private void clickTabFour(){
        vpg_content.setCurrentItem(4);
    }

    private void clickTabFive()
    {
        vpg_content.setCurrentItem(5);
    }
    private void clickTabSix(){
        vpg_content.setCurrentItem(6);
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
            // Each call builds a new view and immediately requests its first page with
            // requestData(false), so every rebuild of a page reloads its data.
            BaseAppView view = null;
            switch (position)
            {
                case 0:
                    // Page 0 lists type "1" records, and pages 1 to 4 use types "7", "2", "3" and
                    // "6". Type "7" switches DiamondParticularsMoneyView to its separate
                    // exchange-list request.
                    DiamondParticularsMoneyView chargeView = new DiamondParticularsMoneyView(getActivity(), "1");
                    view = chargeView;
                    chargeView.requestData(false);
                    if (view != null)
                    {
                        arrFragment.put(position, view);
                    }
                    break;
                case 1:
                    DiamondParticularsMoneyView savaView = new DiamondParticularsMoneyView(getActivity(), "7");
                    savaView.requestData(false);
                    if (savaView != null) {
                        arrFragment.put(position, savaView);
                    }
                    view = savaView;
                    break;
                case 2:
                    DiamondParticularsMoneyView currentView = new DiamondParticularsMoneyView(getActivity(), "2");
                    currentView.requestData(false);
                    if (currentView != null)
                    {
                        arrFragment.put(position, currentView);
                    }
                    view = currentView;
                    break;
                case 3:
                    DiamondParticularsMoneyView not_used_yetView = new DiamondParticularsMoneyView(getActivity(), "3");
                    not_used_yetView.requestData(false);
                    if (not_used_yetView != null)
                    {
                        arrFragment.put(position, not_used_yetView);
                    }
                    view = not_used_yetView;
                    break;
                case 4:
                    DiamondParticularsMoneyView not_expiredView = new DiamondParticularsMoneyView(getActivity(), "6");
                    not_expiredView.requestData(false);
                    if (not_expiredView != null)
                    {
                        arrFragment.put(position, not_expiredView);
                    }
                    view = not_expiredView;
                    break;
                case 5:
                    // Pages 5 and 6 use TicketPrizeView, with types "5" and "4", instead of
                    // DiamondParticularsMoneyView.
                    view3 = new TicketPrizeView(getActivity(), "5");
                    view3.requestData(false);
                    if (view3 != null) {
                        arrFragment.put(position, view3);
                    }
                    view = view3;
                    break;
                case 6:
                    view4 = new TicketPrizeView(getActivity(), "4");
                    view4.requestData(false);
                    if (view4 != null) {
                        arrFragment.put(position, view4);
                    }
                    view = view4;
                    break;
            }

            return view;
        }

    }
}
