/*
 * Shows the pending items for a chosen trade region, lets the user select them, displays the
 * selected weight plus a tare, and submits the selection to build an order. On create, the region
 * list is fetched and the first region's code drives a list request; onResume and pull-to-refresh
 * also reload the list for the current rg_code. Selection state lives only in each bean's
 * is_selected flag inside listBeanList, which the click handlers, Total, the adapter and
 * submission all share. After every selection change Total recomputes the weight text, ischoose
 * and the select-all icon, and then the adapter is refreshed with the same list. Submission sends
 * every item's order_id and flag with rg_code, then opens the confirm screen with the server
 * response.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.CollectMainAdapter;
import com.raltedex.mall.adpter.RegionAdapter;
import com.raltedex.mall.model.CollectMainModel;
import com.raltedex.mall.model.CollectSubOderModel;
import com.raltedex.mall.model.MallRegionDataModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.QLXListView;
import com.raltedex.yours.Utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectMainActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView ivBack;
    private RelativeLayout ccsu;
    private LinearLayout collectListLy;
    private QLXListView collectLvst;
    private CollectMainAdapter collectMainAdapter;
    private TextView tvDeleteMultiple;
    private TextView tvTotalPriceText;
    private TextView tvTotalPrice;
    private TextView tvTitle;
    private TextView tvEdit;
    private TextView total_free_tv;
    private TextView tvSubmit;
    private TextView tvRegin;
    private CheckBox cbDeleteAll;
    private LinearLayout cbDeleteAll1;
    private ImageView choose_iv;
    private ListView region_list;
    private TextView mycashNolvTv;
    private TextView tv_regin;

    private RelativeLayout rlGoodsCartBottom;
    private RelativeLayout rlGoodsCartDeleteBottom;
    private RelativeLayout collectOderRl;
    private RelativeLayout collectNoListRl;
    private RelativeLayout collectOrginRl;
    private String rgName;
    private PopupWindow popupWindow;
    /**
     * Holds 86 until a region response or popup pick replaces it, and is sent with both the list
     * request and the submit request.
     */
    private int rg_code = 86;
    /**
     * Replaced as a whole by each region response; the popup adapter and its item click both index
     * into whichever list is current.
     */
    private List<MallRegionDataModel.MallRegionModel.RegionModel> regionModels = new ArrayList<>();
    /**
     * Holds the weight unit string from the list response, not a number; it is appended to
     * displayed totals and passed to the adapter.
     */
    private String weight;
    /**
     * Tare as a string from the list response, parsed with Double.valueOf in Total and added once
     * only when the selected weight is above zero.
     */
    private String ct_tare;
    /**
     * True only when the last Total found a selected weight sum above zero; the submit click
     * checks it before sending anything.
     */
    private boolean ischoose = false;

    /**
     * Receives the last array built by settlementGoodsCart.
     */
    List<Map<String, Object>> newscartArray = new ArrayList<>();
    /**
     * Replaced by the server list on each non-empty load and cleared on an empty one; beans are
     * changed in place when the user toggles selection.
     */
    List<CollectMainModel.DataBean.ListBean> listBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before requestInitialRegion runs, because its callback writes tv_regin
        // and calls requestData, which touches the list and bottom bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectetransporte);
        initTitle();
        initView();
        requestInitialRegion();
    }

    private void initTitle() {

        // The shared title bar is hidden; the layout's own iv_back view handles going back
        // instead.
        isShowTitle(false);
        mTitle.setVisibility(View.GONE);
        mTitle.setMiddleTextTop(getString(R.string.mall_oder_wddd));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
        mTitle.setmListener(this);

    }

    public void initView() {
        ccsu = findViewById(R.id.ccsu);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tv_regin = findViewById(R.id.tv_regin);
        total_free_tv = findViewById(R.id.total_free_tv);
        collectOrginRl = findViewById(R.id.collect_orgin_rl);
        collectOrginRl.setOnClickListener(this);
        collectOderRl = findViewById(R.id.collect_oder_rl);
        collectOderRl.setOnClickListener(this);
        collectLvst = findViewById(R.id.collect_lvst);
        collectLvst.setCacheColorHint(0);
        collectLvst.setPullLoadEnable(false, true);
        collectLvst.getmHeaderTimeView().setVisibility(View.GONE);
        // Pull-to-refresh reloads the whole list for the current rg_code; onLoadMore does nothing
        // because requestData asks for everything in one page of size 1000000.
        collectLvst.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        collectMainAdapter = new CollectMainAdapter(this, this);
        collectLvst.setAdapter(collectMainAdapter);
        rlGoodsCartBottom = (RelativeLayout) findViewById(R.id.rl_goods_cart_bottom);
        cbDeleteAll1 = (LinearLayout) findViewById(R.id.cb_delete_all1);
        cbDeleteAll1.setOnClickListener(this);
        choose_iv = findViewById(R.id.choose_iv);
        choose_iv.setOnClickListener(this);
        tvTotalPriceText = (TextView) findViewById(R.id.tv_total_price_text);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        rlGoodsCartDeleteBottom = (RelativeLayout) findViewById(R.id.rl_goods_cart_delete_bottom);
        cbDeleteAll = (CheckBox) findViewById(R.id.cb_delete_all);
        tvDeleteMultiple = (TextView) findViewById(R.id.tv_delete_multiple);
        collectNoListRl = (RelativeLayout) findViewById(R.id.collect_no_list_rl);
        mycashNolvTv = findViewById(R.id.mycash_nolv_tv);
        collectListLy = findViewById(R.id.collect_list_ly);
        tvRegin = findViewById(R.id.tv_regin);
    }


    //刷新列表并结束下拉/加载状态
    protected void setNoShoppingnotifyListView() {
        collectMainAdapter.notifyDataSetChanged();
        collectLvst.stopRefresh();
        collectLvst.stopLoadMore();
    }

    /**
     * Uses the ct_country_list action; a non-empty answer selects its first region, shows the name
     * and loads that region's list. On an empty or null list, rg_code stays 86. onResume runs
     * right after onCreate, so a list request with the default code normally goes out before this
     * callback replaces it and requests again.
     */
    private void requestInitialRegion() {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("common");
        emallRequestParams.setAction("ct_country_list");

        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallRegionDataModel>() {
            @Override
            public void onSuccess(MallRegionDataModel response) {
                MallRegionDataModel.MallRegionModel mainDataModel = response.getData();
                regionModels = mainDataModel.getTrade_region_list();
                if (regionModels != null && regionModels.size() > 0) {
                    rg_code = regionModels.get(0).getRg_code();
                    rgName = regionModels.get(0).getName();
                    tv_regin.setText(rgName);
                    requestData();
                }
            }

            @Override
            public void onFailed(MallRegionDataModel response) {
                super.onFailed(response);
            }
        });
    }


    /**
     * Fetched fresh on every tap of the region row, via the getTradeRegionList action, overwriting
     * regionModels; the popup opens only when the new list is non-empty.
     */
    private void requestRegionData() {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("common");
        emallRequestParams.setAction("getTradeRegionList");

        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallRegionDataModel>() {
            @Override
            public void onSuccess(MallRegionDataModel response) {
                MallRegionDataModel.MallRegionModel mainDataModel = response.getData();
                regionModels = mainDataModel.getTrade_region_list();
                if (regionModels != null && regionModels.size() > 0) {
                    showRegionPopupWindow(collectOrginRl);
                }
            }

            @Override
            public void onFailed(MallRegionDataModel response) {
                super.onFailed(response);
            }
        });
    }

    /**
     * 选择地区
     *
     * @param v
     */
    private void showRegionPopupWindow(View v) {
        // The popup is built on the first show only, and later shows reuse it; the adapter is set
        // on every show so it matches the current region list.
        if (popupWindow == null) {
            LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tm_view = inflate.inflate(R.layout.popu_mall_region, null);
            region_list = tm_view.findViewById(R.id.lv_time);
            // Fixed size of 180 by 260 dp, converted to pixels for the current density.
            popupWindow = new PopupWindow(tm_view, Util.dp2px(this, 180), Util.dp2px(this, 260));
        }
        RegionAdapter regionAdapter = new RegionAdapter(this, regionModels, "2");
        region_list.setAdapter(regionAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With the older PopupWindow behaviour, outside touches only dismiss the popup when a
        // background drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The x offset moves the popup left by half the anchor width and back right by 10 dp; the
        // y offset lifts it 10 dp over the anchor. Example: a 400 px anchor at 3x density gives 0
        // - 200 + 30 = -170 px.
        popupWindow.showAsDropDown(v, 0-v.getWidth()/2+ Util.dp2px(this, 10), -Util.dp2px(this,10));

        // The listener is set again on every show, so clicks index into the regionModels list that
        // was current when the popup opened.
        region_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                rg_code = regionModels.get(position).getRg_code();
                rgName = regionModels.get(position).getName();
                tv_regin.setText(rgName);
                // A region with code 0 is shown by name, but the list is not reloaded and the old
                // totals stay on screen.
                if (rg_code != 0) {
                    // Totals are blanked first so the previous region's sum is not shown while the
                    // new list loads.
                    tvTotalPrice.setText("");
                    total_free_tv.setText("");
                    requestData();
                }

            }
        });
    }


    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the confirm screen, so local
        // selections are replaced by whatever the server now reports.
        requestData();
        super.onResume();
    }

    private void requestData() {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Order");
        emallRequestParams.setAction("wait_ct_list");
        emallRequestParams.put("rg_code", rg_code);
        // A page size of 1000000 asks for every pending item in one response.
        emallRequestParams.put("page_size", 1000000);

        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<CollectMainModel>() {
            @Override
            public void onSuccess(CollectMainModel response) {
                CollectMainModel.DataBean collectMainModel = response.getData();
                // The refresh indicator is stopped on both success and failure.
                collectLvst.stopRefresh();

                // A null data block leaves the whole screen unchanged.
                if (collectMainModel != null) {
                    setNoShoppingnotifyListView();
                    // When the new list is empty, listBeanList stays cleared, so select-all and
                    // row toggles then work on an empty list.
                    listBeanList.clear();
                    if (collectMainModel.getList() != null && collectMainModel.getList().size() > 0) {
                        // The submit listener is attached again here because the empty branch
                        // removes it.
                        tvSubmit.setOnClickListener(CollectMainActivity.this);
                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.mall_gradient_background));
                        listBeanList = collectMainModel.getList();
                        weight = collectMainModel.getCt_weight_unit();
                        ct_tare = collectMainModel.getCt_tare();
                        collectLvst.setVisibility(View.VISIBLE);
                        collectNoListRl.setVisibility(View.GONE);
                        rlGoodsCartBottom.setVisibility(View.VISIBLE);
                        tvTotalPrice.setVisibility(View.VISIBLE);
                        total_free_tv.setVisibility(View.VISIBLE);
                        cbDeleteAll1.setVisibility(View.VISIBLE);
                        tvTotalPriceText.setVisibility(View.VISIBLE);
                        // Must come after weight and ct_tare are set, since Total parses ct_tare
                        // and appends the unit.
                        Total(listBeanList);
                        collectMainAdapter.setData(collectMainModel.getList(), collectMainModel.getCt_weight_unit());
                    } else {
                        cbDeleteAll1.setVisibility(View.INVISIBLE);
                        tvTotalPriceText.setVisibility(View.GONE);
                        tvTotalPrice.setVisibility(View.INVISIBLE);
                        total_free_tv.setVisibility(View.INVISIBLE);
                        tvSubmit.setOnClickListener(null);
                        tvSubmit.setBackground(getResources().getDrawable(R.drawable.collect_gary_selsect));
                        collectLvst.setVisibility(View.GONE);
                        collectNoListRl.setVisibility(View.VISIBLE);
                        rlGoodsCartBottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(CollectMainModel response) {
                super.onFailed(response);
                collectLvst.stopRefresh();
            }
        });
    }


    private boolean isChecked = false;

    /**
     * Keeps one decimal digit, e.g. 3.14 becomes "3.1" and 12 becomes "12.0".
     */
    public String changeNumberTwo(double s) {
        DecimalFormat myformat = new DecimalFormat("0.0");
        return myformat.format(s);
    }

    /**
     * Sums the parsed weight of the selected beans and adds the tare once if the sum is above
     * zero. Example: selected weights "1.2" and "0.5" with tare "0.3" give 2.0, shown as "2.0"
     * plus the unit. With nothing selected it shows "0.0" without tare and clears ischoose.
     * Selected items whose weights add up to 0 also clear ischoose. A non-numeric weight or tare
     * makes Double.valueOf throw NumberFormatException.
     */
    public void Total(List<CollectMainModel.DataBean.ListBean> listBeanList) {
        int selectedCount = 0;
        Double totalweight = 0.0;
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getIs_selected() == 1) {
                totalweight += Double.valueOf(listBeanList.get(i).getWeight());
                selectedCount++;
            }
        }
        if (totalweight > 0.0) {
            totalweight = totalweight + Double.valueOf(ct_tare);
            ischoose = true;
        } else {
            ischoose = false;
        }
        tvTotalPrice.setText(changeNumberTwo(totalweight) + weight);
        // The tare line is written on every call, whether or not anything is selected.
        total_free_tv.setText(getString(R.string.collecte_main_han) + ct_tare + weight + getString(R.string.collecte_main_totoal));
        if (selectedCount != 0) {
            // The select-all icon turns on only when every item is selected; an empty list or a
            // partial selection shows it off.
            if (selectedCount == listBeanList.size()) {
                isChecked = true;
                choose_iv.setBackground(getResources().getDrawable(R.drawable.collect_choose_up));
            } else {
                isChecked = false;
                choose_iv.setBackground(getResources().getDrawable(R.drawable.unselected));
            }
        } else {
            isChecked = false;
            choose_iv.setBackground(getResources().getDrawable(R.drawable.unselected));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        if (ViewId == R.id.iv_back) {
            finish();
        } else if (ViewId == R.id.collect_orgin_rl) {
            requestRegionData();
        } else if (ViewId == R.id.collect_oder_rl) {
            Intent intent = new Intent(this, CollectOderManActivity.class);
            startActivity(intent);

        } else if (ViewId == R.id.tv_submit) {
            // Relies on ischoose from the most recent Total, so a selection with zero total weight
            // is refused with a toast.
            if (ischoose) {
                settlementGoodsCart();
            } else {
                Toast.makeText(this, getString(R.string.collecte_main_oder), Toast.LENGTH_LONG).show();
            }
        } else if (ViewId == R.id.cb_delete_all1 || ViewId == R.id.choose_iv) {
            // Toggles based on isChecked as Total last set it: if every item is selected, all are
            // cleared, otherwise all are selected.
            if (!isChecked) {
                for (int i = 0; i < listBeanList.size(); i++) {
                    listBeanList.get(i).setIs_selected(1);
                }
                Total(listBeanList);
                collectMainAdapter.setData(listBeanList, weight);
                isChecked = true;
                choose_iv.setBackground(getResources().getDrawable(R.drawable.collect_choose_up));
            } else {
                for (int i = 0; i < listBeanList.size(); i++) {
                    listBeanList.get(i).setIs_selected(0);
                }
                Total(listBeanList);
                collectMainAdapter.setData(listBeanList, weight);
                isChecked = false;
                choose_iv.setBackground(getResources().getDrawable(R.drawable.unselected));
            }
        } else if (ViewId == R.id.choose_ly) {
            // The row view's tag must be an Integer holding its position in listBeanList; the cast
            // unboxes it, and a missing tag would throw.
            int postion = (int) v.getTag();
            if (listBeanList.get(postion).getIs_selected() == 1) {
                listBeanList.get(postion).setIs_selected(0);
            } else {
                listBeanList.get(postion).setIs_selected(1);
            }
            Total(listBeanList);

            collectMainAdapter.setData(listBeanList, weight);
        }
    }

    /**
     * 批量提交
     */
    private void settlementGoodsCart() {
        // Requires a bound email or mobile number; if neither is present, only a toast is shown
        // and nothing is sent.
        String content = getResources().getString(R.string.bind_email_text);
        if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
            SDToast.showToast(content);
        } else {
            List<Map<String, Object>> cartArray = new ArrayList<>();
            // Every item is sent, selected or not, with its is_selected flag, so the server sees
            // the full selection state for rg_code.
            for (int i = 0; i < listBeanList.size(); i++) {
                Map<String, Object> cartItem = new HashMap<>();
                cartItem.put("order_id", listBeanList.get(i).getOrder_id());
                cartItem.put("is_selected", listBeanList.get(i).getIs_selected());
                cartArray.add(cartItem);
            }
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("ct_cart2");
            newscartArray = cartArray;
            emallRequestParams.put("order_list", cartArray);
            emallRequestParams.put("rg_code", rg_code);
            // The progress dialog is dismissed on both success and failure.
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<CollectSubOderModel>() {
                @Override
                public void onSuccess(CollectSubOderModel response) {
                    dismissProgressDialog();
                    // The confirm screen gets the raw response, rg_code as a string and the same
                    // listBeanList reference.
                    CollectConfirmOderActyvity.start(CollectMainActivity.this, response, String.valueOf(rg_code), listBeanList);
                }

                @Override
                public void onFailed(CollectSubOderModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.cb_delete_all1) {
            if (isChecked) {
                for (int i = 0; i < listBeanList.size(); i++) {
                    listBeanList.get(i).setIs_selected(1);
                }
                Total(listBeanList);
                collectMainAdapter.setData(listBeanList, weight);
            } else {
                for (int i = 0; i < listBeanList.size(); i++) {
                    listBeanList.get(i).setIs_selected(0);
                }
                Total(listBeanList);
                collectMainAdapter.setData(listBeanList, weight);
            }
        }

    }

}
