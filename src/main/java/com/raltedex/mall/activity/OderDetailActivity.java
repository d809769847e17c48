/*
 * Shows one mall order's details and lets the user act on it. onCreate reads the order id from the
 * launching intent, binds the views, registers this activity with an OderManger for cancel and
 * confirm results, and requests the order through oderDetailTasek. A successful response flows
 * into initData, which fills every section and decides which action buttons, timeline rows and
 * countdowns are visible. Taps on those buttons reach onClick, which reads the order bean stored
 * in each button's tag and then opens another screen, a confirmation popup or a password dialog. A
 * single Handler ticks a payment countdown or an auto-receive countdown once per second and
 * reloads the order when either reaches zero. The cancel and confirm callbacks also reload it, so
 * initData may run many times and must clear the goods list and restart timers rather than stack
 * them.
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
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.manger.OderManger;
import com.raltedex.mall.model.OderDetailModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.yours.activity.international.LanguageUtils;
import com.raltedex.yours.dialog.PasswordDialog;

/**
 * Implements OderManger.oderBackOnclick to receive pay, cancel and confirm-receipt results, and
 * PasswordDialog.IOnIdentifyCodeListener to receive the password typed when confirming receipt.
 */
public class OderDetailActivity extends BaseTitleActivity implements OderManger.oderBackOnclick, PasswordDialog.IOnIdentifyCodeListener {

    /**
     * Intent extra key under which the caller passes the order id; onCreate reads it into
     * order_id.
     */
    public static String SHOPPINGINFO = "info";
    /**
     * Order id of this screen, set once in onCreate; every reload and the logistics screen use it.
     */
    private String order_id;
    private OderManger oderManger;
    private PasswordDialog passwordDialog;
    /**
     * Order id taken from the tapped button's tag bean, kept between the tap and the later popup
     * confirmation or password entry that acts on it.
     */
    private String oder_id;
    /**
     * Selects what the popup's confirm button does; only the value 0, set by the cancel button,
     * leads to cancelling the order.
     */
    private int type = 0;
    private ImageView oderStatusIv;
    private TextView oderStatusTv;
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


    private RelativeLayout payPayRl;
    private TextView payPayTv;
    private RelativeLayout payTimeRl;
    private TextView payTimeTv;
    private RelativeLayout sendTimeRl;
    private TextView sendTimeTv;
    private RelativeLayout finishTimeRl;
    private TextView finishTimeTv;
    private RelativeLayout closeTimeRl;
    private TextView closeTimeTv;
    /**
     * Confirmation popup, created on the first cancel tap and reused afterwards; it stays null
     * until then, which is why the popup button handlers check it.
     */
    private PopupWindow popupWindowManager;
    private RelativeLayout time_show_rl;
    private TextView time_show_tv;
    private RelativeLayout feedback_rl;
    private View feedback_view;
    private RelativeLayout stored_rl;
    private TextView stored_tv;
    private View stored_view;
    private RelativeLayout integral_rl;
    private TextView integral_tv;
    private View integral_view;

