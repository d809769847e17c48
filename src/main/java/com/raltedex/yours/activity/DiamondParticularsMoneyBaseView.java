/*
 * Abstract list page for one type of diamond record. It inflates a pull-to-refresh list, binds an
 * adapter that opens a bill detail on tap, and keeps the zero-based page counter that subclasses
 * send with each request. Pull-down resets the counter to 0 and reloads. Pull-up increments it and
 * asks requestData to append, and DiamondParticularsMoneyView steps it back when that load fails.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.DiamondParticularsListAdapter;
import com.raltedex.yours.model.PointModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 钻石明细
 */
public abstract class DiamondParticularsMoneyBaseView extends BaseAppView {
    protected DiamondParticularsListAdapter adapter;
    private List<PointModel> listModel = new ArrayList<>();
    /**
     * Zero-based index of the last requested page, shared with the subclass's request code.
     */
    protected int page;
    @ViewInject(R.id.lv_content)
    protected ListView lv_content;
    protected int has_next;
    protected String type;

    public DiamondParticularsMoneyBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DiamondParticularsMoneyBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiamondParticularsMoneyBaseView(Context context, String type) {
        super(context);
        // type is set before init, so setAdapter passes it to the adapter and the click handler
        // can read it.
        this.type = type;
        init();
    }

    protected void init() {
        setContentView(R.layout.ac_particulars_money);

        // Must follow setContentView, because setAdapter calls lv_content.setAdapter and needs the
        // injected list view.
        setAdapter();

        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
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

    protected void setAdapter() {
        adapter = new DiamondParticularsListAdapter(listModel, getActivity(),type);
        adapter.setItemClickCallback(new SDItemClickCallback<PointModel>() {
            @Override
            public void onItemClick(int position, PointModel item, View view) {
                Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                // Exchange records of type "7" are opened by their own id; all other types are
                // opened by their detail id.
                if (type.equals("7")){
                    intent.putExtra("diamond_id",item.getId());
                }else {
                    intent.putExtra("diamond_id",item.getDetail_id());
                }

                intent.putExtra("diamond_type",item.getType());
                getActivity().startActivity(intent);
            }
        });
        lv_content.setAdapter(adapter);
    }

    private void loadMoreViewer() {
        // Advances the counter before requesting, so the request asks for the next page.
        page++;
        requestData(true);
    }

    protected abstract void requestData(boolean isLoadMore);

    protected void onRefreshComplete() {
        // Stops the spinner only once the list view has been bound.
        if (lv_content != null) {
            getPullToRefreshViewWrapper().stopRefreshing();
        }
    }

}
