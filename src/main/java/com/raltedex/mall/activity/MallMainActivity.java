/*
 * Shows the mall home screen: a list whose header view holds the page-level content and whose rows
 * are recommended goods, loaded page by page with pull-to-refresh. requestData sends the current
 * region code and page number. On success it feeds the header and either replaces or appends the
 * recommended rows. Header pulls reset page to 1, and footer pulls advance it while the server
 * reports more. Tapping the country label fetches the region list and shows it in a dropdown
 * popup; choosing a region stores its code and name and, for a nonzero code, reloads from page 1.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.mall.adpter.MallMainRecommendAdapter;
import com.raltedex.mall.adpter.RegionAdapter;
import com.raltedex.mall.model.MallMainModel;
import com.raltedex.mall.model.MallRegionDataModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.yours.Utils.Util;

import java.util.List;

public class MallMainActivity extends BaseActivity
{

    private ListView lv_content;
    private MallMainRecommendAdapter recommendAdapter;
    /**
     * Recommended-goods page to request next. It starts at 1 and is reset to 1 on a header refresh
     * or a region change. A footer pull raises it, and it is lowered again when that load fails.
     */
    private int page = 1;
    private String rgName;
    /**
     * Region code sent with every home request; the header's showEpView gets true only when the
     * chosen code equals this initial 86.
     */
    private int rg_code = 86;
    /**
     * Last recommend_has_next_page value from the server; a value of 1 lets a footer pull load
     * another page. It stays 0 until a successful load sets it.
     */
    private int has_next_page;
    private EditText edit_search;
    private MallMainHeaderView mainHeaderView;
    private PopupWindow popupWindow;
    private ListView region_list;
    /**
     * Region list from the latest successful region request; the popup's item clicks index into it
     * by position.
     */
    private List<MallRegionDataModel.MallRegionModel.RegionModel> regionModels;
    private TextView tv_country;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_main);
        // The pull-to-refresh view is attached before initView registers the refresh callbacks on
        // the same wrapper.
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        initView();
        requestData(true);
    }

    private void initView()
    {
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_country.setOnClickListener(this);
        edit_search = (EditText) findViewById(R.id.edit_search);
        // Removing the key listener stops typing in the field, so a tap only opens
        // MallSearchActivity through onClick.
        edit_search.setKeyListener(null);
        edit_search.setOnClickListener(this);
        lv_content = (ListView) findViewById(R.id.lv_content);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        addHeaderView();
        // The adapter starts with no data; requestData fills it.
        recommendAdapter = new MallMainRecommendAdapter(null, this);
        lv_content.setAdapter(recommendAdapter);

        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
        {
            @Override
            public void onRefreshingFromHeader()
            {
                page = 1;
                requestData(true);
            }

            @Override
            public void onRefreshingFromFooter()
            {
                if (has_next_page == 1)
                {
                    // Incremented before the request; a failed append decrements it again in
                    // requestData.
                    page++;
                    requestData(false);
                } else
                {
                    // With no next page, the footer spinner is stopped and a toast says there is
                    // no more data.
                    getPullToRefreshViewWrapper().stopRefreshing();
                    SDToast.showToast("没有更多数据了");
                }
            }
        });
    }

    private void requestRegionData()
    {
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("common");
        params.setAction("getTradeRegionList");
        RequestManager.requestEmallApi(params, new EmallRequestCallback<MallRegionDataModel>()
        {
            @Override
            public void onSuccess(MallRegionDataModel response)
            {
                MallRegionDataModel.MallRegionModel mainDataModel = response.getData();
                // Replaced on every successful fetch. The popup is shown only when the list has
                // entries, so a null or empty list leaves the tap with no visible effect.
                regionModels = mainDataModel.getTrade_region_list();
                if (regionModels != null && regionModels.size() > 0)
                {
                    showRegionPopupWindow(tv_country);
                }
            }

            @Override
            public void onFailed(MallRegionDataModel response)
            {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_country:
                // The region list is requested again on every tap, not cached.
                requestRegionData();
                break;
            case R.id.edit_search:
                Intent intent = new Intent(this, MallSearchActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * The popup and its list are built on the first call only, at a fixed 150 x 130 dp. Later
     * calls reuse them; the adapter is set on every call so it matches the current region list.
     */
    private void showRegionPopupWindow(View v) {
        if (popupWindow == null) {
            View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.popu_mall_region, null);
            region_list= (ListView) view.findViewById(R.id.lv_time);
            popupWindow = new PopupWindow(view,
                    Util.dp2px(this,150),Util.dp2px(this,130));
        }
        // A new adapter per call binds the list held in regionModels at this moment.
        RegionAdapter regionAdapter = new RegionAdapter(this,regionModels);
        region_list.setAdapter(regionAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable works with setOutsideTouchable so that a touch outside dismisses
        // the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        // The offsets move the popup left by half the label width, then back right by 10 dp, and
        // up by 10 dp. For example, a 200 px label at density 2 gives x = -100 + 20 = -80 px and y
        // = -20 px.
        popupWindow.showAsDropDown(v, 0 - v.getWidth() / 2 + Util.dp2px(this,10), -Util.dp2px(this,10));
        // The listener is replaced on each show and reads regionModels at click time.
        region_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                rg_code=regionModels.get(position).getRg_code();

                // The header's EP view is shown only for the same code the screen starts with.
                if (rg_code==86)
                    mainHeaderView.showEpView(true);
                else
                    mainHeaderView.showEpView(false);
                rgName=regionModels.get(position).getName();
                tv_country.setText(rgName);

                // A zero code updates the label only, with no reload; any other code restarts
                // paging from page 1.
                if (rg_code != 0) {
                    page=1;
                    requestData(true);
                }


            }
        });
    }

    private void requestData(final boolean isRefresh)
    {
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("Index");
        params.setAction("index");
        // The request carries the region code, the recommended page number and a fixed size of 6
        // for the new-goods list.
        params.put("rg_code",rg_code);
        params.put("recommend_page_num", page);
        params.put("new_goods_size", 6);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<MallMainModel>()
        {
            @Override
            public void onSuccess(MallMainModel response)
            {
                MallMainModel.MallMainDataModel mainDataModel = response.getData();
                if (mainDataModel != null)
                {
                    has_next_page = mainDataModel.getRecommend_has_next_page();
                    // The header is rebound on every successful response, appended pages included.
                    mainHeaderView.setData(mainDataModel);
                    if (isRefresh)
                    {
                        // A refresh replaces the rows; a footer load appends the page to the
                        // existing rows.
                        recommendAdapter.updateData(mainDataModel.getRecommend_goods_list(), mainDataModel.getCurrency_name());
                    } else
                    {
                        recommendAdapter.appendData(mainDataModel.getRecommend_goods_list(), mainDataModel.getCurrency_name());
                    }
                }

                // The success path and both failure paths stop the refresh indicator so the pull
                // gesture ends.
                if (lv_content != null)
                {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
            }

            @Override
            public void onFailed(MallMainModel response)
            {
                super.onFailed(response);
                if (!isRefresh)
                {
                    // Undoes the increment from the footer pull so the next pull asks for the same
                    // page. For example, if page 3 fails, page returns to 2 and the next pull
                    // requests 3 again.
                    page--;
                }
                if (lv_content != null)
                {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                if (!isRefresh)
                {
                    page--;
                }
                if (lv_content != null)
                {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
            }
        });
    }

    private void addHeaderView()
    {
        // The header receives this activity both as context and as activity. It is built once and
        // kept in mainHeaderView for setData and showEpView.
        mainHeaderView = new MallMainHeaderView(this, this);
        lv_content.addHeaderView(mainHeaderView);
    }
}
