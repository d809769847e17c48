/*
 * A pager page that lists a yearly prize summary: a header view shows the loaded years and a
 * total, and the list below shows the month rows of one chosen year. requestData loads years by
 * type ("3" for the ticket list, "4" or "5" for the diamond list) into listHeaderModel and passes
 * them with the total to the header. On refresh it also shows the months of the first year. When
 * the header picks another year it calls onUpdateData with that year's index, and tapping a month
 * opens TicketPrizeDetailActivity for that month and type.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.PrizeListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.PrizeYearModel;
import com.raltedex.yours.model.PrizeYearModel.MonthModel;
import com.raltedex.yours.model.TicketListModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 门票明细彩票奖励
 *
 */
public class TicketPrizeView extends BaseAppView implements PrizeListHeaderView.IUpdateMonthData{
    @ViewInject(R.id.lv_content)
	private ListView lv_content;
	private PrizeListAdapter adapter;
	private int page;
	/**
	 * Null when the view is built through either XML constructor; requestData then matches no
	 * branch and sends no request.
	 */
	private String type;
	private PrizeListHeaderView mHeaderView;
    
    private List<MonthModel> listModel = new ArrayList<>();
    /**
     * Years from every loaded page, in order; the header's year index points into this list.
     */
    private List<PrizeYearModel> listHeaderModel = new ArrayList<>();
	/**
	 * Last total from an OK response, updated even when that response's year list is empty.
	 */
	private String total;

    public TicketPrizeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public TicketPrizeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();        
    }

    public TicketPrizeView(Context context, String type)
    {
        super(context);
        // Set before init so that the header view built in setAdapter receives the type.
        this.type = type;
        init();
    }
	
    private void init(){
        // Must run before setAdapter, which uses lv_content; that field is assigned only through
        // its ViewInject annotation.
        setContentView(R.layout.ac_ticket_prize);
		setAdapter();
		// Only header pulls are enabled, and the footer callback below does nothing.
		getPullToRefreshViewWrapper().setModePullFromHeader();
		getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
		{	
			@Override
			public void onRefreshingFromHeader()
			{
				page = 0;
				requestData(false);
			}
			
			@Override
			public void onRefreshingFromFooter()
			{
			}
		});
    }
	
    private void setAdapter(){
		mHeaderView = new PrizeListHeaderView(getActivity(), type);
		mHeaderView.setUpdateMonthDataListener(this);
		adapter = new PrizeListAdapter(listModel, getActivity());
		adapter.setItemClickCallback(new SDItemClickCallback<MonthModel>() {
			
			@Override
			public void onItemClick(int position, MonthModel item, View view) {
				Intent intent = new Intent(getActivity(), TicketPrizeDetailActivity.class);
				intent.putExtra("create_ym", item.getCreate_ym());
				intent.putExtra("type",type);
				getActivity().startActivity(intent);
			}
		});
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		lv_content.addHeaderView(mHeaderView);
		lv_content.setAdapter(adapter);
    }
	
	private void loadMoreViewer()
	{
		page++;
		requestData(true);
	}
	
	private void onRefreshComplete(){
		if (lv_content != null)
		{
			getPullToRefreshViewWrapper().stopRefreshing();
		}
	} 

	/**
	 * curPosition must be a valid index into listHeaderModel; the adapter's rows are replaced with
	 * that year's months.
	 */
	@Override
	public void onUpdateData(int curPosition) {
		adapter.updateData(listHeaderModel.get(curPosition).getMonth_list());
	}
	
	public void updata(int curPosition) {
		adapter.updateData(listHeaderModel.get(curPosition).getMonth_list());
	}
	
	public void requestData(boolean isLoadMore) {
		if ("3".equals(type)) {
			requestTicketPrize(isLoadMore);
		}else if ("4".equals(type)) {
			requestDiamondPrize(isLoadMore);
		}else if ("5".equals(type)) {
			requestDiamondPrize(isLoadMore);
		}
    }
	
	private void requestDiamondPrize(final boolean isLoadMore) {
		YoursCommonInterface.requestDimondParticularsList(UserModelDao.getUserId(),page,type ,new AppRequestCallback<TicketListModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					List<PrizeYearModel> listModel = actModel.getYear_list();
					total= actModel.getTicket_total();
					// An empty or missing year list leaves the header, the rows and the state
					// layout as they were, even on a refresh.
					if (listModel != null && listModel.size() != 0) {
						if (isLoadMore) {
							listHeaderModel.addAll(listModel);
							mHeaderView.setDatas(listHeaderModel,total);
						}else {
							// A refresh clears the collected years, refills them and then shows
							// the months of year 0. Load-more only appends years and leaves the
							// month rows unchanged.
							listHeaderModel.clear();
							listHeaderModel.addAll(listModel);
							mHeaderView.setDatas(listHeaderModel,total);
						    adapter.updateData(listHeaderModel.get(0).getMonth_list());
						}
						getStateLayout().showContent();
					}
					
				}
				
			}
			@Override
			protected void onFinish(SDResponse resp) {
				// Stops the pull spinner whether the request succeeded or failed.
				onRefreshComplete();
				super.onFinish(resp);
			}
		});
	}
	
	private void requestTicketPrize(final boolean isLoadMore) {
		YoursCommonInterface.requestTicketBillList(UserModelDao.getUserId(),page, type,new AppRequestCallback<TicketListModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					List<PrizeYearModel> listModel = actModel.getYear_list();
					total= actModel.getTicket_total();
					if (listModel != null && listModel.size() != 0) {
						if (isLoadMore) {
							listHeaderModel.addAll(listModel);
							mHeaderView.setDatas(listHeaderModel,total);
						}else {
							listHeaderModel.clear();
							listHeaderModel.addAll(listModel);
							mHeaderView.setDatas(listHeaderModel, total);
						    adapter.updateData(listHeaderModel.get(0).getMonth_list());
						}
						getStateLayout().showContent();
					}
					
				}
				
			}
			@Override
			protected void onFinish(SDResponse resp) {
				onRefreshComplete();
				super.onFinish(resp);
			}
		});
	}
	
	
}
