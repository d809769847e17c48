/*
 * Shows an order confirmation screen: it takes a prepared SubmitOrderModel and flags from the
 * launching Intent and renders the consignee address, the podcaster and merchant header, read-only
 * goods rows, totals, integral use and, for global-warehouse goods, a logistics section. bindData
 * runs the render steps in a fixed order. showPodcastInfo must run before showMerchantInfo, which
 * reads the podcast header's visibility. generateGoodsList must run before showOtherInfo, which
 * reads the global_purchase_storage_id that generateGoodsList sets. Address and logistics choices
 * made in other screens come back through the two onEventMainThread handlers, which update the
 * shared model and the addressType, addressRgCode and containerId fields. buyNow sends the order
 * and routes to a payment-success or confirm-pay screen.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.lib.dialog.ISDDialogConfirm;
import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.lib.dialog.impl.SDDialogConfirm;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.event.CartEvent;
import com.raltedex.mall.event.CollectSelectLogisticEvent;
import com.raltedex.mall.event.SelectAddressEvent;
import com.raltedex.mall.model.BuyNowModel;
import com.raltedex.mall.model.ChooseLogiticModel;
import com.raltedex.mall.model.SubmitOrderModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.sunday.eventbus.SDEventManager;

import java.math.BigDecimal;
import java.util.List;

/**
 * Apart from view references, the fields hold launch flags read once in onCreate and state
 * recomputed on each bindData or event.
 */
public class SubmitOrderActivity extends BaseTitleActivity {
    /**
     * Read from the "data" extra and dereferenced through getData() by every render step, so
     * callers must pass a model whose data part is non-null. The address event handler mutates its
     * address part in place.
     */
    private SubmitOrderModel submitOrderModel;

