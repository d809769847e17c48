/*
 * Lists the user's addresses page by page from the mall API and lets the user pick one, add one or
 * edit one. MyAddressTask fetches a page into addressListsBeanList and hands it to the adapter.
 * The Page field names the page that responses must match. Refresh, onResume and any return from
 * the add or edit screen all reset Page to 1 and reload, while load-more raises it. A row tap,
 * unless the launch type is "setting", packs the chosen address into a SelectAddressEvent, posts
 * it and closes the screen.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.ChooseAddressAdapter;
import com.raltedex.mall.event.SelectAddressEvent;
import com.raltedex.mall.model.AddressModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;
import com.raltedex.yours.activity.international.LanguageUtils;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code shared by the add and edit screens; onActivityResult does not check it, so any
     * returning child screen reloads the first page.
     */
    public static int EDIADDRESS = 125;

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout nullAddaddressRl;
    private TextView nullAddaddressTv;
    private RelativeLayout listRl;
    private QLXListView listListLv;
    private TextView listAddaddressTv;
    private ChooseAddressAdapter chooseAddressAdapter;
    /**
     * Initial, empty list given to the adapter; once a page arrives the adapter is handed
     * addressListsBeanList instead.
     */
    private List<AddressModel.DataBean.AddressListsBean> addressListsBeans = new ArrayList<AddressModel.DataBean.AddressListsBean>();
    private String type;
    /**
     * Rows loaded so far: page 1 replaces it with the response's list, and later pages are
     * appended to it.
     */
    private List<AddressModel.DataBean.AddressListsBean> addressListsBeanList = new ArrayList<AddressModel.DataBean.AddressListsBean>();
    /**
     * One-based page that a response must match to be applied; a failed or offline page above 1
     * steps it back by one.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        // Decides whether row taps select an address; the value "setting" makes them do nothing.
        type = getIntent().getStringExtra("type");
        // initView starts the first request, and onResume, which follows onCreate, requests page 1
        // again.
        initView();
        initTitle();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.mall_address_shdz));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        // Title clicks are routed to onClick below, which calls the base handler before checking
        // the ids.
        mTitle.setOnClickListener(this);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        nullAddaddressRl = (RelativeLayout) findViewById(R.id.null_addaddress_rl);
        nullAddaddressTv = (TextView) findViewById(R.id.null_addaddress_tv);
        nullAddaddressTv.setOnClickListener(this);
        listRl = (RelativeLayout) findViewById(R.id.list_rl);
        listListLv = (QLXListView) findViewById(R.id.list_list_lv);
        listAddaddressTv = (TextView) findViewById(R.id.list_addaddress_tv);
        listAddaddressTv.setOnClickListener(this);

        // A cache colour hint of 0 is transparent, so the list background stays visible while
        // scrolling.
        listListLv.setCacheColorHint(0);
        listListLv.setXListViewListener(new QLXListView.IXListViewListener() {
            public void onRefresh() {
                Page = 1;
                MyAddressTask(Page);
            }

            public void onLoadMore() {
                Page++;
                MyAddressTask(Page);
            }
        });

        // Load-more stays off until a response reports has_next other than 0.
        LoadMore(false);
        // The onClick passed here is the field at the end of the class, used for the edit area
        // inside rows; it is initialised with the object, so it is already set when onCreate runs.
        chooseAddressAdapter = new ChooseAddressAdapter(this, addressListsBeans, onClick);
        listListLv.setAdapter(chooseAddressAdapter);
        listListLv.setOnItemClickListener(this);
        MyAddressTask(Page);
    }

    /**
     * 添加和编辑界面反馈
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after add or edit whatever the result code, so new or changed addresses appear.
        Page = 1;
        MyAddressTask(Page);
    }

    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        if (ViewId == R.id.iv_back) {
            finish();

        } else if (ViewId == R.id.null_addaddress_tv) {
            Intent intent = new Intent(ChooseAddressActivity.this, AddAddressActivity.class);
            intent.putExtra("type", "add");
            startActivityForResult(intent, EDIADDRESS);

        } else if (ViewId == R.id.list_addaddress_tv) {
            Intent intent = new Intent(ChooseAddressActivity.this, AddAddressActivity.class);
            intent.putExtra("type", "add");
            startActivityForResult(intent, EDIADDRESS);

        }
    }

    protected void onResume() {
        super.onResume();
        // Starting again from page 1 drops any further pages already loaded.
        Page = 1;
        MyAddressTask(Page);
    }

    /**
     * Fetches one page of at most 20 addresses. Without network a toast is shown, the indicators
     * stop and a raised page is stepped back; nothing is requested and the list stays as it is.
     */
    public void MyAddressTask(final int page) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            // Rolls back only the page this call raised. For example, a load-more from 2 to 3 that
            // finds no network sets Page back to 2, so the next pull asks for 3 again. If a
            // refresh has meanwhile reset Page to 1, it is left alone.
            if (page > 1 && page == Page) {
                Page = page - 1;
            }
            // Stops the refresh and load-more indicators even though nothing was fetched.
            notifyListView();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("User");
            emallRequestParams.setAction("address_list");

            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("page_size", "20");
            emallRequestParams.put("page", page);

            emallRequestParams.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));

            // The dialog is dismissed in both callbacks, before the stale-page check.
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<AddressModel>() {
                @Override
                public void onSuccess(AddressModel response) {
                    dismissProgressDialog();
                    // A response for a page other than the current one is out of date.
                    if (page != Page) {
                        return;
                    }

                    if (response.getData().getAddress_lists().size() > 0) {
                        nullAddaddressRl.setVisibility(View.GONE);
                        listListLv.setVisibility(View.VISIBLE);

                        List<AddressModel.DataBean.AddressListsBean> listBeans = response.getData().getAddress_lists();

                        // A has_next of 0 means there is no further page, so pull-to-load is
                        // switched off; any other value turns it on.
                        if (response.getData().getHas_next() == 0) {
                            LoadMore(false);
                        } else {
                            LoadMore(true);
                        }

                        if (Page == 1) {
                            // The old list object is emptied before the field is pointed at the
                            // response's list, which later pages then grow in place.
                            addressListsBeanList.clear();
                            addressListsBeanList = listBeans;

                            chooseAddressAdapter.setData(addressListsBeanList);
                        } else {
                            addressListsBeanList.addAll(listBeans);
                            chooseAddressAdapter.setData(addressListsBeanList);
                        }
                        notifyListView();
                    } else {
                        // An empty page 1 means there are no addresses at all, so the add-address
                        // placeholder shows; an empty later page only ends paging and keeps the
                        // loaded rows.
                        if (Page == 1) {
                            nullAddaddressRl.setVisibility(View.VISIBLE);
                            listListLv.setVisibility(View.GONE);
                        } else {
                            nullAddaddressRl.setVisibility(View.GONE);
                            listListLv.setVisibility(View.VISIBLE);
                        }
                        LoadMore(false);
                        notifyListView();
                    }
                }

                @Override
                public void onFailed(AddressModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Same rollback as the offline branch, so the failed page can be requested
                    // again.
                    if (page > 1 && page == Page) {
                        Page = page - 1;
                    }
                    notifyListView();

                }
            });
        }
    }


    /**
     * True lets the list pull to load more and shows the header's time view; false disables
     * loading and hides that view.
     */
    protected void LoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            listListLv.setPullLoadEnable(true, true);
            listListLv.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            listListLv.setPullLoadEnable(false, true);
            listListLv.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Called on every outcome so the pull indicators never stay running.
     */
    protected void notifyListView() {
        chooseAddressAdapter.notifyDataSetChanged();
        listListLv.stopRefresh();
        listListLv.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        // Only picking mode posts a selection; in "setting" mode row taps are ignored.
        if (!type.equals("setting")) {
            // The list position counts header views, so they are subtracted: with one header,
            // tapping the first address gives position 1 and adapter item 0.
            AddressModel.DataBean.AddressListsBean bean = (AddressModel.DataBean.AddressListsBean) chooseAddressAdapter.getItem(postion - listListLv.getHeaderViewsCount());
            SelectAddressEvent selectAddressEvent = new SelectAddressEvent();
            selectAddressEvent.address = bean.getInfo();
            selectAddressEvent.address_id = bean.getAddress_id();
            selectAddressEvent.consignee = bean.getConsignee();
            selectAddressEvent.district = bean.getDistrict();
            selectAddressEvent.mobile = bean.getMobile();
            // rg_code and rg_name carry the address's country code and country name.
            selectAddressEvent.rg_code = bean.getCountry();
            selectAddressEvent.rg_name = bean.getCountry_name();
            selectAddressEvent.is_default = bean.getIs_default();
            selectAddressEvent.type = bean.getType();
            SDEventManager.post(selectAddressEvent);
            // Closes right after posting, so the listener receives the address as this screen goes
            // away.
            finish();
        }
    }

    /**
     * Handler passed to the adapter. Only a tap on a row's edit_rl area acts: it reads the row's
     * address from the view tag and opens the edit screen with it.
     */
    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.edit_rl) {
                AddressModel.DataBean.AddressListsBean addressListsBean = (AddressModel.DataBean.AddressListsBean) v.getTag();

                Intent intent = new Intent(ChooseAddressActivity.this, EditAddressActivity.class);
                intent.putExtra(EditAddressActivity.ADDRESS, addressListsBean);
                startActivityForResult(intent, EDIADDRESS);
            }
        }
    };

}
