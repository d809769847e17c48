/*
 * Abstract bill sub-list view; subclasses supply requestData. Each constructor calls init, which
 * inflates the layout, builds the adapter through the overridable setAdapter, and wires pull-down
 * (page reset to 0, replace) and pull-up (page incremented before the request, append). Subclasses
 * feed results to the adapter directly or through fillData, and call onRefreshComplete to stop the
 * indicator. Row taps open BillDetailActivity with the row's id and type.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.ParticularsListAdapter;
import com.raltedex.yours.model.PointModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 通用账单列表的子列表view
 */
public abstract class ParticularsMoneyListBaseView extends BaseAppView {
    @ViewInject(R.id.lv_content)
    protected ListView lv_content;
    protected ParticularsListAdapter adapter;
    /**
     * 当前数据类型
     */
    protected String type;
    protected int page;
    /**
     * Holds the flag most recently passed to fillData.
     */
    protected int has_next;
    /**
     * Backing list shared with the adapter; fillData clears and refills it.
     */
    private List<PointModel> listModel = new ArrayList<>();

    public ParticularsMoneyListBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The two AttributeSet constructors leave type null, so the adapter is built without a
        // type.
        init();
    }

    public ParticularsMoneyListBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParticularsMoneyListBaseView(Context context, String type) {
        super(context);
        // type is assigned before init so setAdapter passes it to the adapter.
        this.type = type;
        init();
    }

    protected void init() {
        setContentView(R.layout.ac_particulars_money);
        // Runs after setContentView because it sets the adapter on lv_content from the inflated
        // layout.
        setAdapter();
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(
                new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
                    @Override
                    public void onRefreshingFromHeader() {
                        page = 0;
                        requestData(false);
                    }

                    @Override
                    public void onRefreshingFromFooter() {
                        loadMoreViewer();
                    }
                });
    }

    /**
     * 初始化adapter
     */
    protected void setAdapter() {
        // type is captured once here; changing the field later does not reach this adapter.
        adapter = new ParticularsListAdapter(listModel, getActivity(), type);
        adapter.setItemClickCallback(new SDItemClickCallback<PointModel>() {
            @Override
            public void onItemClick(int position, PointModel item, View view) {
                Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("type", item.getType());
                getActivity().startActivity(intent);
            }
        });
        // The pull-down callback in init resets page to 0 before requestData(false).
        lv_content.setAdapter(adapter);
    }

    private void loadMoreViewer() {
        // page is raised before the request is sent, so a subclass must lower it again if the load
        // fails.
        page++;
        requestData(true);
    }

    protected void onRefreshComplete() {
        // Stops the refresh only when the list view exists.
        if (lv_content != null) {
            getPullToRefreshViewWrapper().stopRefreshing();
        }
    }

    /**
     * 请求数据的方法，子类实现
     */
    protected abstract void requestData(boolean isLoadMore);

    /**
     * 数据展示
     */
    protected void fillData(final int has_next, List<PointModel> listModels, boolean isLoadMore) {
        // Clearing, trimming and the adapter update run under this view's monitor.
        this.has_next = has_next;
        synchronized (this) {
            // A refresh empties the backing list, so the trim below then applies to the new batch.
            if (!isLoadMore) {
                listModel.clear();
            }
            // While the backing list is empty, leading items are dropped from the incoming batch,
            // which is changed in place: 5 items leave 2, 3 leave 0, 2 leave 0, 1 leaves 0, and 0
            // stay 0.
            if (listModel.isEmpty()) {
                if (listModels.size() > 2) {
                    listModels.remove(0);
                    listModels.remove(0);
                    listModels.remove(0);
                } else {
                    if (listModels.size() == 1) {
                        listModels.remove(0);
                    }
                    if (listModels.size() == 2) {
                        listModels.remove(0);
                        listModels.remove(0);
                    }
                }
            }
            // Hands the backing list, the trimmed batch, the adapter and the load-more flag to the
            // shared helper.
            SDViewUtil.updateAdapterByList(listModel, listModels, adapter, isLoadMore);
            getStateLayout().showContent();
        }
    }

}
