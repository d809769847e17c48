/*
 * Shows the detail page for one order whose id arrives as the SHOPPINGINFO intent extra. onCreate
 * binds the views, then oderDetailTasek fetches the order from the ct_order_info action and
 * initData fills the page from the reply. initData also picks the status icon and, for the WAITPAY
 * and WAITRECEIVE statuses, starts a countdown that mHandler advances one message per second; each
 * countdown reloads the detail when it reaches zero. Buttons carry the order model as their view
 * tag, and clicks read it back to start payment, to reach cancerOderTask through a popup, or to
 * confirm receipt behind a password dialog. OderManger results call back into this activity, and
 * those callbacks reload the detail.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.manger.OderManger;
import com.raltedex.mall.model.CollectOderInfoModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.yours.dialog.PasswordDialog;

public class CollectOderDeatilActivity extends BaseTitleActivity implements OderManger.oderBackOnclick, PasswordDialog.IOnIdentifyCodeListener {

    /**
     * Intent extra key under which the caller passes the order id as a String; onCreate reads it
     * into order_id.
     */
    public static String SHOPPINGINFO = "info";
    /********************* 支付和取消订单 ***********************/
    private ImageView oderStatusIv;
    private TextView oderStatusTv;
    //等待自动收货
    private TextView oder_auto_receive;
    private TextView detailReciverNameTv;
    private TextView detailReciverPhoneTv;
    private RelativeLayout detailReciverMrRl;
    private TextView detailReciverMrTv;
    private TextView detailReciverMrAddressTv;
    private RelativeLayout editRl;
    private RelativeLayout itemStronBigRl;
    private TextView itemStronBigTv;
    private TextView itemAddressTv;
    private View itemStronBigVw;
    private RelativeLayout itemSmallStronRl;
    private TextView itemSmallStronTv;
    private View itemSmallStronVw;
    private LinearLayout shoppinpLy;
    private TextView feedbackTv;
    private TextView freeTv;
    private TextView oderNoteTv;
    private TextView remakeTv;
    private TextView shoppingNumberTv;
    private TextView oderMoneyTv;
    private TextView oderNoteTv1;
    private TextView oderIdTv;
    private TextView oderNoteTv2;
    private TextView oderTimeTv;
    private RelativeLayout show_bt_rl;
    private TextView cancerDetailTv;
    private TextView sureTv;
    private TextView commentTv;
    private TextView retrnTv;
    private TextView logicticTv;
    private TextView cancerTv;
    private TextView payTv;

    /********************* 最后的时间的 ***********************/
    private RelativeLayout payTimeRl;
    /**
     * Each of the time rows below is shown only when initData finds its timestamp non-empty, and
     * the matching TextView then holds that timestamp.
     */
    private TextView payTimeTv;
    private RelativeLayout payPayRl;
    private TextView payPayTv;
    private RelativeLayout sendTimeRl;
    private TextView sendTimeTv;
    private RelativeLayout finishTimeRl;
    private TextView finishTimeTv;
    private RelativeLayout closeTimeRl;
    private TextView closeTimeTv;

    /**
     * Container that initData refills with one name/value row per ct_price_info entry.
     */
    private LinearLayout vaul_ly;
    /**
     * Shows the order's total amount followed directly by the currency name.
     */
    private TextView sfk_tv;

    /********************* 方法 type =0表示是取消订单 ***********************/
    private OderManger oderManger;
    /**
     * Selects what the popup's right button does. Only 0 is handled, which passes oder_id to
     * cancerOderTask, and the cancer_tv click sets it to 0.
     */
    private int type = 0;
    /**
     * Order id read from the tapped button's tag (ct_order_id) and passed to OderManger tasks. It
     * is kept apart from order_id, which comes from the intent and drives reloads and the
     * logistics page.
     */
    private String oder_id;

    /********************* 弹出窗口 ***********************/
    private PopupWindow popupWindowManager;
    /**
     * Built anew on each sure_tv click; onSendCode dismisses it once a code comes back.
     */
    private PasswordDialog passwordDialog;    // 交易密码验证框

    /**
     * Order id from the launching intent; every reload, whether after a countdown ends or after an
     * OderManger callback, refetches with this value.
     */
    private String order_id;

    /**
     * initData hides this row and its divider on every load, as it does the stored and integral
     * rows.
     */
    private RelativeLayout feedback_rl;

    /**
     * Pay countdown text; its row is shown only while the status is WAITPAY.
     */
    private TextView time_show_tv;

    private RelativeLayout time_show_rl;

    private View feedback_view;

    private RelativeLayout stored_rl;

    private TextView stored_tv;

    private View stored_view;

    private RelativeLayout integral_rl;

    private TextView integral_tv;

    private View integral_view;

    /**
     * 待付款倒计时 秒
     */
    protected int verificationCodeInterval;
    //默认
    protected static final int DEFAULT_INTERVAL = 60;
    /**
     * 更新待付款倒计时
     */
    protected static final int UPDATE_VERIFICATIONCODE_INTERVAL = 1;

    /**
     * 等待自动收获
     */
    protected static final int UPDATE_AUTO_RECEIVE_TIME = 2;
    /**
     * 自动收货倒计时 秒
     */
    protected int autoReceiveTime;
    /**
     * 按分钟和秒更新自动收货倒计时
     */
    protected static final int UPDATE_AUTO_RECEIVE_MINUTE = 3;


    /**
     * Order matters here: initView must bind the views before oderDetailTasek, whose reply writes
     * into them through initData. oderManger must also exist before any button can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_detail);

        // getStringExtra gives null when the caller sent no extra, and the value is passed on to
        // the request unchanged.
        order_id = this.getIntent().getStringExtra(SHOPPINGINFO);
        initTitle();
        initView();
        oderManger = new OderManger(this);
        // Registers this activity for OderManger results; cancerOderback and sureOderback each
        // reload the detail.
        oderManger.setOderBackOnclick(this);
        oderDetailTasek(order_id);
    }

    /**
     * Sets the title text and the back arrow, and routes title clicks to onClick.
     */
    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.mall_oder_ddxq1));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
    }

    /**
     * Removes all three countdown message types, so no queued tick updates views or starts a
     * reload after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("shinemao", "关闭计时器关闭计时器");
        mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
        mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
        mHandler.removeMessages(UPDATE_AUTO_RECEIVE_MINUTE);
    }

    /**
     * Fetches the order detail for the given id and hands the info part of the reply to initData.
     * Without a network it only shows a toast and the page keeps what it already showed. That case
     * matters when a countdown expires, because the countdown calls this method and then stops its
     * own timer.
     */
    public void oderDetailTasek(String oder_id) {
        if (!DeviceUtils.isNetworkAvalible(CollectOderDeatilActivity.this)) {
            Toast.makeText(CollectOderDeatilActivity.this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            // Module, controller and action select the server endpoint; ct_order_id is the only
            // parameter.
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("ct_order_info");
            emallRequestParams.put("ct_order_id", oder_id);
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<CollectOderInfoModel>() {
                @Override
                public void onSuccess(CollectOderInfoModel response) {
                    // Runs initData on each success, which rebuilds the lists and restarts any
                    // countdown from the fresh values.
                    initData(response.getData().getInfo());
                }

                @Override
                public void onFailed(CollectOderInfoModel response) {
                    // Failure handling is left to EmallRequestCallback, and the page is not
                    // changed.
                    super.onFailed(response);
                }
            });

        }
    }


    /**
     * Binds every view once. The action buttons and show_bt_rl send their clicks to onClick, which
     * tells them apart by view id.
     */
    private void initView() {
        vaul_ly = (LinearLayout) findViewById(R.id.vaul_ly);
        sfk_tv = (TextView) findViewById(R.id.sfk_tv);
        oderStatusIv = (ImageView) findViewById(R.id.oder_status_iv);
        oderStatusTv = (TextView) findViewById(R.id.oder_status_tv);
        oder_auto_receive = (TextView) findViewById(R.id.oder_auto_receive);

        detailReciverNameTv = (TextView) findViewById(R.id.detail_reciver_name_tv);
        detailReciverPhoneTv = (TextView) findViewById(R.id.detail_reciver_phone_tv);
        detailReciverMrRl = (RelativeLayout) findViewById(R.id.detail_reciver_mr_rl);
        detailReciverMrTv = (TextView) findViewById(R.id.detail_reciver_mr_tv);
        detailReciverMrAddressTv = (TextView) findViewById(R.id.detail_reciver_mr_address_tv);
        editRl = (RelativeLayout) findViewById(R.id.edit_rl);

        itemStronBigRl = (RelativeLayout) findViewById(R.id.item_stron_big_rl);
        itemStronBigTv = (TextView) findViewById(R.id.item_stron_big_tv);
        itemAddressTv = (TextView) findViewById(R.id.item_address_tv);
        itemStronBigVw = findViewById(R.id.item_stron_big_vw);

        itemSmallStronRl = (RelativeLayout) findViewById(R.id.item_small_stron_rl);
        itemSmallStronTv = (TextView) findViewById(R.id.item_small_stron_tv);
        itemSmallStronVw = findViewById(R.id.item_small_stron_vw);

        shoppinpLy = (LinearLayout) findViewById(R.id.shoppinp_ly);
        feedbackTv = (TextView) findViewById(R.id.feedback_tv);
        freeTv = (TextView) findViewById(R.id.free_tv);
        oderNoteTv = (TextView) findViewById(R.id.oder_note_tv);
        remakeTv = (TextView) findViewById(R.id.remake_tv);
        shoppingNumberTv = (TextView) findViewById(R.id.shopping_number_tv);
        oderMoneyTv = (TextView) findViewById(R.id.oder_money_tv);

        oderNoteTv1 = (TextView) findViewById(R.id.oder_note_tv1);
        oderIdTv = (TextView) findViewById(R.id.oder_id_tv);
        oderNoteTv2 = (TextView) findViewById(R.id.oder_note_tv2);
        oderTimeTv = (TextView) findViewById(R.id.oder_time_tv);
        show_bt_rl = (RelativeLayout) findViewById(R.id.show_bt_rl);
        show_bt_rl.setOnClickListener(this);

        cancerDetailTv = (TextView) findViewById(R.id.cancer_detail_tv);
        cancerDetailTv.setOnClickListener(this);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(this);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        commentTv.setOnClickListener(this);
        retrnTv = (TextView) findViewById(R.id.retrn_tv);
        retrnTv.setOnClickListener(this);
        logicticTv = (TextView) findViewById(R.id.logictic_tv);
        logicticTv.setOnClickListener(this);
        cancerTv = (TextView) findViewById(R.id.cancer_tv);
        cancerTv.setOnClickListener(this);
        payTv = (TextView) findViewById(R.id.pay_tv);
        payTv.setOnClickListener(this);

        payPayRl = (RelativeLayout) findViewById(R.id.pay_pay_rl);
        payPayTv = (TextView) findViewById(R.id.pay_pay_tv);
        payTimeRl = (RelativeLayout) findViewById(R.id.pay_time_rl);
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        sendTimeRl = (RelativeLayout) findViewById(R.id.send_time_rl);
        sendTimeTv = (TextView) findViewById(R.id.send_time_tv);
        finishTimeRl = (RelativeLayout) findViewById(R.id.finish_time_rl);
        finishTimeTv = (TextView) findViewById(R.id.finish_time_tv);
        closeTimeRl = (RelativeLayout) findViewById(R.id.close_time_rl);
        closeTimeTv = (TextView) findViewById(R.id.close_time_tv);
        time_show_rl = (RelativeLayout) findViewById(R.id.time_show_rl);
        time_show_tv = (TextView) findViewById(R.id.time_show_tv);
        feedback_rl = (RelativeLayout) findViewById(R.id.feedback_rl);
        feedback_view = findViewById(R.id.feedback_view);
        stored_rl = (RelativeLayout) findViewById(R.id.stored_rl);
        stored_tv = (TextView) findViewById(R.id.stored_tv);
        stored_view = findViewById(R.id.stored_view);
        integral_rl = (RelativeLayout) findViewById(R.id.integral_rl);
        integral_tv = (TextView) findViewById(R.id.integral_tv);
        integral_view = findViewById(R.id.integral_view);


    }

    /**
     * Fills the page from one order and can run again on the same views after each reload. Each
     * section therefore first resets what an earlier call set: buttons are hidden before flags
     * re-show them, lists are emptied before they are refilled, and queued countdown messages are
     * removed before new ones are sent.
     */
    public void initData(CollectOderInfoModel.DataBean.InfoBean infoBean) {
        detailReciverNameTv.setText(infoBean.getConsignee());
        detailReciverPhoneTv.setText(infoBean.getMobile_rg_code() + infoBean.getMobile());//加电话前缀
        oderStatusTv.setText(infoBean.getOrder_status_desc());
        oderTimeTv.setText(infoBean.getConfirm_time());
        sfk_tv.setText(infoBean.getTotal_amount() + infoBean.getCurrency_name());
        detailReciverMrAddressTv.setText(getString(R.string.mall_address_shdz1) + infoBean.getCountry_name() + infoBean.getInfo());
        // The action row starts hidden and is shown only when shipping_btn or receive_btn equals
        // 1. For example, receive_btn 0 and shipping_btn 1 shows the row with only the logistics
        // button.
        show_bt_rl.setVisibility(View.GONE);
        oderIdTv.setText(infoBean.getCt_order_sn());
        //显示第一排的按钮
        if (infoBean.getShipping_btn() == 1 || infoBean.getReceive_btn() == 1) {
            show_bt_rl.setVisibility(View.VISIBLE);
        }
        // These five buttons are hidden on every load, whatever the order state; sureTv and
        // logicticTv are the only action buttons initData can show.
        cancerTv.setVisibility(View.GONE);
        cancerDetailTv.setVisibility(View.GONE);
        commentTv.setVisibility(View.GONE);
        retrnTv.setVisibility(View.GONE);
        payTv.setVisibility(View.GONE);

        //确认收货按钮
        if (infoBean.getReceive_btn() == 1) {
            sureTv.setVisibility(View.VISIBLE);
            // The order model rides on the view tag so onClick can read ct_order_id back from the
            // tapped view.
            sureTv.setTag(infoBean);
            sureTv.setOnClickListener(this);
        } else {
            sureTv.setVisibility(View.GONE);
        }

        //查看物流按钮
        if (infoBean.getShipping_btn() == 1) {
            logicticTv.setVisibility(View.VISIBLE);
            logicticTv.setTag(infoBean);
            logicticTv.setOnClickListener(this);
        } else {
            logicticTv.setVisibility(View.GONE);
        }

        itemAddressTv.setText(infoBean.getCountry_name());
        // Each goods entry becomes one inflated item_shopping row. The earlier rows are removed
        // first so that a reload does not add them twice.
        if (infoBean.getGoods_list().size() > 0) {
            shoppinpLy.setVisibility(View.VISIBLE);
            shoppinpLy.removeAllViews();
            for (int i = 0; i < infoBean.getGoods_list().size(); i++) {
                CollectOderInfoModel.DataBean.InfoBean.GoodsListBean goodsListBean = infoBean.getGoods_list().get(i);
                // With a null parent the layout_ attributes on the row's root are not applied, and
                // addView below gives the row default params.
                View views = LayoutInflater.from(this).inflate(R.layout.item_shopping, null);
                ImageView itemShoppingUrlIv = (ImageView) views.findViewById(R.id.item_shopping_url_iv);
                GlideUtil.load(goodsListBean.getGoods_img()).into(itemShoppingUrlIv);
                TextView itemShoppingDesTv = (TextView) views.findViewById(R.id.item_shopping_des_tv);
                itemShoppingDesTv.setText(goodsListBean.getGoods_name());
                TextView itemShoppingSizeTv = (TextView) views.findViewById(R.id.item_shopping_size_tv);
                itemShoppingSizeTv.setText(goodsListBean.getSpec_key_name());
                TextView itemShoppingPriceTv = (TextView) views.findViewById(R.id.item_shopping_price_tv);
                // Each unit price is followed by the order-level currency name, not by a per-item
                // one.
                itemShoppingPriceTv.setText(goodsListBean.getGoods_price() + infoBean.getCurrency_name());
                TextView itemShoppingNumTv = (TextView) views.findViewById(R.id.item_shopping_num_tv);
                // Quantity shows as "x" plus the count, so 3 gives "x3".
                itemShoppingNumTv.setText("x" + goodsListBean.getGoods_num());
                LinearLayout layout = (LinearLayout) views.findViewById(R.id.ly_pay_integral);
                TextView view = (TextView) views.findViewById(R.id.tv_pay_integral);

                shoppinpLy.addView(views);
            }

        } else {
            shoppinpLy.setVisibility(View.GONE);
        }


        // A null or empty ct_price_info leaves vaul_ly as it was. Otherwise vaul_ly is cleared and
        // gets one row per entry in list order, with the item name on the left and the item value
        // on the right.
        if (infoBean.getCt_price_info() != null) {
            if (infoBean.getCt_price_info().size() > 0) {
                vaul_ly.removeAllViews();
                for (int i = 0; i < infoBean.getCt_price_info().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_coolect_confirm_oder_footview_item, null);
                    TextView item_left_tv = (TextView) view.findViewById(R.id.item_left_tv);
                    TextView item_right_tv = (TextView) view.findViewById(R.id.item_right_tv);
                    item_left_tv.setText(infoBean.getCt_price_info().get(i).getItem_name());
                    item_right_tv.setText(infoBean.getCt_price_info().get(i).getItem_value());
                    vaul_ly.addView(view);
                }
            }
        }


        //清除原来的数据
        time_show_rl.setVisibility(View.GONE);
        // Both countdown labels start hidden, and only the WAITPAY and WAITRECEIVE branches below
        // show them again.
        oder_auto_receive.setVisibility(View.GONE);


        // Payment time and payment method are shown or hidden together, keyed on pay_time alone.
        if (!TextUtils.isEmpty(infoBean.getPay_time())) {
            payTimeRl.setVisibility(View.VISIBLE);
            payTimeTv.setText(infoBean.getPay_time());
            payPayRl.setVisibility(View.VISIBLE);
            payPayTv.setText(infoBean.getPay_name());
        } else {
            payTimeRl.setVisibility(View.GONE);
            payPayRl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(infoBean.getShipping_time())) {
            sendTimeRl.setVisibility(View.VISIBLE);
            sendTimeTv.setText(infoBean.getShipping_time());
        } else {
            sendTimeRl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(infoBean.getConfirm_time())) {
            finishTimeRl.setVisibility(View.VISIBLE);
            finishTimeTv.setText(infoBean.getConfirm_time());
        } else {
            finishTimeRl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(infoBean.getCancel_time())) {
            closeTimeRl.setVisibility(View.VISIBLE);
            // The close time is followed by cancel_msg in parentheses.
            closeTimeTv.setText(infoBean.getCancel_time() + "(" + infoBean.getCancel_msg() + ")");
        } else {
            closeTimeRl.setVisibility(View.GONE);
        }


        // Status codes are compared exactly. A code that matches none of these branches leaves the
        // icon as it was and starts no countdown.
        if (infoBean.getOrder_status_code().equals("WAITPAY")) {//待付款WAITPAY
            time_show_rl.setVisibility(View.VISIBLE);
            oderStatusIv.setBackgroundResource(R.drawable.unpaid);
            // dead_line is the remaining pay time in seconds, counted down by
            // UPDATE_VERIFICATIONCODE_INTERVAL messages. Removing any queued message before
            // sending a new one keeps a reload from running two pay countdowns at once, which
            // would tick twice per second.
            verificationCodeInterval = infoBean.getDead_line();
            mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
            mHandler.sendEmptyMessage(UPDATE_VERIFICATIONCODE_INTERVAL);
        } else if (infoBean.getOrder_status_code().equals("WAITSEND")) {//待发货WAITSEND
            oderStatusIv.setBackgroundResource(R.drawable.oder_pay);
        } else if (infoBean.getOrder_status_code().equals("PORTIONSEND")) {//部分发货PORTIONSEND
            oderStatusIv.setBackgroundResource(R.drawable.oder_reciver);
        } else if (infoBean.getOrder_status_code().equals("WAITRECEIVE")) {//待收货WAITRECEIVE
            oder_auto_receive.setVisibility(View.VISIBLE);
            oderStatusIv.setBackgroundResource(R.drawable.oder_reciver);
            // wait_receive_time is the number of seconds left until automatic receipt.
            autoReceiveTime = infoBean.getWait_receive_time();
            // An hour or less left goes straight to the minute/second display. Any countdown tick
            // still queued from an earlier load is removed so only one countdown runs.
            mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
            mHandler.removeMessages(UPDATE_AUTO_RECEIVE_MINUTE);
            // For example, 3000 seconds starts in minute mode with 50 minutes and 0 seconds, while
            // 7200 starts in day/hour mode with 0 days and 2 hours.
            if (autoReceiveTime <= 3600) {
                mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
                mHandler.sendEmptyMessage(UPDATE_AUTO_RECEIVE_MINUTE);
            } else {
                mHandler.sendEmptyMessage(UPDATE_AUTO_RECEIVE_TIME);
            }
        } else if (infoBean.getOrder_status_code().equals("WAITCCOMMENT")) {//待评价WAITCCOMMENT
            oderStatusIv.setBackgroundResource(R.drawable.oder_success);
        } else if (infoBean.getOrder_status_code().equals("CANCEL")) {//订单已取消
            oderStatusIv.setBackgroundResource(R.drawable.oder_close);
        } else if (infoBean.getOrder_status_code().equals("FINISH")) {//已完成
            oderStatusIv.setBackgroundResource(R.drawable.oder_success);
        } else if (infoBean.getOrder_status_code().equals("CANCELLED")) {//已取消
            oderStatusIv.setBackgroundResource(R.drawable.oder_close);
        }
        // Stored, feedback and integral rows and their dividers are hidden on every load.
        stored_rl.setVisibility(View.GONE);
        stored_view.setVisibility(View.GONE);
        feedback_rl.setVisibility(View.GONE);
        feedback_view.setVisibility(View.GONE);
        integral_rl.setVisibility(View.GONE);
        integral_view.setVisibility(View.GONE);
    }


    /**
     * Dispatches by view id after the base class has handled the click. Order-specific buttons
     * read the model back from the tag that initData attached. The two popup buttons serve the
     * popup that PopupWindowManager built with this activity as its listener.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int ViewId = view.getId();
        // The logistics page gets type "1" and the order id from the intent; the tag is read but
        // its id is not used.
        if (ViewId == R.id.logictic_tv) {//查看物流
            CollectOderInfoModel.DataBean.InfoBean tag = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();
            Intent intent = new Intent(this, LogicticActivity.class);
            intent.putExtra(LogicticActivity.LOGICTIC_TYPE, "1");
            intent.putExtra(LogicticActivity.LOGICTIC, order_id);
            startActivity(intent);
        } else if (ViewId == R.id.public_right_ok_tv) {  //弹出框右边按钮
            // The right button dismisses the popup and, when type is 0, starts cancerOderTask for
            // oder_id; the result comes back through cancerOderback.
            if (popupWindowManager != null) {
                popupWindowManager.dismiss();
                if (type == 0) {
                    oderManger.cancerOderTask(oder_id);
                }
            }
        } else if (ViewId == R.id.public_left_ok_tv) {  //弹出框左边按钮
            // The left button only dismisses the popup.
            if (popupWindowManager != null) {
                popupWindowManager.dismiss();
            }
        } else if (ViewId == R.id.cancer_tv) {//取消订单
            // type and oder_id are set before the popup shows, so the right-button branch acts on
            // the order that was tapped.
            type = 0;
            CollectOderInfoModel.DataBean.InfoBean listBean = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();
            oder_id = String.valueOf(listBean.getCt_order_id());
            // The popup is built on first use and then reused; its texts do not depend on the
            // order, so reuse shows the same prompt.
            if (popupWindowManager == null) {
                popupWindowManager = PopupWindowManager.createPublicWindow(this, getString(R.string.oder_qdqx), "", getString(R.string.app_cancel), getString(R.string.Determine), this);
            }
            popupWindowManager.showAtLocation(cancerTv, Gravity.TOP, 0, 0);


        } else if (ViewId == R.id.pay_tv) {//支付
            CollectOderInfoModel.DataBean.InfoBean listBean = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();
            Intent intent = new Intent(this, ConfirmPayActivity.class);
            // Passes ct_order_id as a String and finishes this page, so leaving the payment screen
            // does not return to this detail.
            intent.putExtra(ConfirmPayActivity.ODERID, String.valueOf(listBean.getCt_order_id()));
            startActivity(intent);
            finish();
        } else if (ViewId == R.id.cancer_detail_tv) {//退款详情
            CollectOderInfoModel.DataBean.InfoBean tag = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();


        } else if (ViewId == R.id.sure_tv) {//确认收货
            // Confirming receipt needs the payment password. The order id is kept in oder_id, and
            // onSendCode sends both to OderManger once the dialog returns a code.
            CollectOderInfoModel.DataBean.InfoBean listBean = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();
            oder_id = String.valueOf(listBean.getCt_order_id());
            // Each tap replaces the field with a new dialog, so onSendCode always dismisses the
            // latest one.
            passwordDialog = new PasswordDialog(this);
            passwordDialog.onIdentifyCode(this);
            passwordDialog.show();
            passwordDialog.setInputTypeHide();
            passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
            passwordDialog.hideView();


        } else if (ViewId == R.id.comment_tv) {//评价
            CollectOderInfoModel.DataBean.InfoBean tag = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();

        } else if (ViewId == R.id.retrn_tv) {//退货退款
            CollectOderInfoModel.DataBean.InfoBean tag = (CollectOderInfoModel.DataBean.InfoBean) view.getTag();

        }
    }

    /**
     * 等待接收信息
     */
    private Handler mHandler = new Handler() {
        // All three countdowns run on this handler. Each tick first reschedules itself one second
        // ahead and then updates its label. At zero a countdown shows its final value, reloads the
        // detail and removes any queued tick of its own type. The no-argument Handler binds to the
        // looper of the thread that creates the activity, which is the main thread, so views can
        // be changed here.
        @Override
        public void handleMessage(android.os.Message msg) {
            Log.i("shinemao", "计时器还在使用2");
            if (msg.what == UPDATE_VERIFICATIONCODE_INTERVAL) {//等待支付
                Log.i("shinemao", "计时器还在使用3");
                if (verificationCodeInterval > 0) {
                    // Scheduling the next tick before formatting keeps a one-second rhythm. The
                    // label shows the current count, and the decrement further down prepares the
                    // next one.
                    mHandler.sendEmptyMessageDelayed(UPDATE_VERIFICATIONCODE_INTERVAL, 1000);
                    int minutes = verificationCodeInterval / 60;
                    int seconds = verificationCodeInterval % 60;
                    // Formats the remaining seconds as zero-padded minutes and seconds, e.g. 125
                    // gives minutes = 2, seconds = 5 and shows "02:05", and 45 gives "00:45". Minutes of 100
                    // or more print as three digits.
                    if (minutes > 0) {
                        if (minutes >= 10) {
                            if (seconds >= 10) {
                                time_show_tv.setText(minutes + ":" + seconds);
                            } else {
                                time_show_tv.setText(minutes + ":0" + seconds);
                            }
                        } else {
                            if (seconds >= 10) {
                                time_show_tv.setText("0" + minutes + ":" + seconds);
                            } else {
                                time_show_tv.setText("0" + minutes + ":0" + seconds);
                            }
                        }
                    } else {
                        if (seconds >= 10) {
                            time_show_tv.setText("00:" + seconds);
                        } else {
                            time_show_tv.setText("00:0" + seconds);
                        }
                    }

                    verificationCodeInterval--;
                } else {
                    // Reached one second after the label showed 00:01. The page then reloads so
                    // the order's status comes from a fresh fetch.
                    time_show_tv.setText("00:00");
                    oderDetailTasek(order_id);
                    mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
                }
            } else if (msg.what == UPDATE_AUTO_RECEIVE_TIME) {
                if (autoReceiveTime > 0) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_AUTO_RECEIVE_TIME, 1000);
                    // Day/hour mode splits the remaining seconds. For example, 90000 gives day
                    // 90000 / 86400 = 1 and hour (90000 % 86400) / 3600 = 1, and 7200 gives day 0
                    // and hour 2. Both hour branches give the same result, because a value under
                    // 86400 is its own remainder.
                    int day = autoReceiveTime / (60 * 60 * 24);//天
                    int hour;//小时
                    if (autoReceiveTime < 60 * 60 * 24) {
                        hour = autoReceiveTime / (60 * 60);
                    } else {
                        hour = (autoReceiveTime % (60 * 60 * 24)) / (60 * 60);
                    }
                    // wait_auto_time_tip takes day and then hour as its format arguments.
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_time_tip), day, hour));
                    autoReceiveTime--;
                    // Once the decremented count is an hour or less, the tick just queued is
                    // removed and minute mode starts at once, so only one countdown stays active.
                    // For example, 3601 shows 0 days and 1 hour, drops to 3600, and minute mode
                    // then shows 60 and 0 right away.
                    if (autoReceiveTime <= 60 * 60) {
                        mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
                        mHandler.sendEmptyMessage(UPDATE_AUTO_RECEIVE_MINUTE);
                    }
                } else {
                    // At zero the label shows 0 days and 0 hours, and the detail is reloaded.
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_time_tip), 0, 0));
                    oderDetailTasek(order_id);
                    mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
                }
            } else if (msg.what == UPDATE_AUTO_RECEIVE_MINUTE) {
                // Minute mode uses the same reschedule-then-decrement order. For example, 125
                // passes minute 2 and second 5 to wait_auto_minute_tip.
                if (autoReceiveTime > 0) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_AUTO_RECEIVE_MINUTE,1000);
                    int mMinute = autoReceiveTime / 60;//分钟
                    int mSecond = autoReceiveTime % 60;//秒
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_minute_tip), mMinute, mSecond));
                    autoReceiveTime--;
                } else {
                    // At zero the label shows 0 and 0, and the detail is reloaded.
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_minute_tip), 0, 0));
                    oderDetailTasek(order_id);
                    mHandler.removeMessages(UPDATE_AUTO_RECEIVE_MINUTE);
                }
            }
        }
    };


    /**
     * Receives OderManger pay results; this page takes no action on them.
     */
    @Override
    public void payOderback(boolean issuccess, String flag) {

    }


    /**
     * Reloads the detail after cancerOderTask reports back, whether or not it succeeded, so the
     * page shows the fetched state.
     */
    @Override
    public void cancerOderback(boolean issuccess, String flag) {
        oderDetailTasek(order_id);
    }


    /**
     * Reloads the detail after sureOderTask1 reports back, ignoring issuccess and flag.
     */
    @Override
    public void sureOderback(boolean issuccess, String flag) {
        oderDetailTasek(order_id);
    }

    /**
     * Part of the password dialog listener; nothing is done here.
     */
    @Override
    public void onRequestCode() {

    }


    /**
     * Called by the password dialog with the entered code. The dialog is dismissed in both cases.
     * An empty or null code only shows a toast asking for the password, so the user has to tap
     * sure_tv again.
     */
    @Override
    public void onSendCode(String code) {
        passwordDialog.dismiss();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();//请输入支付密码
        } else {
            // oder_id was set by the sure_tv click that opened this dialog, and the result returns
            // through sureOderback.
            oderManger.sureOderTask1(String.valueOf(oder_id), code);
        }
    }


}
