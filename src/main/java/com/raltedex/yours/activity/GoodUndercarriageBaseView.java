/*
 * Lists the goods fetched by requestGoodsManagerList with argument "0" in a pull-to-refresh
 * ListView, with two actions on each row and a clear-goods text button. Each constructor runs
 * init, which inflates the layout, builds the adapter, wires the header refresh and the button,
 * and then loads. The row actions send requestGoodEdit with "1" (carriageClick) or "3"
 * (deleteClick) and reload on success. Only carriageClick also posts a SellingEvent, which
 * GoodSellBaseView answers by reloading. In return, an UndercarriageEvent from GoodSellBaseView
 * makes this list reload.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.GoodUndercarriageListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.SellingEvent;
import com.raltedex.yours.event.UndercarriageEvent;
import com.raltedex.yours.model.App_goodManagerModel;
import com.raltedex.yours.model.GoodManagerModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GoodUndercarriageBaseView extends BaseAppView implements GoodUndercarriageListAdapter.IOnSellClick
{
	/**
	 * setAdapter uses this field right after setContentView in init, so it must be injected by the
	 * time setContentView returns.
	 */
	@ViewInject(R.id.lv_content)
	protected ListView lv_content;
	protected GoodUndercarriageListAdapter adapter;
	/**
	 * Handed to the adapter once, when it is built; reloads go through adapter.updateData instead.
	 */
	protected List<GoodManagerModel> listModel = new ArrayList<GoodManagerModel>();
	@ViewInject(R.id.tv_clear_goods)
	protected TextView tv_clear_goods;
	/**
	 * Paging state: a header refresh sets page to 1, and loadMoreViewer only moves it forward
	 * while has_next is 1.
	 */
	protected int page;
	protected int has_next;

	public GoodUndercarriageBaseView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public GoodUndercarriageBaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public GoodUndercarriageBaseView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * The order matters: setAdapter needs lv_content from setContentView, and the first
	 * requestData comes after the refresh callback and listener are wired.
	 */
	protected void init()
	{
		setContentView(R.layout.ac_good_undercarriage);
		setAdapter();
		getPullToRefreshViewWrapper().setModePullFromHeader();
		getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
		{

			@Override
			public void onRefreshingFromHeader()
			{
				// Every header pull restarts from page 1 and reloads with isLoadMore false.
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
		adapter = new GoodUndercarriageListAdapter(listModel, getActivity());
		adapter.setOnSellClick(this);
		// Sends isUndercarriageGoods in the flag slot where GoodSellBaseView sends isSellingGoods,
		// along with the same goods_id and pid extras.
		adapter.setItemClickCallback(new SDItemClickCallback<GoodManagerModel>()
		{

			@Override
			public void onItemClick(int position, GoodManagerModel item, View view)
			{
				Intent it = new Intent(getActivity(), GoodsDetailActivity.class);
				it.putExtra("goods_id", item.getGoods_id());
				it.putExtra("isUndercarriageGoods", true);
				it.putExtra("pid", item.getPid());
				getActivity().startActivity(it);
			}
		});
		lv_content.setAdapter(adapter);
	}

	// 当有货物下架到下架库中时调用onEventMainThread方法

	public void onEventMainThread(UndercarriageEvent event)

	{
		// Reloads the whole list on the main thread, for example after GoodSellBaseView posts an
		// UndercarriageEvent following a successful underCarriageClick.
		requestData(false);
	}

	private void setListener()
	{
		tv_clear_goods.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// TODO 底部的彻底清除功能
			}
		});
	}

	/**
	 * With has_next at 1 it moves to the next page, for example from 3 to 4, and requests with
	 * isLoadMore true; otherwise it shows the no-more-data toast and stops the indicator.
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
		// Touches the refresh wrapper only once lv_content has been injected.
		if (lv_content != null)
		{
			getPullToRefreshViewWrapper().stopRefreshing();
		}
	}

	/**
	 * 上架按钮的点击事件 发请求后刷新下架库
	 */

	@Override
	public void carriageClick(String pid)
	{
		showProgressDialog("");
		YoursCommonInterface.requestGoodEdit(pid, "1", new AppRequestCallback<BaseActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// The server message is shown whether or not the request succeeded.
				SDToast.showToast(actModel.getError());

				if (actModel.isOk())
				{
					// This list is reloaded first and the SellingEvent is posted afterwards, so
					// both lists refresh after one successful request.
					requestData(false);
					SellingEvent event = new SellingEvent();// 上架成功之后，在出售中界面刷新
					SDEventManager.post(event);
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

	/**
	 * 删除按钮的点击事件 发请求删除该商品
	 */
	@Override
	public void deleteClick(String pid)
	{
		// The dialog is closed in onFinish below.
		showProgressDialog("");
		YoursCommonInterface.requestGoodEdit(pid, "3", new AppRequestCallback<BaseActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				SDToast.showToast(actModel.getError());
				// A successful delete reloads only this list and posts no event, so
				// GoodSellBaseView is not told to refresh.
				if (actModel.isOk())
				{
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
		// An ok response passes the list to updateData even when it is null or empty, then shows
		// the content or empty state; a response that is not ok shows the error state without
		// touching the adapter.
		YoursCommonInterface.requestGoodsManagerList("0", new AppRequestCallback<App_goodManagerModel>()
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
				// reloads started by events or row actions.
				getPullToRefreshViewWrapper().stopRefreshing();
			}
		});
	}

}
