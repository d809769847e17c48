/*
 * Shows one month's detail rows for a record type, taking both from the launching intent's
 * create_ym and type extras, with pull-to-refresh from the header and load-more from the footer.
 * refreshViewer resets a shared page counter to 0 and loadMoreViewer raises it. requestData picks
 * the request by type: "3" asks for ticket detail, "4" or "5" for diamond detail, and any other
 * type sends nothing. Both requests feed the same adapter and state layout, and tapping a row
 * opens MonthDetailActivity with that row's fields.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.MonthDetailListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.PrizeMonthDetailModel;
import com.raltedex.yours.model.PrizeMonthDetailModel.MonthDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩票奖励明细
 */
public class TicketPrizeDetailActivity extends BaseTitleActivity{

	private ListView lv_content;
	/**
	 * Zero-based page for the next request; onFinish rolls it back when a load-more attempt gets
	 * no usable answer.
	 */
	private int page;
	private String type;
	private String create_ym;
	private MonthDetailListAdapter adapter;
	private List<MonthDetailModel> listModel = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_month_detail_list);
		create_ym = getIntent().getStringExtra("create_ym");
		type = getIntent().getStringExtra("type");
		init();
	}
	
	private void init(){
		mTitle.setMiddleTextTop(getString(R.string.pp_balance_payments));
		lv_content = (ListView) findViewById(R.id.lv_content);

		getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
		setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
		setAdapter();
		getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
		{
			@Override
			public void onRefreshingFromHeader()
			{
				refreshViewer();
			}
			
			@Override
			public void onRefreshingFromFooter()
			{
				loadMoreViewer();
			}
		});
		// The first load runs right after the callbacks are wired, as a refresh of page 0.
		refreshViewer();
	}
	
	private void setAdapter(){
		adapter = new MonthDetailListAdapter(listModel, getActivity());
		adapter.setItemClickCallback(new SDItemClickCallback<MonthDetailModel>() {
			
			@Override
			public void onItemClick(int position, MonthDetailModel item, View view) {
				Intent intent = new Intent(TicketPrizeDetailActivity.this, MonthDetailActivity.class);
				intent.putExtra("create_time", item.getCreate_time());
				intent.putExtra("type_text", item.getType_text());
				intent.putExtra("total_ticket", item.getTotal_ticket());
				intent.putExtra("prop_name",item.getProp_name());
				intent.putExtra("from_user_id", item.getFrom_user_id());
				intent.putExtra("after_ticket",item.getAfter_ticket());
				intent.putExtra("status",item.getStatus());
				// Passes this screen's own type along, not a field of the tapped row.
				intent.putExtra("type",type);
				startActivity(intent);
			}
		});
		lv_content.setAdapter(adapter);
	}
	
	private void refreshViewer()
	{
		page = 0;
		requestData(false);
	}
	
	private void loadMoreViewer()
	{
		page++;
		requestData(true);
	}
	
	private void onRefreshComplete()
	{
		if (lv_content != null)
		{
			getPullToRefreshViewWrapper().stopRefreshing();
		}
	}
	
	public void requestData(boolean isLoadMore) {
		if ("3".equals(type)) {
			requestTicketDetail(isLoadMore);
		}else if ("4".equals(type)) {
			requestDiamondDetail (isLoadMore);
		}else if ("5".equals(type)) {
			requestDiamondDetail (isLoadMore);
		}
	}
	
	private void requestDiamondDetail(final boolean isLoadMore)
	{
		YoursCommonInterface.requestDiamondMoneyPrizeDetail(UserModelDao.getUserId(), type, "", create_ym, page,new AppRequestCallback<PrizeMonthDetailModel>() {
			// Per-request flag, set only when the response is OK, so that onFinish can tell a
			// usable load-more answer from a failed one.
			private boolean loaded;

			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					loaded = true;
					List<MonthDetailModel> listModel = actModel.getBill_detail();
					// A non-empty page is appended on load-more or replaces the rows on refresh.
					// An empty page shows the empty state only on page 0, so running out of rows
					// during load-more keeps the existing content.
					if (listModel != null && listModel.size() != 0) {
						if (isLoadMore) {
							adapter.appendData(listModel);
						}else {
							adapter.updateData(listModel);
						}
						getStateLayout().showContent();
					}else {
						if (page == 0) {
							getStateLayout().showEmpty();
						}else{
							getStateLayout().showContent();
						}
					}
				}
			}
			@Override
			protected void onFinish(SDResponse resp) {
				// Example: page is 1, load-more raises it to 2, the request fails, and this line
				// sets it back to 1 so the next pull asks for page 2 again. An OK but empty answer
				// counts as loaded and leaves the page at 2.
				if (isLoadMore && !loaded) {
					page--;
				}
				// Runs on every outcome, so the pull spinner stops even after a failure.
				onRefreshComplete();
				super.onFinish(resp);
			}
		});
	}
	
	private void requestTicketDetail(final boolean isLoadMore)
	{
		// Sends the literal "3", which equals type because requestData calls this only when type
		// is "3".
		YoursCommonInterface.requestTicketDetail(UserModelDao.getUserId(), page, "3", "", create_ym, new AppRequestCallback<PrizeMonthDetailModel>()
		{
			private boolean loaded;

			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					loaded = true;
					List<MonthDetailModel> listModel = actModel.getBill_detail();
					if (listModel != null && listModel.size() != 0) {
						if (isLoadMore) {
							adapter.appendData(listModel);
						}else {
							adapter.updateData(listModel);
						}
						
						getStateLayout().showContent();
					}else {
						if (page == 0) {
							getStateLayout().showEmpty();
						}else {
							getStateLayout().showContent();
						}
					}
				}
			}
			
			@Override
			protected void onFinish(SDResponse resp) {
				if (isLoadMore && !loaded) {
					page--;
				}
				onRefreshComplete();
				super.onFinish(resp);
			}
		}
				);
	}
}
