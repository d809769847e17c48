/*
 * Builds a four-page ticket-details screen: a pager of list views with four underline tabs above
 * it, kept in step in both directions. Selecting a tab moves the pager through the select
 * manager's callback, and swiping the pager selects the matching tab through the page listener.
 * The inner adapter creates pages on demand, gives each a type string, starts its first data
 * request and stores it by position in arrFragment. init sets up the pager before the tabs,
 * because selecting the first tab already moves the pager.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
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
 *门票明细
 */
public class TicketParticularsActivity extends BaseTitleActivity{

	private SDViewPager vpg_content;
	private LiveTabUnderline tab_ticket_one;
	private LiveTabUnderline tab_ticket_two;
	private LiveTabUnderline tab_ticket_three;
	private LiveTabUnderline tab_ticket_four;

	/**
	 * Hold the views most recently built by getView, which overwrites them each time. view3 backs
	 * pager position 2 and view2 backs position 3.
	 */
	private ParticularsMoneyListView view0;
	private ParticularsMoneyListView view1;
	private TicketPrizeView view2;
	private ParticularsMoneyListView view3;
	
	/**
	 * Maps each pager position to the view built for it; a later getView call for the same
	 * position replaces that entry.
	 */
	private SparseArray<BaseAppView> arrFragment = new SparseArray<>();

	/**
	 * Tracks the selected tab and reports selections by index 0 to 3, which initTabs maps to pager
	 * pages.
	 */
	private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_particulars);
		init();
	}
	
	private void init(){
		initTitle();
		vpg_content = (SDViewPager) findViewById(R.id.vpg_content);
		
		tab_ticket_one = (LiveTabUnderline) findViewById(R.id.tab_ticket_one);
		tab_ticket_two = (LiveTabUnderline) findViewById(R.id.tab_ticket_two);
		tab_ticket_three = (LiveTabUnderline) findViewById(R.id.tab_ticket_three);
		tab_ticket_four = (LiveTabUnderline) findViewById(R.id.tab_ticket_four);
		
		initSDViewPager();
		initTabs();
	}
	
	private void initTitle(){
		mTitle.setMiddleTextTop(getString(R.string.tp_ticket_particulars));
	}
	
	private void initSDViewPager(){
		// Keeps two pages on each side of the current one alive, so from page 0 pages 1 and 2 are
		// built at once and page 3 only when the pager comes near it.
		vpg_content.setOffscreenPageLimit(2);
		// getView reads only the position and never these strings; the four entries give the
		// adapter four items, one per tab.
		List<String> listModel = new ArrayList<>();
		listModel.add("");
		listModel.add("");
		listModel.add("");
		listModel.add("");
		vpg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Skips selecting a tab that is already selected, so a page change caused by a tab
				// tap does not run the selection callback a second time.
				if (selectViewManager.getSelectedIndex() != position)
				{
					selectViewManager.setSelected(position, true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		LivePagerAdapter adapter = new LivePagerAdapter(listModel, getActivity());
		vpg_content.setAdapter(adapter);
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
			// Stays null for any position outside 0 to 3.
			BaseAppView view = null;
			
			// Each branch builds a fresh view with its type string, starts a non-load-more request
			// at once and records the view in arrFragment. Position 2 gets a list view with type
			// "4" and position 3 a TicketPrizeView with type "3".
			if (position == 0)
			{
				view0 = new ParticularsMoneyListView(getActivity(), "1");
				view0.requestData(false);
				if (view0 != null)
				{
					arrFragment.put(position, view0);
				}
				view = view0;
			}else if (position == 1){
				view1 = new ParticularsMoneyListView(getActivity(), "2");
				view1.requestData(false);
				if (view1 != null)
				{
					arrFragment.put(position, view1);
				}
				view = view1;
			}
			else if (position == 2){
			    view3 = new ParticularsMoneyListView(getActivity(), "4");
			    view3.requestData(false);
			    if (view3 != null) {
			        arrFragment.put(position, view3);
                }
			    view = view3;
			}else if (position == 3){
                view2 = new TicketPrizeView(getActivity(), "3");
                view2.requestData(false);
                if (view2 != null) {
                    arrFragment.put(position, view2);
                }
                view = view2;
			}
			return view;
		}
		
	}
	
	private void changeLiveTabUnderline(LiveTabUnderline tabUnderline, String title)
	{
        tabUnderline.getTextViewTitle().setText(title);
        // Normal and selected states share the same 50 dp underline width and the same text size,
        // so only the two title colours passed below tell the states apart.
        tabUnderline.configViewUnderline()
                .setWidthNormal(SDViewUtil.dp2px(50))
                .setWidthSelected(SDViewUtil.dp2px(50));
        tabUnderline.configTextViewTitle()
                .setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15))
                .setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_15));
        tabUnderline.initTextViewTitle(R.color.res_text_gray_s, R.color.color_one);
	}
	
	private void initTabs(){
		changeLiveTabUnderline(tab_ticket_one, getString(R.string.pa_exchange_diamond));
        changeLiveTabUnderline(tab_ticket_two, getString(R.string.pa_exchange_cash));
        changeLiveTabUnderline(tab_ticket_three, getString(R.string.tp_game_commission));
        changeLiveTabUnderline(tab_ticket_four, getString(R.string.tp_viewer_give));
		// Array order sets each tab's index: tab one is 0 and tab four is 3, matching the pager
		// positions used in onSelected.
		LiveTabUnderline[] items = {tab_ticket_one,tab_ticket_two,tab_ticket_three,tab_ticket_four};
        // The callback is added before setSelected(0, true), so the first selection already
        // reaches it and shows page 0.
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>()
		{
            @Override
            public void onNormal(int index, LiveTabUnderline item)
            {

            }

            @Override
            public void onSelected(int index, LiveTabUnderline item)
            {
                switch (index)
                {
                    case 0:
                        clickTabDiamond();
                        break;
                    case 1:
                    	clickTabCash();
                        break;
                    case 2:
                    	clickTabGame();
                        break;
                    case 3:
                    	clickTabPrize();
                    	break;
                    default:
                        break;
                }
            }
        });
        selectViewManager.setItems(items);

        selectViewManager.setSelected(0, true);
	}
	
	protected void clickTabDiamond()
	{
		vpg_content.setCurrentItem(0);
	}
	
	protected void clickTabCash()
	{
		vpg_content.setCurrentItem(1);
	}
	
	protected void clickTabGame()
	{
		vpg_content.setCurrentItem(2);
	}
	
	private void clickTabPrize (){
		vpg_content.setCurrentItem(3);
		
	}
	
}
