/*
 * Shows a shopping cart with two tabs, podcast goods and mall goods, and loads the current tab's
 * cart list from the emall "cart/index" API into a RecyclerView adapter. Switching tabs, pulling
 * to refresh, a new intent and a CartEvent all reload through initData. Row clicks change
 * selection and quantity on the item models in the adapter's list, then GoodsCartLogic recomputes
 * the total price and the selected count. An edit toggle swaps the settlement bar for a delete
 * bar: deletion by long press or by selection calls "cart/delete", and submitting sends the rows
 * to "cart/cart2" before opening SubmitOrderActivity.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.lib.dialog.ISDDialogConfirm;
import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.dialog.common.AppDialogConfirm;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.mall.adpter.GoodsCartAdapter;
import com.raltedex.mall.event.CartEvent;
import com.raltedex.mall.logic.GoodsCartLogic;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.model.CartListModel;
import com.raltedex.mall.model.SubmitOrderModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 商品购物车
 */
public class GoodsCartActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
		BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildLongClickListener {
	/**
	 * The two cart tabs; initData sends PODCAST_GOODS as request type 1 and any other tab as type
	 * 2.
	 */
	public enum CartTab {
		PODCAST_GOODS, MALL_GOODS
	}

	/**
	 * Stays null until the first switchTab call in onCreate, so that first call is never skipped
	 * as a repeat.
	 */
	private CartTab currentTab;

	private GoodsCartAdapter adapter;

	private ImageView ivBack;
	private RecyclerView rvGoodsList;
	private TextView tvEdit;
	private RelativeLayout rlGoodsCartBottom;
	private TextView tvTotalPrice;
	private TextView tvSubmit;
	private CheckBox cbDeleteAll;
	private TextView tvDeleteMultiple;
	private RelativeLayout rlGoodsCartDeleteBottom;
	private LinearLayout llPodcastGoods;
	private View underlinePodcastGoods;
	private LinearLayout llMallGoods;
	private View underlineMallGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_goods_cart);
		initView();
		initAdapter();
		// Must run after initAdapter, because switchTab calls the adapter; since currentTab is
		// still null, this call goes through and starts the first load.
		switchTab(CartTab.PODCAST_GOODS);
	}

	private void initAdapter() {
		// currentTab is still null here; switchTab then passes the real tab through setCartTab
		// before any data arrives.
		adapter = new GoodsCartAdapter(Collections.emptyList(), currentTab);
		adapter.setOnItemChildClickListener(this);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemLongClickListener(this);
		adapter.setOnItemChildLongClickListener(this);
		rvGoodsList.setAdapter(adapter);
	}

	private void initData() {
		EmallRequestParams params = new EmallRequestParams();
		params.setModule("mapi");
		params.setController("cart");
		params.setAction("index");
		// The API tells the tabs apart only by this type value.
		params.put("type", currentTab == CartTab.PODCAST_GOODS ? 1 : 2);
		showProgressDialog("");
		RequestManager.requestEmallApi(params, new EmallRequestCallback<CartListModel>() {
			@Override
			public void onSuccess(CartListModel response) {
				// On success the whole list is replaced. Unchecking select-all fires
				// onCheckedChanged only if the box was checked, and that clears selections on the
				// new list.
				adapter.setNewData(response.getData().getCart_list());
				cbDeleteAll.setChecked(false);
				checkListEmpty();
				dismissProgressDialog();
				// Recomputed after the new data so the price and count match the fresh list.
				settlementPrice();
				getPullToRefreshViewWrapper().stopRefreshing();
			}

			@Override
			public void onFailed(CartListModel response) {
				// On failure the previous list stays on screen; only the progress dialog and the
				// refresh spinner are stopped.
				super.onFailed(response);
				dismissProgressDialog();
				getPullToRefreshViewWrapper().stopRefreshing();
			}
		});
	}

	/*** 检查是否购物车列表为空 */
	private void checkListEmpty() {
		// With no rows, the submit text is dimmed, editing is hidden and the state layout shows
		// the empty view set in initView.
		if (adapter.getData().isEmpty()) {
			tvSubmit.setTextColor(getResources().getColor(R.color.color_7FFFFFFF));
			tvEdit.setVisibility(View.GONE);
			getStateLayout().showEmpty();
		} else {
			tvSubmit.setTextColor(getResources().getColor(R.color.white));
			tvEdit.setVisibility(View.VISIBLE);
			getStateLayout().showContent();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each new intent to this activity reloads the current tab instead of keeping old data.
		initData();
	}

	/** 商品点击 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	/** 监听购物车事件，重新请求一次数据 */
	public void onEventMainThread(CartEvent event) {
		// Any CartEvent reloads only the current tab.
		initData();
	}

	private void initView() {

		setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
		getStateLayout().getEmptyView().setContentView(R.layout.view_empty_mall);
		// Refresh works only by pulling the header; the footer callback does nothing because the
		// list arrives in a single request.
		getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
		getPullToRefreshViewWrapper().setModePullFromHeader();
		getPullToRefreshViewWrapper()
				.setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
					@Override
					public void onRefreshingFromHeader() {
						initData();
					}

					@Override
					public void onRefreshingFromFooter() {

					}
				});

		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		tvEdit = (TextView) findViewById(R.id.tv_edit);
		tvEdit.setOnClickListener(this);
		llPodcastGoods = (LinearLayout) findViewById(R.id.ll_podcast_goods);
		llPodcastGoods.setOnClickListener(this);
		underlinePodcastGoods = findViewById(R.id.underline_podcast_goods);
		llMallGoods = (LinearLayout) findViewById(R.id.ll_mall_goods);
		llMallGoods.setOnClickListener(this);
		underlineMallGoods = findViewById(R.id.underline_mall_goods);
		rvGoodsList = (RecyclerView) findViewById(R.id.rv_goods_list);
		rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		tvSubmit.setOnClickListener(this);
		// Starts the label at a count of 0 before any data is loaded; settlementPrice rewrites it
		// later.
		tvSubmit.setText(getString(R.string.Settlement) + "(0)");
		rlGoodsCartBottom = (RelativeLayout) findViewById(R.id.rl_goods_cart_bottom);
		rlGoodsCartDeleteBottom = (RelativeLayout) findViewById(R.id.rl_goods_cart_delete_bottom);
		cbDeleteAll = (CheckBox) findViewById(R.id.cb_delete_all);
		cbDeleteAll.setOnCheckedChangeListener(this);
		tvDeleteMultiple = (TextView) findViewById(R.id.tv_delete_multiple);
		tvDeleteMultiple.setOnClickListener(this);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, GoodsCartActivity.class);
		context.startActivity(intent);
	}

	private void switchTab(CartTab tab) {
		// A tap on the tab already shown returns here, so it never clears the list or sends
		// another request.
		if (tab.equals(currentTab)) {
			return;
		}
		currentTab = tab;
		if (tab.equals(CartTab.PODCAST_GOODS)) {
			underlinePodcastGoods.setVisibility(View.VISIBLE);
			underlineMallGoods.setVisibility(View.GONE);
		} else if (tab.equals(CartTab.MALL_GOODS)) {
			underlinePodcastGoods.setVisibility(View.GONE);
			underlineMallGoods.setVisibility(View.VISIBLE);
		}
		adapter.setCartTab(currentTab);
		// Clears the old tab's rows at once so they don't show under the new tab while the request
		// runs.
		adapter.setNewData(Collections.emptyList());
		initData();
	}

	@Override
	public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
		// A long press on a row asks to delete just that row.
		final CartListModel.CartListData.GoodsCartItemModel goods = this.adapter.getData().get(position);
		singleDelete(goods);
		return true;
	}

	private void singleDelete(final CartListModel.CartListData.GoodsCartItemModel goods) {
		AppDialogConfirm dialog = new AppDialogConfirm(GoodsCartActivity.this);
		dialog.setTextConfirm(getString(R.string.app_confirm));
		dialog.setTextCancel(getString(R.string.app_cancel));
		dialog.setTextTitle(getString(R.string.app_tips));
		dialog.setTextContent(getString(R.string.Be_sure_to_remove_tip));
		dialog.setCallback(new ISDDialogConfirm.Callback() {
			@Override
			public void onClickCancel(View v, SDDialogBase dialog) {
				dialog.dismiss();
			}

			@Override
			public void onClickConfirm(View v, SDDialogBase dialog) {
				// Wraps the single item in a list so it uses the same deleteGoods path as a
				// multiple delete.
				List<CartListModel.CartListData.GoodsCartItemModel> deleteList = new ArrayList<>();
				deleteList.add(goods);
				dialog.dismiss();
				deleteGoods(deleteList);
			}
		});
		dialog.showCenter();
	}

	@Override
	public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
		final CartListModel.CartListData.GoodsCartItemModel goods = this.adapter.getData().get(position);
		singleDelete(goods);
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_edit:
				// Edit mode is worked out from which bottom bar is visible; onItemChildClick uses
				// the same visibility to know whether the settlement bar is showing.
				if (rlGoodsCartBottom.getVisibility() == View.VISIBLE) {
					rlGoodsCartBottom.setVisibility(View.GONE);
					rlGoodsCartDeleteBottom.setVisibility(View.VISIBLE);
					// Selections are cleared on entering delete mode, so nothing chosen for
					// settlement carries over into deletion.
					GoodsCartLogic.clearSelect(adapter.getData());
					adapter.setIgnoreEffectiveGoods(false);
					adapter.notifyDataSetChanged();
					tvEdit.setText(getString(R.string.complete));
				} else {
					// Leaving delete mode clears selections in the same way, so rows marked for
					// deletion aren't settled.
					rlGoodsCartBottom.setVisibility(View.VISIBLE);
					rlGoodsCartDeleteBottom.setVisibility(View.GONE);
					GoodsCartLogic.clearSelect(adapter.getData());
					adapter.notifyDataSetChanged();
					adapter.setIgnoreEffectiveGoods(true);
					tvEdit.setText(getString(R.string.edit));
				}
				// Because selections were just cleared, this resets the total and the count to the
				// empty selection, and the select-all box is reset to match.
				settlementPrice();
				cbDeleteAll.setChecked(false);
				break;
			case R.id.ll_podcast_goods:
				switchTab(CartTab.PODCAST_GOODS);
				break;
			case R.id.ll_mall_goods:
				switchTab(CartTab.MALL_GOODS);
				break;
			case R.id.tv_submit:
				// Submitting does nothing while the cart is empty.
				if (!adapter.getData().isEmpty()) {
					settlementGoodsCart();
				}
				break;
			case R.id.tv_delete_multiple:
				if (!adapter.getData().isEmpty()) {
					AppDialogConfirm dialog = new AppDialogConfirm(GoodsCartActivity.this);
					dialog.setTextConfirm(getString(R.string.app_confirm));
					dialog.setTextCancel(getString(R.string.app_cancel));
					dialog.setTextTitle(getString(R.string.app_tips));
					dialog.setTextContent(getString(R.string.Be_sure_to_remove_tip));
					dialog.setCallback(new ISDDialogConfirm.Callback() {
						@Override
						public void onClickCancel(View v, SDDialogBase dialog) {
							dialog.dismiss();
						}

						@Override
						public void onClickConfirm(View v, SDDialogBase dialog) {
							List<CartListModel.CartListData.GoodsCartItemModel> deleteList = new ArrayList<>();
							// Collects only rows whose selected flag is 1; if none are selected,
							// deleteGoods gets an empty list and shows its tip.
							for (int i = 0; i < adapter.getData().size(); i++) {
								if (adapter.getData().get(i).getSelected() == 1) {
									deleteList.add(adapter.getData().get(i));
								}
							}
							deleteGoods(deleteList);
							dialog.dismiss();
						}
					});
					dialog.showCenter();
				}
				break;
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		int id = view.getId();
		CartListModel.CartListData.GoodsCartItemModel goods = (CartListModel.CartListData.GoodsCartItemModel) adapter
				.getData().get(position);
		// goods_num is stored as a string, so it is parsed here and written back as a string after
		// any change.
		int num = Integer.valueOf(goods.getGoods_num());
		CartListModel.CartListData.GoodsCartItemModel.PodcastBean podcast = goods.getPodcast();
		CartListModel.CartListData.GoodsCartItemModel.MerchantBean merchant = goods.getMerchant();
		switch (id) {
			case R.id.cb_goods:
				// selectGoods returns a message when the selection isn't allowed; then the
				// checkbox is unchecked again and the message is shown. The last argument is true
				// while the settlement bar is visible.
				String error = GoodsCartLogic.selectGoods(this.adapter.getData(), position, false,
						rlGoodsCartBottom.getVisibility() == View.VISIBLE);
				if (!TextUtils.isEmpty(error)) {
					((CheckBox) view).setChecked(false);
					SDToast.showToast(error);
				}
				// The redraw is posted so it runs after the current click has finished, and rows
				// whose selection changed through this one also refresh.
				view.post(new Runnable() {
					@Override
					public void run() {
						GoodsCartActivity.this.adapter.notifyDataSetChanged();
					}
				});
				break;
			case R.id.cb_mall_goods:
				// Same flow as cb_goods, but selectGoods gets true as its third argument.
				String msg = GoodsCartLogic.selectGoods(this.adapter.getData(), position, true,
						rlGoodsCartBottom.getVisibility() == View.VISIBLE);
				if (!TextUtils.isEmpty(msg)) {
					((CheckBox) view).setChecked(false);
					SDToast.showToast(msg);
				}
				view.post(new Runnable() {
					@Override
					public void run() {
						GoodsCartActivity.this.adapter.notifyDataSetChanged();
					}
				});
				break;
			case R.id.iv_goods_num_reduce:
				// Rows whose is_effective is 0 can't change quantity; the early return also skips
				// settlementPrice.
				if (goods.getIs_effective() == 0) {
					return;
				}
				// The quantity never drops below 1; at 1 the reduce button does nothing.
				if (num > 1) {
					num--;
					goods.setGoods_num(num + "");
					this.adapter.notifyItemChanged(position);
				}
				break;
			case R.id.iv_goods_num_add:
				if (goods.getIs_effective() == 0) {
					return;
				}
				// The cap is the smaller of 99 and the spec's stock. With 5 in stock and num 5
				// nothing changes; with 200 in stock and num 98 it becomes 99. Quantity changes
				// stay local until submit sends goods_num.
				if (num < 99 && num < goods.getSpec_store_count()) {
					num++;
					goods.setGoods_num(num + "");
					this.adapter.notifyItemChanged(position);
				}
				break;
			case R.id.tv_podcast_name:
				HostStoreDetailActivity.GotoHostStoreDetailActivity(this, podcast.getPodcast_id() + "", "", "", "");
				break;
			case R.id.tv_mall_name:
				StoreDetailActivity.goToStoreDeatil(this, merchant.getMerchant_id() + "", "", "", "");
				break;
			case R.id.ll_goods_cart_item:
				// Rows without a podcast open the goods detail with podcast id 0.
				MallDetailActivity.gotoMallDetailActivity(this, goods.getGoods_id(), podcast == null ? 0 : podcast.getPodcast_id());
				break;
		}
		// Runs after every child click, including those that only navigate away.
		settlementPrice();
	}

	/** 计算结算信息 */
	private void settlementPrice() {
		// Both values come from the adapter's list, so the list must already reflect any change
		// before this call.
		tvTotalPrice.setText(GoodsCartLogic.calculateGoodsCartPrice(adapter.getData()));
		tvSubmit.setText(getString(R.string.Settlement) + "(" + GoodsCartLogic.getSelectGoodsNum(adapter.getData())
				+ ")");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			// Also fires on the programmatic setChecked(false) calls, if the box was checked,
			// which clears every selection.
			case R.id.cb_delete_all:
				if (isChecked) {
					GoodsCartLogic.selectAll(adapter.getData());
				} else {
					GoodsCartLogic.clearSelect(adapter.getData());
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}

	private void deleteGoods(final List<CartListModel.CartListData.GoodsCartItemModel> data) {
		// A null or empty list gives a tip and sends no request.
		if (data == null || data.isEmpty()) {
			SDToast.showToast(getString(R.string.delete_shop_tip));
		} else {
			String ids = "";
			// Joins the cart ids with commas, with no leading comma; ids 3, 7 and 9 become
			// "3,7,9".
			for (int i = 0; i < data.size(); i++) {
				if (i == 0) {
					ids = ids + data.get(i).getId();
				} else {
					ids = ids + "," + data.get(i).getId();
				}
			}
			EmallRequestParams params = new EmallRequestParams();
			params.setModule("mapi");
			params.setController("cart");
			params.setAction("delete");
			params.put("cart_ids", ids);
			showProgressDialog("");
			RequestManager.requestEmallApi(params, new EmallRequestCallback<BaseEmallModel>() {
				@Override
				public void onSuccess(BaseEmallModel response) {
					// The deleted objects are the same instances taken from this list, so they are
					// removed from it only after the server confirms the delete.
					adapter.getData().removeAll(data);
					adapter.notifyDataSetChanged();
					checkListEmpty();
					settlementPrice();
					dismissProgressDialog();
				}

				@Override
				public void onFailed(BaseEmallModel response) {
					super.onFailed(response);
					dismissProgressDialog();
				}
			});
		}
	}

	private void settlementGoodsCart() {
		String content = getResources().getString(R.string.bind_email_text);
		// Settling needs either an email or a mobile number on the user; with neither, only a
		// toast is shown.
		if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
			SDToast.showToast(content);
		} else {
			// Every row is sent, not only the selected ones; the selected flag and the locally
			// changed goods_num tell the server what to settle.
			List<Map<String, Object>> cartArray = new ArrayList<Map<String, Object>>();
			for (CartListModel.CartListData.GoodsCartItemModel cartItem : adapter.getData()) {
				Map<String, Object> cart = new HashMap<>();
				cart.put("id", cartItem.getId());
				cart.put("selected", cartItem.getSelected());
				cart.put("goods_num", cartItem.getGoods_num());
				cart.put("goods_name", cartItem.getGoods_name());
				cart.put("spec_name", cartItem.getSpec_name());
				cartArray.add(cart);
			}
			EmallRequestParams params = new EmallRequestParams();
			params.setModule("mapi");
			params.setController("cart");
			params.setAction("cart2");
			params.put("cart", cartArray);
			params.put("pluslive_id", UserModelDao.getUserId());
			showProgressDialog("");
			RequestManager.requestEmallApi(params, new EmallRequestCallback<SubmitOrderModel>() {
				@Override
				public void onSuccess(SubmitOrderModel response) {
					dismissProgressDialog();
					// Passes the server's order preview on to the order screen, with zero for each
					// of the extra arguments.
					SubmitOrderActivity.start(GoodsCartActivity.this, response, 0, 0, 0, 0, 0);
				}

				@Override
				public void onFailed(SubmitOrderModel response) {
					super.onFailed(response);
					dismissProgressDialog();
				}
			});
		}
	}

}
