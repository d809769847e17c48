/*
 * Loads one ledger's bills page by page from the server and shows them in a pull-to-refresh list.
 * Every load goes through getBillListTask, which reads the shared page, type and filter fields,
 * posts them as one JSON form field and gets the answer in onSuccess or onFailure. page is raised
 * before a load-more request and reset to 1 for refresh and filtering; each failure path calls
 * stepBackPage so the number matches the last page shown. Subclasses pick the request and the
 * detail screen by overriding two methods.
 */
package com.raltedex.pptoken.ativity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;
import com.raltedex.pptoken.Adapter.ScanBillAdapter;
import com.raltedex.pptoken.DialogUtil.PopWindosUtil;
import com.raltedex.pptoken.Model.BillTypeModel;
import com.raltedex.pptoken.Model.InterBillModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bill list of one ledger of the wallet. NAME is the title, TYPE the ledger ("1", "2" or "3")
 * sent as "type" with each page. A tapped bill opens its detail screen with its id under BILLID.
 * Pulling down reloads page 1; loading more asks for the next page until one comes back empty.
 * The filter button opens the bill filter (PopWindosUtil): its type and time range are sent with
 * each page from then on.
 */
public class PublicBillActivity extends BaseActivity implements View.OnClickListener {
    public static String NAME = "name";
    public static String TYPE = "type";

    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private QLXListView billLv;
    private ScanBillAdapter scanBillAdapter;
    private List<InterBillModel.DataBean> billList = new ArrayList<>();

    /**
     * Read once in onCreate and sent unchanged with every page; null if the extra was missing.
     */
    private String type;
    /**
     * 1-based number of the page to load next or last loaded; onLoadMore raises it before asking,
     * so a failed request must undo the raise.
     */
    private int page = 1;

    /**
     * The filter's choice: a bill type ("" or null for all) and a time range ("" for none).
     */
    private String select;
    /**
     * Both times are sent with every request, as empty strings until the filter sets them.
     */
    private String startTime = "";
    private String endTime = "";
    private List<BillTypeModel> billTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_public_bill_activity);
        isShowTitle(false);
        type = getIntent().getStringExtra(TYPE);
        initView();
        getBillListTask();
    }

    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        publicTitleTv.setText(getIntent().getStringExtra(NAME));
        findViewById(R.id.public_bill_filter_tv).setOnClickListener(this);

        billLv = (QLXListView) findViewById(R.id.pptoken_bill_lv);
        scanBillAdapter = new ScanBillAdapter(this, billList);
        billLv.setAdapter(scanBillAdapter);
        // Load more starts off and is turned on only when a page comes back with rows.
        billLv.setPullLoadEnable(false, true);
        billLv.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getBillListTask();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if it fails, stepBackPage lowers it again, so the
                // next pull asks for the same page.
                page++;
                getBillListTask();
            }
        });
        billLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions count the list's own header first
                int index = position - billLv.getHeaderViewsCount();
                // Taps on the header, or on a footer past the last row, give an index outside
                // billList and are ignored.
                if (index < 0 || index >= billList.size()) {
                    return;
                }
                // getDetailActivity lets a subclass open its own detail screen with the same
                // BILLID extra.
                Intent intent = new Intent(PublicBillActivity.this, getDetailActivity());
                intent.putExtra(PublicBillDeatilActivity.BILLID, billList.get(index).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The request that lists the bills, after the wallet's address.
     */
    protected int getBillListUrlRes() {
        return R.string.integralBill;
    }

    /**
     * The screen that shows one bill.
     */
    protected Class<?> getDetailActivity() {
        return PublicBillDeatilActivity.class;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.public_bill_filter_tv) {
            showFilter(view);
        } else {
            finish();
        }
    }

    /**
     * Opens the bill filter; its search reloads the list from page 1 with the choice.
     */
    private void showFilter(View anchor) {
        if (billTypes == null) {
            billTypes = new ArrayList<>();
            String[] names = getResources().getStringArray(R.array.pptoken_bill_type_names);
            String[] types = getResources().getStringArray(R.array.pptoken_bill_types);
            // Names and types are paired by index; the loop runs over names, so the types array
            // needs at least as many entries.
            for (int i = 0; i < names.length; i++) {
                BillTypeModel billType = new BillTypeModel();
                billType.setName(names[i]);
                billType.setType(types[i]);
                billTypes.add(billType);
            }
        }
        PopWindosUtil popWindosUtil = new PopWindosUtil(this);
        popWindosUtil.setSelectBackOnclic(new PopWindosUtil.selectBackOnclic() {
            @Override
            public void selectBack(String select, String start_time, String end_time) {
                PublicBillActivity.this.select = select;
                startTime = start_time;
                endTime = end_time;
                // Back to page 1, so the filtered result replaces the list instead of being
                // appended to it.
                page = 1;
                getBillListTask();
            }
        });
        popWindosUtil.createSelectMenuWindow(this, null, null, billTypes).showAsDropDown(anchor);
    }

    public void getBillListTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            // Undo the page raise from onLoadMore and end both list states, since this call
            // doesn't know whether a refresh or a load more started it.
            stepBackPage();
            billLv.stopRefresh();
            billLv.stopLoadMore();
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
        jsonObject.put("type", type);
        jsonObject.put("page", page);
        // With no type chosen, "select" is left out of the request entirely, while the two times
        // are always sent, empty or not.
        if (!TextUtils.isEmpty(select)) {
            jsonObject.put("select", select);
        }
        jsonObject.put("start_time", startTime);
        jsonObject.put("end_time", endTime);
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        // The whole JSON goes as a single form field named data, along with the shared headers.
        mape.put("data", jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(getBillListUrlRes()), requestEntity, this);
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        super.onSuccess(responseEntity);
        // Both states are ended because a reply doesn't say whether it answers a refresh or a load
        // more.
        billLv.stopRefresh();
        billLv.stopLoadMore();
        // The rows are read only from HTTP 200 with "sign" 1; the server's "msg" is shown otherwise.
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                List<InterBillModel.DataBean> rows = JSON.parseArray(jsonObject.getString("data"), InterBillModel.DataBean.class);
                // Page 1 replaces the list and later pages append: after a refresh the old rows
                // are dropped, while page 3 adds to the rows of pages 1 and 2.
                if (page == 1) {
                    billList.clear();
                }
                if (rows != null) {
                    billList.addAll(rows);
                }
                // an empty page ends loading more
                billLv.setPullLoadEnable(rows != null && !rows.isEmpty(), true);
                scanBillAdapter.setData(billList);
            } else {
                // The server refused the page, so the page raise is undone and its message is
                // shown.
                stepBackPage();
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            stepBackPage();
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        stepBackPage();
        billLv.stopRefresh();
        billLv.stopLoadMore();
        ToastUtil.show(getString(R.string.networkError));
    }

    /**
     * Lowers page by one but never below 1: 3 becomes 2 and 1 stays 1, so a failed refresh still
     * reloads page 1 next time.
     */
    private void stepBackPage() {
        if (page > 1) {
            page--;
        }
    }
}
