/*
 * A list of the goods offered for a podcast, loaded from the mall API, with header pull-to-refresh
 * and an add-to-cart action on each row. Every constructor runs init, which sets the layout,
 * builds the adapter, wires the refresh view in header-only mode and sends the first request. The
 * adapter calls clickAddTrolley for the cart button, and a row tap opens MallDetailActivity. Only
 * the constructor that takes podcast_id and is_virtual fills those fields; the other two leave
 * them null and 0 for every request.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.model.MallGoodsActModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.yours.adapter.GoodPurchaseAdapter;
import com.raltedex.yours.model.App_goods_itemModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GoodPurchaseBaseView extends BaseAppView implements GoodPurchaseAdapter.OnAddTrolleyClickListener {

    @ViewInject(R.id.lv_content)
    protected ListView lv_content;

    private GoodPurchaseAdapter adapter;
    private List<App_goods_itemModel> listModel = new ArrayList<>();
    /**
     * Sent as podcast_id with both the goods list request and the add-to-cart request, and parsed
     * as an int when a row is tapped.
     */
    private String podcast_id;

    protected int has_next;
    protected int page;

    private int is_virtual;

    public GoodPurchaseBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GoodPurchaseBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodPurchaseBaseView(Context context, String podcast_id, int is_virtual) {
        super(context);
        // Both fields are assigned before init because init sends the first request with them.
        this.podcast_id = podcast_id;
        this.is_virtual = is_virtual;
        init();
    }

    protected void init() {
        // The layout is set first because setAdapter and the refresh wiring look up views from it.
        setContentView(R.layout.view_good_purchase);
        setAdapter();
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        // Header-only mode. The footer callback below is left empty, so the whole list comes from
        // a single request.
        getPullToRefreshViewWrapper().setModePullFromHeader();
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter() {

            }
        });
        requestData(false);
    }

    @Override
    public void clickAddTrolley(String goods_id) {
        // Adds one unit of the tapped goods to the cart under this podcast, with an empty item_id.
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Cart");
        // ajaxAddCart 加入购物车
        emallRequestParams.setAction("ajaxAddCart");

        emallRequestParams.put("podcast_id", podcast_id);
        emallRequestParams.put("goods_id", goods_id);
        emallRequestParams.put("item_id", "");
        emallRequestParams.put("goods_num", 1);

        // The progress dialog opened here is closed in both onSuccess and onFailed.
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response) {
                // On success the server's msg is toasted; on failure the base callback's handling
                // runs first.
                SDToast.showToast(response.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailed(BaseEmallModel response) {
                super.onFailed(response);
                dismissProgressDialog();
            }
        });
    }

    protected void setAdapter() {
        adapter = new GoodPurchaseAdapter(listModel, getActivity());
        adapter.setItemClickCallback(new SDItemClickCallback<App_goods_itemModel>() {
            @Override
            public void onItemClick(int position, App_goods_itemModel app_goods_itemModel, View view) {
                String goodsId = app_goods_itemModel.getGoods_id();
                // Both ids go through Integer.parseInt, so they must be decimal integer strings or
                // the tap throws NumberFormatException.
                MallDetailActivity.gotoMallDetailActivity(getActivity(), Integer.parseInt(goodsId), Integer.parseInt(podcast_id));
            }
        });
        adapter.setOnAddTrolleyClickListener(this);
        lv_content.setAdapter(adapter);
    }

    private void requestData(final boolean isLoadMore) {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("podcastshop");
        // podcast_goods_list 带货商品
        emallRequestParams.setAction("podcast_goods_list");

        emallRequestParams.put("podcast_id", podcast_id);
        emallRequestParams.put("is_virtual", is_virtual);
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallGoodsActModel>() {
            @Override
            public void onSuccess(MallGoodsActModel response) {
                // The refresh indicator stops before the reply is read; onFailed stops it too.
                getPullToRefreshViewWrapper().stopRefreshing();
                MallGoodsActModel.MallGoodsModel mallGoodsModel = response.getData();
                List<App_goods_itemModel> datas = mallGoodsModel.getList();
                if (datas != null && datas.size() > 0) {
                    // A non-empty reply replaces the whole list. The field keeps the latest rows
                    // so that a later empty reply can tell whether anything is already shown.
                    listModel = datas;
                    adapter.updateData(datas);
                } else {
                    // An empty reply does not clear the adapter. With earlier rows present it
                    // keeps showing them; with none it shows the empty state.
                    if (listModel == null || listModel.size() == 0) {
                        getStateLayout().showEmpty();
                    } else {
                        getStateLayout().showContent();
                    }
                }
            }

            @Override
            public void onFailed(MallGoodsActModel response) {
                super.onFailed(response);
                getPullToRefreshViewWrapper().stopRefreshing();
            }
        });
    }

}
