/*
 * Shows a paged list of past exchange records for the kind given by the "type" intent extra,
 * loaded through pull-to-refresh. Pulling the header reloads page 0 and replaces the list; pulling
 * the footer requests the next page and appends it. Tapping a record posts its email as an
 * ExchangeEmail event when type is 1, or as an ExchangeAccount event when type is 2, then closes
 * the screen. The page counter is rolled back when a load-more request does not come back ok.
 */
package com.raltedex.yours.activity;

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
import com.raltedex.yours.adapter.ExchangeWBCHistoryListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.ExchangeAccount;
import com.raltedex.yours.event.ExchangeEmail;
import com.raltedex.yours.model.ExchangeWBCHistoryModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class ExchangeWBCHistoryActivity extends BaseTitleActivity
{

    private ExchangeWBCHistoryListAdapter adapter;
    private List<ExchangeWBCHistoryModel.HistoryModel> listModel = new ArrayList<ExchangeWBCHistoryModel.HistoryModel>();
    private ListView lv_content;
    /**
     * Zero-based page index, advanced before a load-more request and restored if that request
     * fails.
     */
    private int page = 0;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_particulars_money);
        // With no extra the type is 0, so a tap posts no event but still closes the screen.
        type = getIntent().getIntExtra("type",0);
        initTitle();
        initView();
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.ewh_recently_exchange));
    }

    private void initView()
    {
        setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        lv_content = (ListView) findViewById(R.id.lv_content);
        adapter = new ExchangeWBCHistoryListAdapter(listModel,this);
        adapter.setItemClickCallback(new SDItemClickCallback<ExchangeWBCHistoryModel.HistoryModel>(){
            @Override
            public void onItemClick(int position, ExchangeWBCHistoryModel.HistoryModel historyModel, View view)
            {
                if(type==1){
                    ExchangeEmail event = new ExchangeEmail();
                    event.email = historyModel.getEmail();
                    SDEventManager.post(event);
                }else if(type == 2){
                    ExchangeAccount event = new ExchangeAccount();
                    event.account = historyModel.getEmail();
                    SDEventManager.post(event);
                }
                finish();
            }
        });
        lv_content.setAdapter(adapter);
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
        // First load runs after the refresh callbacks are set, so later pulls use the same path.
        refreshViewer();

    }

    private void refreshViewer()
    {
        page = 0;
        requestData(false);
    }

    private void loadMoreViewer()
    {
        page += 1;
        requestData(true);
    }

    private void requestData(final boolean isLoadMore)
    {
        // Remembers which page this request asked for, so onFinish can tell whether a newer
        // refresh has changed page since.
        final int requestPage = page;
        YoursCommonInterface.requestTransferToWBCHistory(UserModelDao.getUserId(),page,type,new AppRequestCallback<ExchangeWBCHistoryModel>(){
            // Set only when the server replies ok; an ok reply with an empty list still counts as
            // loaded.
            private boolean loaded = false;

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if(actModel.isOk()){
                    loaded = true;
                    List<ExchangeWBCHistoryModel.HistoryModel> listModel = actModel.getRecord_list();
                    // An empty page 0 shows the empty state, while an empty later page keeps the
                    // rows already shown.
                    if(listModel!=null&&listModel.size()!=0){
                        if(isLoadMore){
                            adapter.appendData(listModel);
                        }else{
                            adapter.updateData(listModel);
                        }
                        getStateLayout().showContent();
                    }else{
                        if (page == 0){
                            getStateLayout().showEmpty();
                        }else {
                            getStateLayout().showContent();
                        }
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                // Runs on success and on failure, so the pull indicator always stops.
                getPullToRefreshViewWrapper().stopRefreshing();
                // E.g. page 2 is requested and fails: page goes back to 1, so the next footer pull
                // asks for page 2 again. If a header refresh reset page to 0 meanwhile, page no
                // longer equals requestPage and is left alone.
                if (isLoadMore && !loaded && page == requestPage)
                {
                    page = requestPage - 1;
                }
                super.onFinish(resp);
            }
        });
    }
}