    /**
     * Seconds left to pay, loaded from the order's deadline and lowered by one on each tick of
     * UPDATE_VERIFICATIONCODE_INTERVAL.
     */
    protected int verificationCodeInterval;
    /**
     * Message codes: 1 ticks the payment countdown, 2 ticks the auto-receive countdown shown in
     * days and hours, 3 ticks the same countdown shown in minutes and seconds.
     */
    protected static final int UPDATE_VERIFICATIONCODE_INTERVAL = 1;
    protected static final int UPDATE_AUTO_RECEIVE_TIME = 2;
    protected static final int UPDATE_AUTO_RECEIVE_MINUTE = 3;
    protected static final int DEFAULT_INTERVAL = 60;
    /**
     * Seconds until automatic receipt, loaded from the order and shared by message codes 2 and 3;
     * whichever of them is active lowers it by one each second.
     */
    protected int autoReceiveTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oder_detail);
        order_id = getIntent().getStringExtra(SHOPPINGINFO);
        initTitle();
        initView();
        oderManger = new OderManger(this);
        oderManger.setOderBackOnclick(this);
        // The views must be bound and the manager's listener set before the first load, because
        // the response is written straight into those views.
        oderDetailTasek(order_id);
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.mall_oder_ddxq1));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        // The title bar forwards its clicks to onClick, which passes them on to the base class
        // first.
        mTitle.setOnClickListener(this);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread and may update views directly. Each branch keeps its countdown alive by posting the
     * same message again one second later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("shinemao", "计时器还在使用2");
            if (msg.what == UPDATE_VERIFICATIONCODE_INTERVAL) {
                Log.i("shinemao", "计时器还在使用3");
                if (verificationCodeInterval > 0) {
                    // Reposting first keeps the one-second cadence. The text below shows the value
                    // before it is lowered, so a 125-second deadline first shows 02:05 and counts
                    // down to 00:01 before the zero branch runs.
                    mHandler.sendEmptyMessageDelayed(UPDATE_VERIFICATIONCODE_INTERVAL, 1000);
                    // Each part is zero-padded to two digits: 605 seconds gives 10 and 5, shown as
                    // 10:05; 65 gives 01:05; 9 gives 00:09. Minutes are not capped, so 6000
                    // seconds shows 100:00.
                    int minutes = verificationCodeInterval / 60;//分钟数
                    int seconds = verificationCodeInterval % 60;//秒数
                    if (minutes > 0) {
                        if (minutes >= 10) {
                            if (seconds >= 10) {
                                time_show_tv.setText(minutes + ":" + seconds);
                            } else {
                                time_show_tv.setText(minutes + ":" + "0" + seconds);
                            }
                        } else {
                            if (seconds >= 10) {
                                time_show_tv.setText("0" + minutes + ":" + seconds);
                            } else {
                                time_show_tv.setText("0" + minutes + ":" + "0" + seconds);
                            }
                        }
                    } else {
                        if (seconds >= 10) {
                            time_show_tv.setText("00" + ":" + seconds);
                        } else {
                            time_show_tv.setText("00" + ":" + "0" + seconds);
                        }
                    }
                    verificationCodeInterval -= 1;
                } else {
                    // Reached when the payment countdown hits zero: the order is reloaded so its
                    // new status replaces the expired one, and any queued payment tick is dropped.
                    time_show_tv.setText("00:00");
                    //订单已过期，重新获取数据
                    oderDetailTasek(order_id);
                    mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
                }
            } else if (msg.what == UPDATE_AUTO_RECEIVE_TIME) {
                if (autoReceiveTime > 0) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_AUTO_RECEIVE_TIME, 1000);
                    //自动收货时间提示
                    int day = autoReceiveTime / (60 * 60 * 24);
                    int hour = autoReceiveTime < (60 * 60 * 24) ? autoReceiveTime / (60 * 60) : (autoReceiveTime % (60 * 60 * 24)) / (60 * 60);
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_time_tip), day, hour));
                    autoReceiveTime--;
                    // Once an hour or less remains, the tick queued above is cancelled and minute
                    // mode starts at once, so the two modes never tick together. For example, 3601
                    // seconds shows 0 days 1 hour, drops to 3600 and switches.
                    if (autoReceiveTime <= (60 * 60)) {
                        mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
                        mHandler.sendEmptyMessage(UPDATE_AUTO_RECEIVE_MINUTE);
                    }
                } else {
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_time_tip), 0, 0));
                    //倒计时结束，重新获取数据
                    oderDetailTasek(order_id);
                    mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
                }
            } else if (msg.what == UPDATE_AUTO_RECEIVE_MINUTE) {
                if (autoReceiveTime > 0) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_AUTO_RECEIVE_MINUTE, 1000);
                    // 3599 seconds gives 59 minutes and 59 seconds for the tip.
                    int mMinute = autoReceiveTime / 60;
                    int mSecond = autoReceiveTime % 60;
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_minute_tip), mMinute, mSecond));
                    autoReceiveTime--;
                } else {
                    // At zero the tip shows 0 and 0, the order is reloaded to pick up its new
                    // status, and any queued minute tick is dropped.
                    oder_auto_receive.setText(String.format(getString(R.string.wait_auto_minute_tip), 0, 0));
                    //倒计时结束，重新获取数据
                    oderDetailTasek(order_id);
                    mHandler.removeMessages(UPDATE_AUTO_RECEIVE_MINUTE);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("shinemao", "关闭计时器关闭计时器");
        // Without these removals, pending ticks would keep running after the activity is gone,
        // touching its views and reloading the order.
        mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
        mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
        mHandler.removeMessages(UPDATE_AUTO_RECEIVE_MINUTE);
    }

    /**
     * Fetches the order and renders it through initData. Without a network only a toast appears
     * and the current views stay as they are. The parameter shadows the oder_id field; every
     * caller here passes order_id.
     */
    public void oderDetailTasek(String oder_id) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            // Module, controller and action select the order-info call; the user id and mall token
            // identify the user, and the language comes from the app's current setting.
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("order_info");
            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("order_id", oder_id);
            emallRequestParams.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<OderDetailModel>() {

                @Override
                public void onSuccess(OderDetailModel response) {
                    // Only the info bean of the parsed response is used; initData rebuilds the
                    // whole screen from it.
                    initData(response.getData().getInfo());
                }

                @Override
                public void onFailed(OderDetailModel response) {
                    // Failures are left to the base callback; this screen is not changed.
                    super.onFailed(response);
                }
            });
        }
    }

    /**
     * Binds every view once. The seven action buttons get this activity as their click listener
     * here, and initData sets it again whenever a button is shown.
     */
    private void initView() {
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


    @Override
    public void payOderback(boolean issuccess, String message) {

    }

    @Override
    public void cancerOderback(boolean issuccess, String messsage) {
        // Reloads whether or not cancelling succeeded, so the status and buttons follow the
        // server's state.
        oderDetailTasek(order_id);
    }

    @Override
    public void sureOderback(boolean issuccess, String messsage) {
        oderDetailTasek(order_id);
    }

    /**
     * Fills the screen from one order bean. It runs after every successful load, so each block
     * sets both the shown and the hidden state of its views instead of relying on layout defaults.
     */
    public void initData(OderDetailModel.DataBean.InfoBean bean) {
        detailReciverNameTv.setText(bean.getConsignee());
        // The region code and number are joined with no separator.
        detailReciverPhoneTv.setText(bean.getMobile_rg_code() + bean.getMobile());
        oderStatusTv.setText(bean.getOrder_status_desc());
        // The address may contain literal backslash-n pairs, which become real line breaks; the
        // country name is prefixed with no separator.
        detailReciverMrAddressTv.setText(bean.getCountry_name() + bean.getInfo().replace("\\n", "\n"));
        //默认不显示
        show_bt_rl.setVisibility(View.GONE);
        if (bean.getCancel_btn() == 1
                || bean.getCancel_info() == 1
                || bean.getComment_btn() == 1
                || bean.getReceive_btn() == 1
                || bean.getReturn_btn() == 1
                || bean.getPay_btn() == 1
                || bean.getShipping_btn() == 1) {
            //有按钮显示
            show_bt_rl.setVisibility(View.VISIBLE);
        }

        if (bean.getCancel_btn() == 1) {
            cancerTv.setVisibility(View.VISIBLE);
            // Each visible button carries the whole bean in its tag, and onClick reads the order
            // id from it. Any flag value other than 1 hides the button.
            cancerTv.setTag(bean);
            cancerTv.setOnClickListener(this);
        } else {
            cancerTv.setVisibility(View.GONE);
        }

        if (bean.getCancel_info() == 1) {
            cancerDetailTv.setVisibility(View.VISIBLE);
            cancerDetailTv.setTag(bean);
            cancerDetailTv.setOnClickListener(this);
        } else {
            cancerDetailTv.setVisibility(View.GONE);
        }

        if (bean.getComment_btn() == 1) {
            commentTv.setVisibility(View.VISIBLE);
            commentTv.setTag(bean);
            commentTv.setOnClickListener(this);
        } else {
            commentTv.setVisibility(View.GONE);
        }

        if (bean.getReceive_btn() == 1) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setTag(bean);
            sureTv.setOnClickListener(this);
        } else {
            sureTv.setVisibility(View.GONE);
        }

        if (bean.getReturn_btn() == 1) {
            retrnTv.setVisibility(View.VISIBLE);
            retrnTv.setTag(bean);
            retrnTv.setOnClickListener(this);
        } else {
            retrnTv.setVisibility(View.GONE);
        }

        if (bean.getPay_btn() == 1) {
            payTv.setVisibility(View.VISIBLE);
            payTv.setTag(bean);
            payTv.setOnClickListener(this);
        } else {
            payTv.setVisibility(View.GONE);
        }

        if (bean.getShipping_btn() == 1) {
            logicticTv.setVisibility(View.VISIBLE);
            logicticTv.setTag(bean);
            logicticTv.setOnClickListener(this);
        } else {
            logicticTv.setVisibility(View.GONE);
        }

        //如果主播的名称不为空，则显示主播名称
        if (!TextUtils.isEmpty(bean.getPodcast_nick_name())) {
            itemStronBigTv.setText(bean.getPodcast_nick_name());
            itemSmallStronRl.setVisibility(View.VISIBLE);
            itemSmallStronVw.setVisibility(View.VISIBLE);
        } else {
            itemStronBigTv.setText(bean.getMerchant_name());
            itemSmallStronRl.setVisibility(View.GONE);
            itemSmallStronVw.setVisibility(View.GONE);
        }

        itemAddressTv.setText(bean.getCountry());
        shoppingNumberTv.setText(getString(R.string.mall_oder_g) + bean.getCount_goods_num() + getString(R.string.mall_oder_jsp));
        // Amount and currency name are joined directly, with no space between them.
        oderMoneyTv.setText(bean.getTotal_amount() + bean.getCurrency_name());

        if (bean.getGoods_list().size() > 0) {
            shoppinpLy.setVisibility(View.VISIBLE);
            // Clearing the old rows before adding new ones keeps repeated loads from stacking
            // duplicate goods rows.
            shoppinpLy.removeAllViews();
            for (int i = 0; i < bean.getGoods_list().size(); i++) {
                OderDetailModel.DataBean.InfoBean.GoodsListBean goods_list_bean = bean.getGoods_list().get(i);
                View views = LayoutInflater.from(this).inflate(R.layout.item_shopping, null);
                ImageView itemShoppingUrlIv = (ImageView) views.findViewById(R.id.item_shopping_url_iv);
                GlideUtil.load(goods_list_bean.getGoods_img()).into(itemShoppingUrlIv);
                TextView iv_global_title_oder = (TextView) views.findViewById(R.id.iv_global_title_oder);//全球购标签
                TextView itemShoppingDesTv = (TextView) views.findViewById(R.id.item_shopping_des_tv);
                // A nonzero storage id marks a global-purchase item: the tag is shown and the name
                // starts with three full-width spaces. Otherwise the tag is hidden and the plain
                // name is used.
                if (goods_list_bean.getGlobal_purchase_storage_id() != 0) {//判断是否是全球购
                    iv_global_title_oder.setVisibility(View.VISIBLE);
                    itemShoppingDesTv.setText("　　　" + goods_list_bean.getGoods_name());
                } else {
                    iv_global_title_oder.setVisibility(View.GONE);
                    itemShoppingDesTv.setText(goods_list_bean.getGoods_name());
                }
                TextView itemShoppingSizeTv = (TextView) views.findViewById(R.id.item_shopping_size_tv);
                itemShoppingSizeTv.setText(goods_list_bean.getSpec_key_name());
                TextView itemShoppingPriceTv = (TextView) views.findViewById(R.id.item_shopping_price_tv);
                itemShoppingPriceTv.setText(goods_list_bean.getGoods_price() + bean.getCurrency_name());
                TextView itemShoppingNumTv = (TextView) views.findViewById(R.id.item_shopping_num_tv);
                itemShoppingNumTv.setText("x" + goods_list_bean.getGoods_num());
                LinearLayout ly_pay_integral = (LinearLayout) views.findViewById(R.id.ly_pay_integral);
                TextView tv_pay_integral = (TextView) views.findViewById(R.id.tv_pay_integral);
                //判断当前的单品是否有积分支付的，没有积分支付则不显示，并且抵扣的金额的大于0的时候显示金额，否则也不显示
                if (Double.valueOf(goods_list_bean.getConsumption_integral()) > 0) {//如果积分大于0的时候显示积分
                    ly_pay_integral.setVisibility(View.VISIBLE);
                    tv_pay_integral.setText(goods_list_bean.getCoin_name());
                    if (!(Double.valueOf(goods_list_bean.getGoods_price()) > 0)) {//金额等于0的时候
                        itemShoppingPriceTv.setVisibility(View.GONE);
                    }
                }
                shoppinpLy.addView(views);
            }
        } else {
            shoppinpLy.setVisibility(View.GONE);
        }

        itemSmallStronTv.setText(bean.getMerchant_name());

        // Both countdown views start hidden; only the WAITPAY and WAITRECEIVE branches below show
        // one.
        time_show_rl.setVisibility(View.GONE);
        oder_auto_receive.setVisibility(View.GONE);
        //支付信息
        if (!TextUtils.isEmpty(bean.getPay_time())) {
            payTimeRl.setVisibility(View.VISIBLE);
            payTimeTv.setText(bean.getPay_time());
            payPayRl.setVisibility(View.VISIBLE);
            payPayTv.setText(bean.getPay_name());
        } else {
            payTimeRl.setVisibility(View.GONE);
            payPayRl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getShipping_time())) {
            sendTimeRl.setVisibility(View.VISIBLE);
            sendTimeTv.setText(bean.getShipping_time());
        } else {
            sendTimeRl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getConfirm_time())) {
            finishTimeRl.setVisibility(View.VISIBLE);
            finishTimeTv.setText(bean.getConfirm_time());
        } else {
            finishTimeRl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getCancel_time())) {
            closeTimeRl.setVisibility(View.VISIBLE);
            // Shown as the cancel time followed by the cancel message in parentheses.
            closeTimeTv.setText(bean.getCancel_time() + "(" + bean.getCancel_msg() + ")");
        } else {
            closeTimeRl.setVisibility(View.GONE);
        }

        // equals is called on the status code, so it must not be null. A code not listed here
        // leaves the status image as it was and starts no countdown.
        if (bean.getOrder_status_code().equals("WAITPAY")) {
            time_show_rl.setVisibility(View.VISIBLE);
            oderStatusIv.setBackgroundResource(R.drawable.unpaid);
            verificationCodeInterval = bean.getDead_line();
            // Old ticks are removed before starting, so a reload during the countdown does not run
            // two countdowns that together tick twice per second.
            mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
            mHandler.sendEmptyMessage(UPDATE_VERIFICATIONCODE_INTERVAL);
        } else if (bean.getOrder_status_code().equals("WAITSEND")) {
            oderStatusIv.setBackgroundResource(R.drawable.oder_pay);
        } else if (bean.getOrder_status_code().equals("PORTIONSEND")) {
            oderStatusIv.setBackgroundResource(R.drawable.oder_reciver);
        } else if (bean.getOrder_status_code().equals("WAITRECEIVE")) {
            oder_auto_receive.setVisibility(View.VISIBLE);
            oderStatusIv.setBackgroundResource(R.drawable.oder_reciver);
            // The same reset applies to auto-receive: with an hour or less left it starts directly
            // in minute mode, otherwise in day-and-hour mode; 3600 seconds, for example, starts
            // minute mode at 60 minutes and 0 seconds.
            autoReceiveTime = bean.getWait_receive_time();
            mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
            mHandler.removeMessages(UPDATE_AUTO_RECEIVE_MINUTE);
            if (autoReceiveTime <= (60 * 60)) {
                mHandler.removeMessages(UPDATE_AUTO_RECEIVE_TIME);
                mHandler.sendEmptyMessage(UPDATE_AUTO_RECEIVE_MINUTE);
            } else {
                mHandler.sendEmptyMessage(UPDATE_AUTO_RECEIVE_TIME);
            }
        } else if (bean.getOrder_status_code().equals("WAITCCOMMENT")) {
            oderStatusIv.setBackgroundResource(R.drawable.oder_success);
        } else if (bean.getOrder_status_code().equals("CANCEL")) {
            oderStatusIv.setBackgroundResource(R.drawable.oder_close);
        } else if (bean.getOrder_status_code().equals("FINISH")) {
            oderStatusIv.setBackgroundResource(R.drawable.oder_success);
        } else if (bean.getOrder_status_code().equals("CANCELLED")) {
            oderStatusIv.setBackgroundResource(R.drawable.oder_close);
        }
        // The buyer's note is set unconditionally, even when it is empty.
        remakeTv.setText(bean.getUser_note());

        // Only promotion type 5 shows the stored row, filled with the merchant integral count.
        if (bean.getProm_type() == 5) {
            stored_rl.setVisibility(View.VISIBLE);
            stored_view.setVisibility(View.VISIBLE);
            stored_tv.setText(bean.getCount_merchant_integral());
        } else {
            stored_rl.setVisibility(View.GONE);
            stored_view.setVisibility(View.GONE);
        }

        // The feedback and consumption integral rows follow the same rule as the goods rows: each
        // is shown only when its parsed amount is above 0, with the matching integral or coin name
        // appended.
        if (Double.valueOf(bean.getCount_feedback_integral()) > 0) {
            feedback_rl.setVisibility(View.VISIBLE);
            feedback_view.setVisibility(View.VISIBLE);
            feedbackTv.setText(bean.getCount_feedback_integral() + bean.getFeedback_integral_name());
        } else {
            feedback_rl.setVisibility(View.GONE);
            feedback_view.setVisibility(View.GONE);
        }

        String count_consumption_integral = bean.getCount_consumption_integral();
        if (Double.valueOf(count_consumption_integral) > 0) {
            integral_rl.setVisibility(View.VISIBLE);
            integral_view.setVisibility(View.VISIBLE);
            integral_tv.setText(count_consumption_integral + bean.getCoin_name());
        } else {
            integral_rl.setVisibility(View.GONE);
            integral_view.setVisibility(View.GONE);
        }


        // Shipping price with the currency name appended, followed by the order number and the
        // time the order was placed.
        freeTv.setText(bean.getShipping_price() + bean.getCurrency_name());
        oderIdTv.setText(bean.getOrder_sn());
        oderTimeTv.setText(bean.getAdd_time());

    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first, so title-bar clicks reach it; the branches below
        // then dispatch by view id. The popup's two buttons also arrive here, because this
        // activity was passed as their listener.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.logictic_tv) {//物流信息
            // Logistics opens with type "0" and this screen's own order_id rather than an id from
            // the tag bean.
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();
            Intent logictic_intent = new Intent(OderDetailActivity.this, LogicticActivity.class);
            logictic_intent.putExtra(LogicticActivity.LOGICTIC_TYPE, "0");
            logictic_intent.putExtra(LogicticActivity.LOGICTIC, order_id);
            startActivity(logictic_intent);
        } else if (id == R.id.public_right_ok_tv) {
            if (null != popupWindowManager) {
                popupWindowManager.dismiss();
                if (type == 0) {
                    oderManger.cancerOderTask(oder_id);
                }
            }
        } else if (id == R.id.public_left_ok_tv) {
            if (null != popupWindowManager) {
                popupWindowManager.dismiss();
            }
        } else if (id == R.id.cancer_tv) {//取消订单
            // The id is stored before the popup shows, because the confirm handler reads oder_id
            // later. The popup is built once with cancel and confirm labels, and later taps reuse
            // it.
            type = 0;
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();
            oder_id = String.valueOf(listBean.getOrder_id());
            if (null == popupWindowManager) {
                popupWindowManager = PopupWindowManager.createPublicWindow(OderDetailActivity.this, getString(R.string.oder_qdqx), "",
                        getString(R.string.app_cancel), getString(R.string.Determine), this);
            }
            // Gravity.TOP with zero offsets places the popup at the top of the window that
            // cancerTv belongs to.
            popupWindowManager.showAtLocation(cancerTv, Gravity.TOP, 0, 0);

        } else if (id == R.id.pay_tv) {//支付订单
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();
            Intent pay_intent = new Intent(OderDetailActivity.this, ConfirmPayActivity.class);
            pay_intent.putExtra(ConfirmPayActivity.ODERID, String.valueOf(listBean.getOrder_id()));
            startActivity(pay_intent);
            // This screen is closed once payment opens, so payOderback has no detail view to
            // refresh.
            finish();
        } else if (id == R.id.cancer_detail_tv) {//取消详情
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();
        } else if (id == R.id.sure_tv) {//确认收获
            // Confirm receipt: each tap builds a new password dialog with this activity receiving
            // the entry in onSendCode. The title and view changes are applied after show.
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();
            oder_id = String.valueOf(listBean.getOrder_id());
            passwordDialog = new PasswordDialog(OderDetailActivity.this);
            passwordDialog.onIdentifyCode(this);
            passwordDialog.show();
            passwordDialog.setInputTypeHide();
            passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
            passwordDialog.hideView();
        } else if (id == R.id.comment_tv) {//评论
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();

        } else if (id == R.id.retrn_tv) {//退款
            OderDetailModel.DataBean.InfoBean listBean = (OderDetailModel.DataBean.InfoBean) v.getTag();

        }
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        // The dialog closes in both cases. An empty entry only shows a toast and the order stays
        // unconfirmed until the button is tapped again; otherwise sureOderTask sends oder_id and
        // the password, and sureOderback reloads the order.
        passwordDialog.dismiss();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();
        } else {
            oderManger.sureOderTask(String.valueOf(oder_id), code);
        }
    }
}
