/*
 * Shows the goods fetched by requestGoodsManagerList with argument "1" in a pull-to-refresh
 * ListView, with an add-goods entry and a per-row action button. Each constructor runs init, which
 * inflates the layout, builds the adapter over listModel, wires the header refresh and the add
 * button, and then sends the first request. Tapping a row opens GoodsDetailActivity. The row
 * action sends requestGoodEdit with "2" and, on success, posts an UndercarriageEvent and reloads.
 * A SellingEvent handled by onEventMainThread also reloads, which keeps this list in step with
 * GoodUndercarriageBaseView.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.GoodSellListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.SellingEvent;
import com.raltedex.yours.event.UndercarriageEvent;
import com.raltedex.yours.model.App_goodManagerModel;
import com.raltedex.yours.model.GoodManagerModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GoodSellBaseView extends BaseAppView implements GoodSellListAdapter.IUndercarriageClick
{
	/**
	 * setAdapter uses this field right after setContentView in init, so it must be injected by the
	 * time setContentView returns.
	 */
	@ViewInject(R.id.lv_content)
	protected ListView lv_content;
	protected GoodSellListAdapter adapter;
	/**
	 * Handed to the adapter once, when it is built; later reloads go through adapter.updateData
	 * rather than through this field.
	 */
	protected List<GoodManagerModel> listModel = new ArrayList<GoodManagerModel>();
	@ViewInject(R.id.ly_add_goods)
	protected LinearLayout ly_add_goods;
	/**
	 * Paging state: a header refresh resets page to 1, and loadMoreViewer advances it only while
	 * has_next is 1.
	 */
	protected int page;
	protected int has_next;

	public GoodSellBaseView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public GoodSellBaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public GoodSellBaseView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * setAdapter must run after setContentView because it needs the injected lv_content; the first
	 * requestData runs last, once the refresh callback and click listener are in place.
	 */
	protected void init()
	{
		setContentView(R.layout.ac_good_sell);
		setAdapter();
		getPullToRefreshViewWrapper().setModePullFromHeader();
		getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
		{

			@Override
			public void onRefreshingFromHeader()
			{
				// A header pull always restarts from page 1 and reloads with isLoadMore false.
				page = 1;
				requestData(false);
			}

			@Override
			public void onRefreshingFromFooter()
			{
			}
		});
		setListener();
		requestData(false);
	}

	protected void setAdapter()
	{
		adapter = new GoodSellListAdapter(listModel, getActivity());
		adapter.setUndercarriageClick(this);
		// Passes goods_id, pid and the isSellingGoods flag; GoodUndercarriageBaseView sends
		// isUndercarriageGoods in that slot instead.
		adapter.setItemClickCallback(new SDItemClickCallback<GoodManagerModel>()
		{

			@Override
			public void onItemClick(int position, GoodManagerModel item, View view)
			{
				Intent it = new Intent(getActivity(), GoodsDetailActivity.class);
				it.putExtra("goods_id", item.getGoods_id());
				it.putExtra("isSellingGoods", true);
				it.putExtra("pid", item.getPid());
				getActivity().startActivity(it);
			}
		});
		lv_content.setAdapter(adapter);
	}

	// 当下架库中有货物上架时调用onEventMainThread方法

	public void onEventMainThread(SellingEvent event)

	{
		// Reloads the whole list on the main thread, for example after GoodUndercarriageBaseView
		// posts a SellingEvent following a successful carriageClick.
		requestData(false);
	}

	private void setListener()
	{
		ly_add_goods.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent it = new Intent(getActivity(), AddGoodsActivity.class);
				getActivity().startActivity(it);
			}
		});
	}

	/**
	 * With has_next at 1 it moves to the next page, for example from 1 to 2, and requests with
	 * isLoadMore true; otherwise it shows the no-more-data toast and stops the refresh indicator.
	 */
	private void loadMoreViewer()
	{
		if (has_next == 1)
		{
			page = page + 1;
			requestData(true);
		} else
		{
			SDToast.showToast(getContext().getString(R.string.main_tab_ranking_no_more_data));
			onRefreshComplete();
		}

	}

	protected void onRefreshComplete()
	{
		if (lv_content != null)
		{
			getPullToRefreshViewWrapper().stopRefreshing();
		}
	}

	@Override
	public void underCarriageClick(String pid)
	{
		// The dialog opened here is dismissed in the callback's onFinish below.
		showProgressDialog("");
		YoursCommonInterface.requestGoodEdit(pid, "2", new AppRequestCallback<BaseActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// The server message is shown whatever the result; only an ok result posts the
				// event and reloads the list.
				SDToast.showToast(actModel.getError());
				if (actModel.isOk())
				{
					UndercarriageEvent event = new UndercarriageEvent();// 下架成功之后，让两个界面刷新
					SDEventManager.post(event);
					requestData(false);
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				dismissProgressDialog();
			}
		});
	}

	private void requestData(boolean isLoadMore)
	{

		// Both branches for an ok result pass the list to updateData, even when it is null or
		// empty, before choosing the content or empty state; a response that is not ok shows the
		// error state and leaves the adapter alone.
		YoursCommonInterface.requestGoodsManagerList("1", new AppRequestCallback<App_goodManagerModel>()
		{

			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{

					List<GoodManagerModel> goodManagerModels = actModel.getList();
					if (goodManagerModels != null && goodManagerModels.size() > 0)
					{
						adapter.updateData(goodManagerModels);
						getStateLayout().showContent();
					} else
					{
						adapter.updateData(goodManagerModels);
						getStateLayout().showEmpty();
					}
				} else
				{
					getStateLayout().showError();
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				// Stops the pull indicator after every request, including the first load and
				// reloads started by events.
				getPullToRefreshViewWrapper().stopRefreshing();
			}
		});
	}

}