    private LinearLayout llFeedback;
    private TextView tvAddAddress;
    private RelativeLayout rlAddressInfo;
    private TextView tvConsigneeName;
    private TextView tvConsigneePhone;
    private TextView tvConsigneeTag;
    private ImageView ivRightArrow;
    private RelativeLayout rlEmptyAddressInfo;
    private LinearLayout llGoodsList;
    private RelativeLayout rlMallGoodsTitle;
    private TextView tvMallName;
    private TextView tvRegion;
    private TextView tvReturnAmount;
    private TextView tvFreight;
    private EditText etRemark;
    private TextView tvGoodsNum;
    private TextView tvTotalPriceText;
    private TextView tvTotalPrice;
    private RelativeLayout rlGoodsCartBottom;
    private TextView tvBottomTotalPriceText;
    private TextView tvBottomTotalPrice;
    private TextView tvBuyNow;
    private TextView tvAddressDetail;
    private RelativeLayout rlPodcastGoodsTitle;
    private TextView tvPodcastName;
    private TextView tvPodcastRegion;
    /**
     * Quantity sent only in a buy-now request. showOtherInfo declares a local of the same name for
     * the displayed total, so that method does not change this field.
     */
    private int goodsNum;
    /**
     * Only the value 1 makes buyNow add goods_num, goods_id or podcast_goods_id, and item_id to
     * the request. Any other value, including the default 0, sends just user, address and note.
     */
    private int type;//buy_now:1,cart:0
    private int goodsId;
    private int itemId;
    /**
     * When non-zero, this id replaces goods_id in the buy-now request.
     */
    private int podcastGoodsId;
    private LinearLayout ll_integral;
    private TextView tv_integral_value;
    private String merchantIntegral;
    private String integralName;
    private TextView tv_leave_integral;
    /**
     * Copied from the current address by showAddressInfo and by the address event, then passed to
     * the logistics chooser and to requestData.
     */
    private int addressType;//地址类型
    private int addressRgCode;//收货地址  区域代码
    private LinearLayout ly_global_logistics;//物流类型 
    private TextView tv_freight_tip;//运费提示
    private LinearLayout mLlLogisticsType;//物流方式
    private TextView mTvLogisticsType;//物流方式(计划物流方式)
    private TextView mTvLogisticsMoney;//物流
    /**
     * Set from the server's container info in showOtherInfo, from the chooser event, or from the
     * first entry returned by requestData. The last write wins, and it is handed back to the
     * chooser as the current choice.
     */
    private int containerId;//全球仓 物流方式id 
    private TextView mTvDeliveryContent2;//物流说明
    private TextView mTvDeliveryContent1;//物流说明
    private TextView mTvDeliveryContent3;//物流说明
    private TextView mTvLogisticsTip;//物流提示
    /**
     * Taken from the first cart item in generateGoodsList; a non-zero value turns on the logistics
     * handling in showOtherInfo and in the address handler.
     */
    private int global_purchase_storage_id;//跨境仓id，非0表示全球仓商品
    /**
     * When 1, the freight row shows the stored-value label and the merchant integral count instead
     * of freight.
     */
    private int isVirtual;//是否为虚拟商品 
    private RelativeLayout show_logitist_rl;
    private View show_logitist_rl_view;
    private View show_logitist_vw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_submit_order);
        // getParcelableExtra returns null when no "data" extra was given. bindData would then
        // fail, so both start overloads always put it.
        submitOrderModel = getIntent().getParcelableExtra("data");

        type = getIntent().getIntExtra("type", 0);
        goodsNum = getIntent().getIntExtra("goods_num", 0);

        goodsId = getIntent().getIntExtra("goods_id", 0);
        itemId = getIntent().getIntExtra("item_id", 0);
        podcastGoodsId = getIntent().getIntExtra("podcast_goods_id", 0);
        merchantIntegral = getIntent().getStringExtra("merchant_integral");
        integralName = getIntent().getStringExtra("integral_name");
        isVirtual = getIntent().getIntExtra("isVirtual",0);
        initView();
        bindData();


    }

    /**
     * Looks up every view once and routes the address, logistics and buy clicks to this activity's
     * onClick.
     */
    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.place_order));
        llFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        tvAddAddress.setOnClickListener(this);
        rlAddressInfo = (RelativeLayout) findViewById(R.id.rl_address_info);
        tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        tvConsigneeTag = (TextView) findViewById(R.id.tv_consignee_tag);
        ivRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        rlAddressInfo.setOnClickListener(this);
        rlEmptyAddressInfo = (RelativeLayout) findViewById(R.id.rl_empty_address_info);
        llGoodsList = (LinearLayout) findViewById(R.id.ll_goods_list);
        rlMallGoodsTitle = (RelativeLayout) findViewById(R.id.rl_mall_goods_title);
        tvMallName = (TextView) findViewById(R.id.tv_mall_name);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvReturnAmount = (TextView) findViewById(R.id.tv_return_amount);
        tv_freight_tip = (TextView) findViewById(R.id.tv_freight_tip);
        tvFreight = (TextView) findViewById(R.id.tv_freight);
        etRemark = (EditText) findViewById(R.id.et_remark);
        //全球仓物流相关 
        ly_global_logistics = (LinearLayout) findViewById(R.id.ly_global_logistics);
        mLlLogisticsType = (LinearLayout) findViewById(R.id.ly_logistics_type);
        mLlLogisticsType.setOnClickListener(this);
        mTvLogisticsType = (TextView) findViewById(R.id.tv_logistics_type);
        mTvLogisticsMoney = (TextView) findViewById(R.id.tv_logistics_money);
        mTvDeliveryContent2 = (TextView) findViewById(R.id.tv_delivery_content2);
        mTvDeliveryContent3 = (TextView) findViewById(R.id.tv_delivery_content3);
        mTvLogisticsTip = (TextView) findViewById(R.id.tv_logistics_tip);
        mTvDeliveryContent1 = (TextView) findViewById(R.id.tv_delivery_content1);
        show_logitist_rl = (RelativeLayout) findViewById(R.id.show_logitist_rl);
        show_logitist_rl_view = findViewById(R.id.show_logitist_rl_view);
        show_logitist_vw = findViewById(R.id.show_logitist_vw);
        rlPodcastGoodsTitle = (RelativeLayout) findViewById(R.id.rl_podcast_goods_title);
        tvPodcastName = (TextView) findViewById(R.id.tv_podcast_name);
        tvPodcastRegion = (TextView) findViewById(R.id.tv_podcast_region);
        //点击留言右侧图标清除文字
        etRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, so the layout
                    // must give this field a right drawable. For example, with a right edge of 600
                    // and an icon 40 wide, a lift at x of 560 or more clears the text and returns
                    // true to consume the touch; any other touch returns false so normal editing
                    // continues.
                    if (motionEvent.getRawX() >= (etRemark.getRight() - etRemark.getCompoundDrawables()[2].getBounds().width())) {
                        etRemark.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        //限制留言长度
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        etRemark.setFilters(filters);
        tvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        tvTotalPriceText = (TextView) findViewById(R.id.tv_total_price_text);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        rlGoodsCartBottom = (RelativeLayout) findViewById(R.id.rl_goods_cart_bottom);
        tvBottomTotalPriceText = (TextView) findViewById(R.id.tv_bottom_total_price_text);
        tvBottomTotalPrice = (TextView) findViewById(R.id.tv_bottom_total_price);
        tvBuyNow = (TextView) findViewById(R.id.tv_buy_now);
        tvBuyNow.setOnClickListener(this);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);

        ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
        tv_integral_value = (TextView) findViewById(R.id.tv_integral_value);
        tv_leave_integral = (TextView) findViewById(R.id.tv_leave_integral);
    }

    /**
     * Full launcher. Every value becomes an extra read back in onCreate under the same key.
     */
    public static void start(Context context, SubmitOrderModel submitOrderModel, int type, int goods_num, int goods_id, int podcast_goods_id, int item_id, String merchantIntegral, String integralName, int isVirtual) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("data", submitOrderModel);
        intent.putExtra("type", type);
        intent.putExtra("goods_num", goods_num);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("item_id", item_id);
        intent.putExtra("podcast_goods_id", podcast_goods_id);
        intent.putExtra("merchant_integral", merchantIntegral);
        intent.putExtra("integral_name", integralName);
        intent.putExtra("isVirtual", isVirtual);
        context.startActivity(intent);
    }

    /**
     * Shorter launcher. With no merchant_integral, integral_name or isVirtual extras, those read
     * as null, null and 0, so the freight row takes the non-virtual branch.
     */
    public static void start(Context context, SubmitOrderModel submitOrderModel, int type, int goods_num, int goods_id, int podcast_goods_id, int item_id) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("data", submitOrderModel);
        intent.putExtra("type", type);
        intent.putExtra("goods_num", goods_num);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("item_id", item_id);
        intent.putExtra("podcast_goods_id", podcast_goods_id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Calls super first so the base title bar can handle its own views. The remaining ids are
        // those wired in initView.
        int viewId = v.getId();
        if (viewId == R.id.tv_add_address) {//添加收货地址
            addAddress();
        } else if (viewId == R.id.tv_buy_now) {//立即购买
            buyNow();
        } else if (viewId == R.id.rl_address_info) {//点击收货地址
            Intent intent = new Intent(this, ChooseAddressActivity.class);
            // The "sub" value tells the address screen it was opened from order submission; the
            // result returns through SelectAddressEvent.
            intent.putExtra("type", "sub");//订单提交界面区别地址管理界面的类型
            startActivity(intent);
        } else if (viewId == R.id.ly_logistics_type) {//物流方式
            // The ints become strings by concatenation with "". For example, region 110000 and
            // type 0 are passed as "110000" and "0".
            CollectChooseLogicticActivity.startCollectChooseLogicticActivity(SubmitOrderActivity.this, addressRgCode + "", addressType + "", global_purchase_storage_id + "", containerId + "");
        }
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        // Same "sub" marker as the chooser, so a newly added address also comes back through
        // SelectAddressEvent.
        intent.putExtra("type", "sub");
        startActivity(intent);
    }

    /**
     * 显示收货地址
     */
    private void showAddressInfo() {
        // An address counts as missing when the bean is null or its address text is empty. In that
        // case addressType and addressRgCode keep their earlier values.
        SubmitOrderModel.DataBean.AddressBean addressBean = submitOrderModel.getData().getAddress();
        if (addressBean == null || TextUtils.isEmpty(addressBean.getAddress())) {
            rlAddressInfo.setVisibility(View.GONE);
            rlEmptyAddressInfo.setVisibility(View.VISIBLE);
        } else {
            addressType = addressBean.getType();//地址类型 
            addressRgCode = addressBean.getRg_code();//区域代码
            rlAddressInfo.setVisibility(View.VISIBLE);
            rlEmptyAddressInfo.setVisibility(View.GONE);
            tvConsigneeName.setText(addressBean.getConsignee());
            tvConsigneePhone.setText(addressBean.getMobile());
            // Region name and street are joined with no separator.
            tvAddressDetail.setText(addressBean.getRg_name() + addressBean.getAddress());
            // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift
            // between default and other addresses.
            tvConsigneeTag.setVisibility(addressBean.getIs_default() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        // Uses the same missing-address test as showAddressInfo, so the user is asked to add an
        // address instead of sending a request without one.
        SubmitOrderModel.DataBean.AddressBean addressBean = submitOrderModel.getData().getAddress();
        if (addressBean == null || TextUtils.isEmpty(addressBean.getAddress())) {
            SDDialogConfirm dialog = new SDDialogConfirm(this);
            dialog.setTextContent(getString(R.string.add_address_tip));
            dialog.setTextConfirm(getString(R.string.Add_to));
            dialog.setTextCancel(getString(R.string.app_cancel));
            dialog.setTextTitle(getString(R.string.app_tips));
            dialog.setCallback(new ISDDialogConfirm.Callback() {
                @Override
                public void onClickCancel(View v, SDDialogBase dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onClickConfirm(View v, SDDialogBase dialog) {
                    // Confirm opens the add-address screen; the new address arrives later through
                    // SelectAddressEvent, and the user taps buy again.
                    addAddress();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("Cart");
            params.setAction("cart3");
            params.put("pluslive_id", UserModelDao.getUserId());
            if (submitOrderModel.getData().getAddress() != null) {
                params.put("address_id", submitOrderModel.getData().getAddress().getAddress_id());
            }
            params.put("user_note", etRemark.getText().toString());

            // Example: with type 1 and podcastGoodsId 0, goods_id is sent; with podcastGoodsId 12,
            // podcast_goods_id=12 is sent instead. item_id is sent in both cases.
            if (type == 1) {
                params.put("goods_num", goodsNum);
                if (podcastGoodsId == 0) {
                    params.put("goods_id", goodsId);
                } else {
                    params.put("podcast_goods_id", podcastGoodsId);
                }
                params.put("item_id", itemId);
            }
            // The dialog is dismissed in both onSuccess and onFailed, so it cannot stay up after a
            // reply.
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<BuyNowModel>() {
                @Override
                public void onSuccess(BuyNowModel response) {
                    dismissProgressDialog();
                    //发送购物车更新通知
                    CartEvent cartEvent = new CartEvent();
                    SDEventManager.post(cartEvent);

                    BuyNowModel.DataBean.OrderInfoBean orderInfoBean = response.getData().getOrder_info();

                    if (orderInfoBean != null) {
                        if (orderInfoBean.getPay_success() == 1) {//直接付款成功
                            //有金额时显示金额，否则显示消耗的积分
                            if (Double.valueOf(orderInfoBean.getOrder_amount()) > 0) {
                                MallPaySuccessActivity.startMallPaySuccessActivity(SubmitOrderActivity.this, orderInfoBean.getOrder_amount() + orderInfoBean.getCurrency_name(), orderInfoBean.getOrder_id(), "oder");

                            } else
                                MallPaySuccessActivity.startMallPaySuccessActivity(SubmitOrderActivity.this, tv_integral_value.getText().toString(), orderInfoBean.getOrder_id(), "oder");

                        } else {
                            //跳转 支付界面
                            Intent intent = new Intent(SubmitOrderActivity.this, ConfirmPayActivity.class);
                            intent.putExtra(ConfirmPayActivity.ODERID, orderInfoBean.getOrder_id());
                            startActivity(intent);

                        }
                    }
                    // Runs after every success, even when order_info is null, so the form is
                    // closed in all success cases.
                    finish();
                }

                @Override
                public void onFailed(BuyNowModel response) {
                    super.onFailed(response);
                    // Only the dialog is dismissed on failure; the screen stays open with its
                    // inputs intact for a retry.
                    dismissProgressDialog();

                }
            });
        }
    }

    /**
     * 显示商家信息
     */
    private void showMerchantInfo() {
        // Only the first cart item supplies the merchant name and region, so every row is shown
        // under that one header.
        List<SubmitOrderModel.DataBean.CartSelectedBean> goodsList = submitOrderModel.getData().getCart_selected();
        if (goodsList != null && !goodsList.isEmpty()) {
            tvMallName.setText(goodsList.get(0).getMerchant_name());
            // The region is hidden when the podcast header is visible, because that header shows
            // the same region; this relies on showPodcastInfo having run just before.
            tvRegion.setVisibility(rlPodcastGoodsTitle.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            tvRegion.setText(goodsList.get(0).getCnName());
        }

    }

    /**
     * 显示主播信息
     */
    private void showPodcastInfo() {
        // A podcast_id of 0 hides the podcaster header, which in turn lets showMerchantInfo show
        // the merchant region.
        List<SubmitOrderModel.DataBean.CartSelectedBean> goodsList = submitOrderModel.getData().getCart_selected();
        if (goodsList != null && !goodsList.isEmpty()) {
            SubmitOrderModel.DataBean.CartSelectedBean cartSelectedBean = goodsList.get(0);
            rlPodcastGoodsTitle.setVisibility(cartSelectedBean.getPodcast_id() == 0 ? View.GONE : View.VISIBLE);
            tvPodcastName.setText(cartSelectedBean.getPodcast_nick_name());
            tvPodcastRegion.setText(cartSelectedBean.getCnName());
        }
    }

    /**
     * 显示其他信息
     */
    private void showOtherInfo() {
        SubmitOrderModel.DataBean dataBean = submitOrderModel.getData();

        int goodsNum = 0;
        // The loop has no null check; the list has already been dereferenced by generateGoodsList.
        // Example: rows with quantities 2 and 3 give a total of 5.
        for (SubmitOrderModel.DataBean.CartSelectedBean cartSelectedBean : dataBean.getCart_selected()) {
            goodsNum += cartSelectedBean.getGoods_num();
        }
        tvGoodsNum.setText(getString(R.string.total_of_commodities, goodsNum));
        tvReturnAmount.setText(dataBean.getCount_feedback_integral());
        if(isVirtual == 1){
            tv_freight_tip.setText(getString(R.string.mall_detail_stored));
            tvFreight.setText(dataBean.getCount_merchant_integral());
        }else{
            tv_freight_tip.setText(getString(R.string.mall_oder_yf));
            tvFreight.setText(dataBean.getCount_freight());
        }
        tvTotalPrice.setText(dataBean.getCount_price());
        tvBottomTotalPrice.setText(dataBean.getCount_price());

        // The feedback row is hidden only when the float count is exactly 0; the text set above is
        // the server's string count.
        llFeedback.setVisibility(dataBean.getCount_feedback_integral_float() == 0 ? View.GONE : View.VISIBLE);

        String consumptionIntegral = dataBean.getCount_consumption_integral();
        String leaveIntegral = dataBean.getUseable_consumption_integral();
        // The integral string must parse as a number. The row is shown only when it is above 0;
        // otherwise it keeps its layout state.
        if (Double.valueOf(consumptionIntegral) > 0) {
            ll_integral.setVisibility(View.VISIBLE);
            tv_integral_value.setText(PublicChangeTwoUtil.ChangeTwo(consumptionIntegral) + dataBean.getCoin_name());

            BigDecimal consumption = new BigDecimal(PublicChangeTwoUtil.ChangeTwo(consumptionIntegral));
            BigDecimal leave = new BigDecimal(PublicChangeTwoUtil.ChangeTwo(leaveIntegral));
            // compareTo ignores scale, so "30.0" and "30.00" count as equal. For example,
            // consumption 30 against remaining 30 gives 0 and plain remaining text, while 30
            // against 20 gives 1 and the insufficient-balance text with the remaining value in
            // brackets.
            if (consumption.compareTo(leave) <= 0) {
                tv_leave_integral.setText(getString(R.string.doer_detail_zfsy) + PublicChangeTwoUtil.ChangeTwo(leaveIntegral));
            } else {
                tv_leave_integral.setText(getString(R.string.lsg_insufficient_balance) + "(" + getString(R.string.doer_detail_zfsy) + PublicChangeTwoUtil.ChangeTwo(leaveIntegral) + ")");

            }
        }
        //下单界面全球仓物流信息
        if (global_purchase_storage_id != 0) {
            SubmitOrderModel.DataBean.ContainerInfo containerInfo = dataBean.getContainer_transportation_info();
            containerId = containerInfo.getId();
            if(containerId==0){
                ly_global_logistics.setVisibility(View.GONE);
            }else{
                ly_global_logistics.setVisibility(View.VISIBLE);
                mTvLogisticsType.setText(containerInfo.getShipping_name());
                mTvLogisticsMoney.setText(containerInfo.getRemark1());
                mTvDeliveryContent1.setText(containerInfo.getStep1());
                mTvDeliveryContent2.setText(containerInfo.getStep2());
                mTvDeliveryContent3.setText(containerInfo.getStep3());
            }
            
        }
    }

    /**
     * 生成商品列表
     */
    private void generateGoodsList() {
        // Clears old rows first, because the address event calls bindData again and rows would
        // otherwise be duplicated.
        llGoodsList.removeAllViews();

        List<SubmitOrderModel.DataBean.CartSelectedBean> goodsList = submitOrderModel.getData().getCart_selected();
        // get(0) requires a non-empty list. The first item's storage id stands for the whole order
        // in later logistics decisions.
        global_purchase_storage_id = goodsList.get(0).getGlobal_purchase_storage_id();
        for (SubmitOrderModel.DataBean.CartSelectedBean cartSelectedBean : goodsList) {
            View view = View.inflate(this, R.layout.item_goods_cart, null);
            // The cart row layout is reused read-only: the checkbox and quantity steppers are
            // hidden and the count loses its editable background.
            view.findViewById(R.id.cb_goods).setVisibility(View.GONE);
            view.findViewById(R.id.iv_goods_num_reduce).setVisibility(View.GONE);
            view.findViewById(R.id.iv_goods_num_add).setVisibility(View.GONE);
            view.findViewById(R.id.tv_goods_num).setBackground(null);
            // The isEmpty check runs before Double.valueOf so that an empty integral string is
            // skipped rather than parsed. Items priced only in integral, with a member price not
            // above 0, show the coin row and hide the money price.
            if (!TextUtils.isEmpty(cartSelectedBean.getConsumption_integral()) && Double.valueOf(cartSelectedBean.getConsumption_integral()) > 0) {
                view.findViewById(R.id.ly_pay_integral).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_pay_integral)).setText(cartSelectedBean.getCoin_name());
                //有的商品只有积分 没有金额 
                if (!(Double.valueOf(cartSelectedBean.getMember_goods_price()) > 0)) {
                    ((TextView) view.findViewById(R.id.tv_goods_price)).setVisibility(View.GONE);
                }
            }
            ((TextView) view.findViewById(R.id.tv_goods_name)).setText(cartSelectedBean.getGoods_name());
            //全球仓 信息 
            if (cartSelectedBean.getGlobal_purchase_storage_id() != 0) {
                ((TextView) view.findViewById(R.id.iv_global_title_cart)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_goods_name)).setText("　　　" + cartSelectedBean.getGoods_name());
            }
            ((TextView) view.findViewById(R.id.tv_goods_spec_name)).setText(cartSelectedBean.getSpec_key_name());
            ((TextView) view.findViewById(R.id.tv_goods_price)).setText(cartSelectedBean.getMember_goods_price() + cartSelectedBean.getCurrency_name());
            ((TextView) view.findViewById(R.id.tv_goods_num)).setText("x" + cartSelectedBean.getGoods_num());
            // The image loads asynchronously into the row, which is added to the list right after.
            GlideUtil.load(cartSelectedBean.getGoods_img()).into(((ImageView) view.findViewById(R.id.iv_goods_img)));
            llGoodsList.addView(view);
        }
    }

    //选择的物流信息
    public void onEventMainThread(CollectSelectLogisticEvent mCollectSelectLogisticEvent) {
        // The chooser's pick overrides any server default. Storing its id in containerId makes the
        // next chooser launch start from this choice.
        ly_global_logistics.setVisibility(View.VISIBLE);
        show_logitist_rl.setVisibility(View.VISIBLE);
        show_logitist_rl_view.setVisibility(View.VISIBLE);
        containerId = mCollectSelectLogisticEvent.id;
        mTvLogisticsType.setText(mCollectSelectLogisticEvent.shipping_name);
        mTvLogisticsMoney.setText(mCollectSelectLogisticEvent.remark1);
    }

    //选择的收货地址信息
    public void onEventMainThread(SelectAddressEvent selectAddressEvent) {
        // Creates the address bean when none exists, so the missing-address test in buyNow and
        // showAddressInfo passes once an address is chosen.
        SubmitOrderModel.DataBean.AddressBean addressBean = submitOrderModel.getData().getAddress();
        if (addressBean == null) {
            addressBean = new SubmitOrderModel.DataBean.AddressBean();
            submitOrderModel.getData().setAddress(addressBean);
        }
        addressBean.setAddress_id(selectAddressEvent.address_id);
        addressBean.setAddress(selectAddressEvent.address);
        addressBean.setConsignee(selectAddressEvent.consignee);
        addressBean.setDistrict(selectAddressEvent.district);
        addressBean.setMobile(selectAddressEvent.mobile);
        addressBean.setRg_code(selectAddressEvent.rg_code);
        addressBean.setRg_name(selectAddressEvent.rg_name);
        addressBean.setIs_default(selectAddressEvent.is_default);
        // An empty type maps to 0. Integer.valueOf throws on non-numeric text, so the sender must
        // supply digits or an empty string.
        addressBean.setType(TextUtils.isEmpty(selectAddressEvent.type) ? 0 : Integer.valueOf(selectAddressEvent.type));
        addressType = addressBean.getType();//地址类型 
        addressRgCode = addressBean.getRg_code();//区域代码
        Log.i("devlog", "xxx" + addressType);
        // Re-rendering runs showOtherInfo again, which resets containerId from the order's
        // original container info. The request below then replaces it with an option valid for the
        // new address.
        bindData();
        if (global_purchase_storage_id != 0) {
            // This placeholder stays if the request returns no options.
            mTvLogisticsType.setText(getString(R.string.doer_detail_qxzwlfs));
            requestData();
        }
    }

    /**
     * The order of calls is required; see the dependencies between the render steps.
     */
    private void bindData() {
        showAddressInfo();
        showPodcastInfo();
        showMerchantInfo();
        generateGoodsList();
        showOtherInfo();
    }

    /**
     * 请求全球仓物流方式列表
     */
    private void requestData() {
        // Asks for the logistics options available to the current region, address type and
        // warehouse, so it must run after addressRgCode and addressType are updated.
        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("shipping");
        params.setAction("container_transportation_list");
        params.put("to_rg_code", addressRgCode);
        params.put("type", addressType);
        Log.i("devlog", "global_purchase_storage_id" + global_purchase_storage_id);
        params.put("global_purchase_storage_id", global_purchase_storage_id);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<ChooseLogiticModel>() {
            @Override
            public void onSuccess(ChooseLogiticModel response) {
                // Only status 1 with a non-empty list changes anything. The first option becomes
                // the default; for example, with three options index 0 is shown and its id stored.
                // Any other reply leaves the placeholder text in place.
                if (response.getStatus() == 1) {
                    if (response.getData() != null)
                        if (response.getData().getTransportation_list() != null)
                            if (response.getData().getTransportation_list().size() > 0) {
                                ly_global_logistics.setVisibility(View.VISIBLE);
                                show_logitist_rl.setVisibility(View.VISIBLE);
                                show_logitist_rl_view.setVisibility(View.VISIBLE);
                                mTvLogisticsType.setText(response.getData().getTransportation_list().get(0).getShipping_name());
                                mTvLogisticsMoney.setText(response.getData().getTransportation_list().get(0).getRemark1());
                                containerId = response.getData().getTransportation_list().get(0).getId();
                            }
                }


            }

            @Override
            public void onFailed(ChooseLogiticModel response) {
                super.onFailed(response);
                // A failed request hides the whole logistics section rather than showing a stale
                // option for the old address.
                ly_global_logistics.setVisibility(View.GONE);
            }
        });
    }
}
