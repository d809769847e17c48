/*
 * Shows a confirmation screen for a set of collected orders and places the order. The caller
 * passes a CollectSubOderModel, the selected order list and a region code through start(), and
 * onCreate unpacks them. initData draws the model and stores the address and transport ids in
 * fields. Choosing a logistic option or an address sends a modify request, and the server's new
 * model is drawn again through initData. The buy button checks that region, address and transport
 * ids are all set, then sends the final order request. When that request returns status 1, the
 * payment screen opens.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.CollectConfirmOderAdpter;
import com.raltedex.mall.event.CollectSelectLogisticEvent;
import com.raltedex.mall.event.SelectAddressEvent;
import com.raltedex.mall.model.CollectMainModel;
import com.raltedex.mall.model.CollectSubOderModel;
import com.raltedex.mall.model.PayModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectConfirmOderActyvity extends BaseTitleActivity
{


    private RelativeLayout rlAddressInfo;
    private TextView tvConsigneeName;
    private TextView tvConsigneePhone;
    private TextView tvConsigneeTag;
    private TextView tvAddressDetail;
    private ImageView ivRightArrow;
    private RelativeLayout rlEmptyAddressInfo;
    private TextView tvAddAddress;
    private RelativeLayout chooseLogisticRl;
    private TextView chooseLogisticTv;
    private TextView chooseLogisticMoneyTv;
    private ListView jiyuanLy;
    private RelativeLayout rlGoodsCartBottom;
    private TextView tvBottomTotalPriceText;
    private TextView tvBottomTotalPrice;
    private TextView tvBuyNow;
    private View view;
    private CollectConfirmOderAdpter collectConfirmOderAdpter;
    private LinearLayout add_viwe;
    /**
     * Holds only the model read from the intent; responses from later requests go straight into
     * initData and never replace this field.
     */
    private CollectSubOderModel submitOrderModel;
    /**
     * Order entries whose order_id and is_selected values are sent as order_list with every
     * ct_cart2 request.
     */
    List<CollectMainModel.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Region code and type of the shown address, set by initData and passed to the logistic
     * chooser.
     */
    private String logictic_rg_code;
    private String type;
    /**
     * Storage id from the transport section, kept so the logistic chooser gets it.
     */
    private String global_purchase_storage_id;
    /**
     * Region code from the intent, sent with every request and checked first before buying.
     */
    private String rg_code;
    /**
     * Set by initData from a non-zero address id, or by an address event; buying stops while it is
     * empty.
     */
    private String address_id;
    /**
     * Chosen transport id as a string; it is null until initData sees a non-zero id or a logistic
     * event arrives.
     */
    private String container_transportation_id;
    /**
     * Transport id handed to the logistic chooser; it is an empty string when none is chosen.
     */
    private String logisticid = "";
    private View view1;
    private LinearLayout noDataLy;
    private TextView noDataTv;
    private RelativeLayout logisticFyLy;


    /**
     * The list goes in as the only element of a raw ArrayList, and onCreate reads element 0 back,
     * so both sides must keep this wrapping.
     */
    public static void start(Context context, CollectSubOderModel model, String rgcode, List<CollectMainModel.DataBean.ListBean> listBeans) {
        Intent intent = new Intent(context, CollectConfirmOderActyvity.class);
        // the whole list is wrapped as the single element of the extra
        ArrayList wrappedList = new ArrayList<>();
        wrappedList.add(listBeans);
        intent.putParcelableArrayListExtra("list", wrappedList);
        intent.putExtra("data", model);
        intent.putExtra("rg_code", rgcode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_confirm);
        // Needs the "data" and "list" extras that start() puts; the calls that follow use both
        // without null checks.
        submitOrderModel = getIntent().getParcelableExtra("data");
        Log.i("confirmoder", "submitOrderModel" + submitOrderModel.toString());
        listBeanList = (ArrayList) getIntent().getParcelableArrayListExtra("list").get(0);
        Log.i("confirmoder", "listBeanList" + listBeanList.toString());
        rg_code = getIntent().getStringExtra("rg_code");
        // initView must run before initData, because initData writes into the views and adapter
        // created there.
        initView();
        initData(submitOrderModel);
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.collect_main_qrdd));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        // The activity is the click listener for the title bar and every clickable row, and
        // onClick dispatches by view id.
        mTitle.setOnClickListener(this);
        rlAddressInfo = (RelativeLayout) findViewById(R.id.rl_address_info);
        rlAddressInfo.setOnClickListener(this);
        tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        tvConsigneeTag = (TextView) findViewById(R.id.tv_consignee_tag);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        ivRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        rlEmptyAddressInfo = (RelativeLayout) findViewById(R.id.rl_empty_address_info);
        rlEmptyAddressInfo.setOnClickListener(this);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        tvAddAddress.setOnClickListener(this);
        chooseLogisticRl = (RelativeLayout) findViewById(R.id.choose_logistic_rl);
        chooseLogisticRl.setOnClickListener(this);
        chooseLogisticTv = (TextView) findViewById(R.id.choose_logistic_tv);
        chooseLogisticMoneyTv = (TextView) findViewById(R.id.choose_logistic_money_tv);
        jiyuanLy = (ListView) findViewById(R.id.jiyuan_ly);
        rlGoodsCartBottom = (RelativeLayout) findViewById(R.id.rl_goods_cart_bottom);
        tvBottomTotalPriceText = (TextView) findViewById(R.id.tv_bottom_total_price_text);
        tvBottomTotalPrice = (TextView) findViewById(R.id.tv_bottom_total_price);
        tvBuyNow = (TextView) findViewById(R.id.tv_buy_now);
        noDataLy = (LinearLayout) findViewById(R.id.no_data_ly);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        logisticFyLy = (RelativeLayout) findViewById(R.id.logistic_fy_ly);
        // Order rows go through the adapter, and the price rows sit in add_viwe inside a footer
        // view added under the list.
        collectConfirmOderAdpter = new CollectConfirmOderAdpter(this);
        jiyuanLy.setAdapter(collectConfirmOderAdpter);
        view = LayoutInflater.from(this).inflate(R.layout.item_collect_confirm_oder_footview, null);
        add_viwe = (LinearLayout) view.findViewById(R.id.add_viwe);
        jiyuanLy.addFooterView(view);
    }

    /**
     * Runs once from onCreate and again after each successful modify request, so it redraws each
     * section from the given model. A section whose data is null or empty is skipped and keeps
     * what it showed before.
     */
    public void initData(CollectSubOderModel submitOrderModel) {
        tvBottomTotalPrice.setText(submitOrderModel.getData().getActual_amount());
        // With a null address nothing changes. With address id 0 the empty-address block is shown,
        // but address_id keeps any earlier value.
        if (submitOrderModel.getData().getAddress() != null) {
            if (submitOrderModel.getData().getAddress().getAddress_id() != 0) {
                rlAddressInfo.setVisibility(View.VISIBLE);
                rlEmptyAddressInfo.setVisibility(View.GONE);
                tvConsigneeName.setText(submitOrderModel.getData().getAddress().getConsignee());
                tvConsigneePhone.setText(submitOrderModel.getData().getAddress().getMobile());
                tvAddressDetail.setText(submitOrderModel.getData().getAddress().getRg_name() + submitOrderModel.getData().getAddress().getAddress());
                // is_default 1 shows the tag; INVISIBLE rather than GONE keeps the tag's space in
                // the layout.
                if (submitOrderModel.getData().getAddress().getIs_default() == 1) {
                    tvConsigneeTag.setVisibility(View.VISIBLE);
                } else {
                    tvConsigneeTag.setVisibility(View.INVISIBLE);
                }
                // These values come from the address model, so the logistic chooser and the buy
                // check use the address now shown.
                logictic_rg_code = String.valueOf(submitOrderModel.getData().getAddress().getRg_code());
                type = String.valueOf(submitOrderModel.getData().getAddress().getType());
                address_id = String.valueOf(submitOrderModel.getData().getAddress().getAddress_id());
            } else {
                rlAddressInfo.setVisibility(View.GONE);
                rlEmptyAddressInfo.setVisibility(View.VISIBLE);
            }

        }
        // Only sign 1 makes the buy button work; any other value removes its listener, greys it
        // and shows the first server message, so the message list must then have at least one
        // entry.
        if (submitOrderModel.getData().getSign() == 1) {
            noDataLy.setVisibility(View.GONE);
            tvBuyNow.setOnClickListener(this);
            tvBuyNow.setBackground(getResources().getDrawable(R.drawable.mall_gradient_background));
        } else {
            noDataLy.setVisibility(View.VISIBLE);
            tvBuyNow.setOnClickListener(null);
            tvBuyNow.setBackground(getResources().getDrawable(R.drawable.collect_gary_selsect));
            noDataTv.setText(submitOrderModel.getData().getMessage().get(0));
        }
        // A null or empty order list leaves the adapter's earlier data in place.
        if (submitOrderModel.getData().getOrder_list() != null && submitOrderModel.getData().getOrder_list().size() > 0) {
            collectConfirmOderAdpter.setData(submitOrderModel.getData().getOrder_list());
        }
        if (submitOrderModel.getData().getPrice_info() != null && submitOrderModel.getData().getPrice_info().size() > 0) {
            // Old price rows are removed first so repeated calls don't add to them; each
            // price_info entry then becomes one row with a name on the left and a value on the
            // right.
            add_viwe.removeAllViews();
            for (int i = 0; i < submitOrderModel.getData().getPrice_info().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_coolect_confirm_oder_footview_item, null);
                TextView item_left_tv = view.findViewById(R.id.item_left_tv);
                TextView item_right_tv = view.findViewById(R.id.item_right_tv);
                item_left_tv.setText(submitOrderModel.getData().getPrice_info().get(i).getItem_name());
                item_right_tv.setText(submitOrderModel.getData().getPrice_info().get(i).getItem_value());
                add_viwe.addView(view);
            }

        }
        // A null transport section leaves logisticid and container_transportation_id unchanged.
        if (submitOrderModel.getData().getContainer_transportation() != null) {
            global_purchase_storage_id = submitOrderModel.getData().getContainer_transportation().getGlobal_purchase_storage_id();
            Log.i("confirmoderi", "global_purchase_storage_id" + global_purchase_storage_id);
            // An id of 0 means no transport is chosen. The labels are blanked and logisticid and
            // container_transportation_id are cleared.
            if (submitOrderModel.getData().getContainer_transportation().getId() == 0) {
                logisticid = "";
                container_transportation_id = null;
                chooseLogisticTv.setText("");
                logisticFyLy.setVisibility(View.GONE);
                chooseLogisticMoneyTv.setText("");

            } else {
                // Both ids get the same string; for example id 12 gives logisticid "12" and
                // container_transportation_id "12", and the fee row is shown with remark1.
                logisticid = String.valueOf(submitOrderModel.getData().getContainer_transportation().getId());
                chooseLogisticTv.setText(submitOrderModel.getData().getContainer_transportation().getShipping_name());
                logisticFyLy.setVisibility(View.VISIBLE);
                chooseLogisticMoneyTv.setText(submitOrderModel.getData().getContainer_transportation().getRemark1());
                container_transportation_id = String.valueOf(submitOrderModel.getData().getContainer_transportation().getId());
            }
        }

    }

    /**
     * Handler for a picked logistic option: it stores the new id, then asks the server to
     * recompute. The response's transport section can overwrite this id again in initData.
     */
    public void onEventMainThread(CollectSelectLogisticEvent collectSelectLogisticEvent) {
        container_transportation_id = String.valueOf(collectSelectLogisticEvent.id);
        settlementLotisticGoodsCart();

    }

    /**
     * Handler for a picked address: it stores the address id and sends the address-modify request,
     * whose response is drawn by initData.
     */
    public void onEventMainThread(SelectAddressEvent selectAddressEvent) {
        address_id = String.valueOf(selectAddressEvent.address_id);
        settlementAddressGoodsCart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        // The checks run in a fixed order of region, address, then transport, and the first empty
        // value shows a toast and stops. This branch is reachable only after initData has seen
        // sign 1.
        if (ViewId == R.id.tv_buy_now) {
            if (TextUtils.isEmpty(rg_code)) {
                Toast.makeText(this, "请选择地区", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(address_id)) {
                Toast.makeText(this, "请选择地址", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(container_transportation_id)) {
                Toast.makeText(this, "请选择物流方式", Toast.LENGTH_LONG).show();
            } else {
                subOder();
            }

        } else if (ViewId == R.id.rl_empty_address_info) {
            // With no address the add-address screen opens, otherwise the address chooser opens;
            // both get type "collect".
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("type", "collect");
            startActivity(intent);
        } else if (ViewId == R.id.rl_address_info) {
            Intent intent = new Intent(this, ChooseAddressActivity.class);
            intent.putExtra("type", "collect");
            startActivity(intent);
        } else if (ViewId == R.id.choose_logistic_rl) {
            // Passes the stored region, type, storage id and current logisticid; any of them can
            // still be null or empty if initData never set them.
            CollectChooseLogicticActivity.startCollectChooseLogicticActivity(this, logictic_rg_code, type, global_purchase_storage_id, logisticid);
        }
    }

    //    选择物流方式
    private void settlementLotisticGoodsCart() {
        // The same check is in all four request methods: a user with neither email nor mobile gets
        // this toast, and no request is sent.
        String content = getResources().getString(R.string.bind_email_text);
        if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
            SDToast.showToast(content);
        } else {
            // order_list is rebuilt from listBeanList on each call as one map per entry with
            // order_id and is_selected.
            List<Map<String, Object>> cartArray = new ArrayList<>();
            for (int i = 0; i < listBeanList.size(); i++) {
                Map<String, Object> cart = new HashMap<>();
                cart.put("order_id", listBeanList.get(i).getOrder_id());
                cart.put("is_selected", listBeanList.get(i).getIs_selected());
                cartArray.add(cart);
            }
            EmallRequestParams params = new EmallRequestParams();
            //设置接口参数
            params.setModule("mapi");
            params.setController("Order");
            params.setAction("ct_cart2_modify_ct");
            params.put("order_list", cartArray);
            params.put("rg_code", rg_code);
            params.put("address_id", address_id);
            // Sent even when null, since the logistic event always sets it first.
            params.put("container_transportation_id", container_transportation_id);
            showProgressDialog("");
            // On success the progress dialog closes and the returned model is drawn. On failure
            // the dialog only closes, and the screen keeps its old state.
            RequestManager.requestEmallApi(params, new EmallRequestCallback<CollectSubOderModel>() {
                @Override
                public void onSuccess(CollectSubOderModel response) {
                    dismissProgressDialog();
                    initData(response);
                }

                @Override
                public void onFailed(CollectSubOderModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    //    选择地址
    private void settlementAddressGoodsCart() {
        String content = getResources().getString(R.string.bind_email_text);
        if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
            SDToast.showToast(content);
        } else {
            List<Map<String, Object>> cartArray = new ArrayList<>();
            for (int i = 0; i < listBeanList.size(); i++) {
                Map<String, Object> cart = new HashMap<>();
                cart.put("order_id", listBeanList.get(i).getOrder_id());
                cart.put("is_selected", listBeanList.get(i).getIs_selected());
                cartArray.add(cart);
            }
            EmallRequestParams params = new EmallRequestParams();
//设置接口参数
            params.setModule("mapi");
            params.setController("Order");
            // Address-modify endpoint; unlike the logistic request it sends no transport id, so
            // the server's response decides the transport section.
            params.setAction("ct_cart2_modify_address");
            params.put("order_list", cartArray);
            params.put("rg_code", rg_code);
            params.put("address_id", address_id);
            showProgressDialog("");
            // Success redraws through initData, which can reset or clear the transport choice.
            // Failure only closes the dialog.
            RequestManager.requestEmallApi(params, new EmallRequestCallback<CollectSubOderModel>() {
                @Override
                public void onSuccess(CollectSubOderModel response) {
                    dismissProgressDialog();
                    initData(response);
                }

                @Override
                public void onFailed(CollectSubOderModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    //    请求接口...确定订单
    private void settlementGoodsCart() {
        // Sends the same parameters as the logistic request to the plain ct_cart2 action and draws
        // the result in the same way.
        String content = getResources().getString(R.string.bind_email_text);
        if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
            SDToast.showToast(content);
        } else {
            List<Map<String, Object>> cartArray = new ArrayList<>();
            for (int i = 0; i < listBeanList.size(); i++) {
                Map<String, Object> cart = new HashMap<>();
                cart.put("order_id", listBeanList.get(i).getOrder_id());
                cart.put("is_selected", listBeanList.get(i).getIs_selected());
                cartArray.add(cart);
            }
            EmallRequestParams params = new EmallRequestParams();
            //设置接口参数
            params.setModule("mapi");
            params.setController("Order");
            params.setAction("ct_cart2");
            params.put("order_list", cartArray);
            params.put("rg_code", rg_code);
            params.put("address_id", address_id);
            params.put("container_transportation_id", container_transportation_id);
            showProgressDialog("");
            // Success redraws from the response, and failure only closes the dialog.
            RequestManager.requestEmallApi(params, new EmallRequestCallback<CollectSubOderModel>() {
                @Override
                public void onSuccess(CollectSubOderModel response) {
                    dismissProgressDialog();
                    initData(response);
                }

                @Override
                public void onFailed(CollectSubOderModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    //    下单
    private void subOder() {
        String content = getResources().getString(R.string.bind_email_text);
        if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
            SDToast.showToast(content);
        } else {
            // The final order request sends no order_list, and it sends the transport id under the
            // key ct_id instead of container_transportation_id.
            EmallRequestParams params = new EmallRequestParams();
            //设置接口参数
            params.setModule("mapi");
            params.setController("Order");
            params.setAction("ct_cart3");
            params.put("rg_code", rg_code);
            params.put("address_id", address_id);
            params.put("ct_id", container_transportation_id);
            showProgressDialog("");
            // The response type here is PayModel, not CollectSubOderModel, so nothing is drawn
            // through initData.
            RequestManager.requestEmallApi(params, new EmallRequestCallback<PayModel>() {
                @Override
                public void onSuccess(PayModel response) {
                    dismissProgressDialog();
                    // Status 1 opens the payment screen with the response and finishes this
                    // screen. Any other status shows the server's msg, and the user stays here to
                    // try again.
                    if (response.getStatus() == 1) {
                        CollectConfirmPayActyvity.start(CollectConfirmOderActyvity.this, response);
                        finish();
                    } else {
                        Toast.makeText(CollectConfirmOderActyvity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(PayModel response) {
                    // A failed request only closes the dialog. The entered choices stay, so the
                    // buy button can be pressed again.
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }

}
