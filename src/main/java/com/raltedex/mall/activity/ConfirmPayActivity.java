/*
 * Shows the payment step for one mall order: it takes the order id from the launching intent, asks
 * the mall API (Mapi, Order, pay_now) for the order's payment methods and amount, lists the
 * methods and runs a countdown from the order's deadline. The first method is preselected, a list
 * tap changes the choice, and the confirm button either opens a password dialog (ezppay) or calls
 * requestPay at once with the chosen pay_id. Success can arrive through the ezppay response, the
 * SDK's PayResultListner, a WeChat result event, or a pay_now re-query on resume after IPay88;
 * each of these opens MallPaySuccessActivity and finishes. When the countdown reaches zero the
 * screen is replaced by the order detail page. The back icon and key presses show a leave-confirm
 * popup whose left button posts a CartEvent and closes.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.event.EWxPayResultCodeComplete;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.live.model.PayModel;
import com.raltedex.mall.adpter.ConfirmPayAdapter;
import com.raltedex.mall.event.CartEvent;
import com.raltedex.mall.event.PaySuccessEvent;
import com.raltedex.mall.manger.PublicManger;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.yours.Utils.Ipay88Util.Ipay88PayUtil;
import com.raltedex.yours.dialog.PasswordDialog;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认支付界面
 */
public class ConfirmPayActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, PasswordDialog.IOnIdentifyCodeListener, PublicManger.payBack {


    private TextView payMoneyTv;//支付金额
    private TextView payTimeTv;//支付倒计时
    private ListView payMoneyLv;//支付列表
    private RelativeLayout payConfirmRl;//确认支付按钮
    /**
     * Built anew on each ezppay confirm; requestPay is reached with ezppay only through this
     * dialog's onSendCode, so it exists when the ezppay failure branch dismisses it.
     */
    private PasswordDialog passwordDialog;//支付密码框

    // 定义常量,关闭计时器
    protected static final int DEFAULT_INTERVAL = 60; // 默认的间隔为60秒
    /**
     * Message code used both to schedule and to cancel the one-second countdown ticks in mHandler.
     */
    protected static final int UPDATE_VERIFICATIONCODE_INTERVAL = 1;
    /**
     * Seconds left before the order expires; set from the order's dead_line and lowered by one on
     * each tick.
     */
    protected int verificationCodeInterval; // 支付倒计时的间隔
    /**
     * Created in onCreate with this activity registered as its payBack receiver.
     */
    private PublicManger publicManger;

    /**
     * Created on the first back request and reused; its buttons arrive in onClick as
     * public_left_ok_tv and public_right_ok_tv.
     */
    private PopupWindow popupWindowManager;//退出确认弹框

    private ImageView iv_back;//退出按钮
    /**
     * Handed to the adapter at construction; later updates pass newpaymentListBeanList through
     * setData instead.
     */
    List<com.raltedex.mall.model.PayModel.DataBean.PaymentListBean> paymentListBeanList = new ArrayList<>();//支付方式集合
    /**
     * Replaced by the server's list on each successful pay_now load; onItemClick indexes it by
     * list position, so it must match the rows the adapter shows.
     */
    List<com.raltedex.mall.model.PayModel.DataBean.PaymentListBean> newpaymentListBeanList = new ArrayList<>();//最新支付方式集合
    private ConfirmPayAdapter confirmPayAdapter;//支付方式适配器
    /**
     * Stays empty until a method is picked or preselected; the confirm button refuses to pay while
     * it is empty.
     */
    private String pay_id;//选中的支付类型ID

    /**
     * Source of amount, currency and deadline from pay_now; also read for the amount shown after
     * an ezppay or IPay88 success.
     */
    private com.raltedex.mall.model.PayModel.DataBean.OrderInfoBean orderInfoBean;
    /**
     * Intent extra key under which the caller passes the order id.
     */
    public static String ODERID = "oder_id";
    private String oder_id;//订单id
    /**
     * Code of the chosen method; choosePay and requestPay branch on it (WxApp, Aliapp, ezppay, or
     * anything else).
     */
    private String mall_code;
    private String currencyName;// 货币名称

    /**
     * Pay data saved from the last successful non-ezppay request; its pay_money gives the amount
     * on SDK and WeChat success, and its SDK type decides whether onResume re-queries the order.
     */
    private PayModel actModelPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmpay);
        // setContentView must run first, because initView looks up views from that layout.
        initTitle();
        initView();
        // Must be read before getPayOderTask, which sends it as order_id; getStringExtra yields
        // null when the extra is absent.
        oder_id = getIntent().getStringExtra(ODERID);
        publicManger = new PublicManger(this);
        publicManger.setPayBack(this);
        getPayOderTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("shinemao", "pay关闭计时器关闭计时器");
        // Removing the pending tick stops the countdown, so no tick after destroy can start
        // OderDetailActivity.
        mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
    }

    /**
     * Configures the shared title bar but sets it GONE, leaving the layout's iv_back icon as the
     * visible back control.
     */
    private void initTitle() {
        isShowTitle(false);
        mTitle.setVisibility(View.GONE);
        mTitle.setMiddleTextTop(getString(R.string.mall_oder_wddd));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
        mTitle.setmListener(this);

    }

    @Override
    public void onCLickLeft_SDTitleSimple(SDTitleItem v) {
        super.onCLickLeft_SDTitleSimple(v);
        Toast.makeText(this, "shinemao", Toast.LENGTH_LONG).show();
    }

    /**
     * Wires clicks: the confirm button and back icon go to onClick, list taps go to onItemClick.
     */
    private void initView() {
        payMoneyTv = (TextView) findViewById(R.id.pay_money_tv);
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        payMoneyLv = (ListView) findViewById(R.id.pay_money_lv);
        payConfirmRl = (RelativeLayout) findViewById(R.id.pay_confirm_rl);

        payConfirmRl.setOnClickListener(this);
        confirmPayAdapter = new ConfirmPayAdapter(this, paymentListBeanList);
        payMoneyLv.setAdapter(confirmPayAdapter);
        payMoneyLv.setOnItemClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_confirm_rl:

                // Blocks paying before the method list has loaded or when it came back empty.
                if (TextUtils.isEmpty(pay_id)) {
                    Toast.makeText(this, getString(R.string.mall_oder_qxzzffs), Toast.LENGTH_LONG).show();
                } else {
                    choosePay();
                }

                break;

            // Right popup button only closes the popup and keeps the user on this page.
            case R.id.public_right_ok_tv:
                if (popupWindowManager != null) {
                    popupWindowManager.dismiss();
                }
                break;
            // Left popup button leaves: it closes the popup, posts a CartEvent on the event bus,
            // then finishes.
            case R.id.public_left_ok_tv:
                if (popupWindowManager != null) {
                    popupWindowManager.dismiss();
                }
                CartEvent selectAddressEvent = new CartEvent();
                SDEventManager.post(selectAddressEvent);
                finish();
                break;
            case R.id.iv_back:
                // The popup is built once and reused on later taps.
                if (popupWindowManager == null) {
                    popupWindowManager = PopupWindowManager.createPublicWindow(this, getString(R.string.config_fqfk), getString(R.string.config_bldd), getString(R.string.config_qrlk), getString(R.string.config_jxzf), this);
                }
                popupWindowManager.showAtLocation(iv_back, Gravity.TOP, 0, 0);


                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Shows the same leave-confirm popup as the back icon for any key code, without calling
        // the superclass.
        if (popupWindowManager == null) {
            popupWindowManager = PopupWindowManager.createPublicWindow(this, getString(R.string.config_fqfk), getString(R.string.config_bldd), getString(R.string.config_qrlk), getString(R.string.config_jxzf), this);
        }
        popupWindowManager.showAtLocation(iv_back, Gravity.TOP, 0, 0);
        return false;
    }

    public void choosePay() {

        // Does nothing when mall_code is empty. WxApp, Aliapp and unknown codes pay at once with
        // an empty password; ezppay first asks for a payment password, which returns through
        // onSendCode.
        if (!TextUtils.isEmpty(mall_code)) {
            if ("WxApp".equals(mall_code) || "Aliapp".equals(mall_code)) {
                requestPay("");
            } else if ("ezppay".equals(mall_code)) {
                passwordDialog = new PasswordDialog(ConfirmPayActivity.this);
                passwordDialog.onIdentifyCode(this);
                passwordDialog.show();
                passwordDialog.setInputTypeHide();
                passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
                passwordDialog.hideView();
            } else {
                requestPay("");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Marks only the tapped row with ischoose 1 and the rest with 0; for example, tapping
        // position 2 of three methods gives flags 0, 0, 1.
        for (int i = 0; i < newpaymentListBeanList.size(); i++) {
            if (i == position) {
                newpaymentListBeanList.get(i).setIschoose("1");
            } else {
                newpaymentListBeanList.get(i).setIschoose("0");
            }
        }
        // The tapped position must be valid in newpaymentListBeanList, which holds while the
        // adapter shows that same list.
        pay_id = String.valueOf(newpaymentListBeanList.get(position).getId());
        mall_code = newpaymentListBeanList.get(position).getMall_code();

        confirmPayAdapter.setData(newpaymentListBeanList, orderInfoBean);

    }

    /**
     * 获取支付方式
     */
    public void getPayOderTask() {
        // Without a network the request is skipped, so no methods load and the countdown never
        // starts.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        }
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("Order");
        emallRequestParams.setAction("pay_now");
        emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
        emallRequestParams.put("token", UserModelDao.getMallToken());
        emallRequestParams.put("order_id", oder_id);
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<com.raltedex.mall.model.PayModel>() {
            @Override
            public void onSuccess(com.raltedex.mall.model.PayModel body) {
                dismissProgressDialog();
                newpaymentListBeanList.clear();
                orderInfoBean = new com.raltedex.mall.model.PayModel.DataBean.OrderInfoBean();
                // The server's list is taken as is and may be null; the null check below guards
                // the preselection.
                newpaymentListBeanList = body.getData().getPaymentList();
                orderInfoBean = body.getData().getOrder_info();
                // The adapter is refreshed only when both a method list and order info are
                // present.
                if (newpaymentListBeanList != null && newpaymentListBeanList.size() > 0) {//默认选中第一项
                    newpaymentListBeanList.get(0).setIschoose("1");
                    pay_id = String.valueOf(newpaymentListBeanList.get(0).getId());
                    mall_code = newpaymentListBeanList.get(0).getMall_code();
                    if (orderInfoBean != null) {
                        confirmPayAdapter.setData(newpaymentListBeanList, orderInfoBean);

                    }
                }
                if (orderInfoBean != null) {

                    {//货币符号
                        currencyName = orderInfoBean.getCurrency_name();
                        payMoneyTv.setText(orderInfoBean.getOrder_amount() + currencyName);
                        //添加支付倒计时的时间间隔
                        verificationCodeInterval = orderInfoBean.getDead_line();
                    }
                }
                // Starts ticking even when order info was missing; the interval then keeps its
                // earlier value, 0 on first load, and the first tick goes straight to the order
                // detail page.
                mHandler.sendEmptyMessage(UPDATE_VERIFICATIONCODE_INTERVAL);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(com.raltedex.mall.model.PayModel baseResultModel) {
                super.onFailed(baseResultModel);
                dismissProgressDialog();
            }


        });


    }

    /**
     * Runs one countdown tick per message on the main thread: while time remains it re-posts
     * itself one second later, shows the time, and decrements; at zero it opens this order's
     * detail page and finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("shinemao", "pay关闭计时器关闭计时器1");
            if (msg.what == UPDATE_VERIFICATIONCODE_INTERVAL) {
                Log.i("shinemao", "pay关闭计时器关闭计时器2");
                if (verificationCodeInterval > 0) {
                    // 每秒重新发送一次消息
                    mHandler.sendEmptyMessageDelayed(UPDATE_VERIFICATIONCODE_INTERVAL, 1000);
                    // 格式化为分:秒

                    int m = verificationCodeInterval / 60;
                    // Example: 125 seconds gives m 2 and s 5, shown as 02, the minute label, 05,
                    // the second label; the branches below differ only in adding a leading zero to
                    // values under 10.
                    int s = verificationCodeInterval % 60;
                    if (m > 0) {
                        if (m >= 10) {
                            if (s >= 10) {
                                payTimeTv.setText(m + getString(R.string.mall_oder_f) + s + getString(R.string.mall_oder_m));
                            } else {
                                payTimeTv.setText(m + getString(R.string.mall_oder_f) + 0 + s + getString(R.string.mall_oder_m));
                            }
                        } else {
                            if (s >= 10) {
                                payTimeTv.setText(0 + "" + m + getString(R.string.mall_oder_f) + s + getString(R.string.mall_oder_m));
                            } else {
                                payTimeTv.setText(0 + "" + m + getString(R.string.mall_oder_f) + 0 + s + getString(R.string.mall_oder_m));
                            }
                        }
                    } else {
                        if (s >= 10) {
                            payTimeTv.setText("00" + getString(R.string.mall_oder_f) + s + getString(R.string.mall_oder_m));
                        } else {
                            payTimeTv.setText("00" + getString(R.string.mall_oder_f) + 0 + s + getString(R.string.mall_oder_m));
                        }
                    }
                    // Decremented after display, so the first tick shows the full deadline and the
                    // last value shown before 00:00 is one second.
                    verificationCodeInterval--;

                } else {
                    payTimeTv.setText("00" + getString(R.string.mall_oder_f) + "00" + getString(R.string.mall_oder_m));
                    // Clears any tick still queued, so none follows the page switch.
                    mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
                    Intent intent = new Intent(ConfirmPayActivity.this, OderDetailActivity.class);

                    // The order id goes under OderDetailActivity's SHOPPINGINFO key.
                    intent.putExtra(OderDetailActivity.SHOPPINGINFO, oder_id);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }

    };
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
    }
    /**
     * 调起支付
     */
    private void requestPay(String passworld) {

        // Sends the chosen pay_id, the order id and the password, empty for non-ezppay methods; a
        // progress dialog covers the request from onStart to onFinish.
        CommonInterface.requestShoppingPay(pay_id, oder_id, passworld, new AppRequestCallback<App_payActModel>() {
            @Override
            protected void onStart() {
                super.onStart();
                showProgressDialog(getString(R.string.mall_oder_zzqdcj));
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }

            @Override
            protected void onSuccess(SDResponse resp) {
                // ezppay settles in this response: top-level status 1 with pay status 1 means
                // paid; another pay status closes the password dialog and shows the pay error;
                // another top-level status shows the top-level error.
                if (!TextUtils.isEmpty(mall_code) && mall_code.equals("ezppay")) {
                    if (actModel.getStatus() == 1) {
                        int ezpStatus = actModel.getPay().getStatus();
                        if (ezpStatus == 1) {
                            //支付成功的界面
                            String allprice = orderInfoBean.getOrder_amount() + currencyName;
                            MallPaySuccessActivity.startMallPaySuccessActivity(ConfirmPayActivity.this, allprice, oder_id, "oder");
                            finish();

                        } else {
                            passwordDialog.dismiss();
                            SDToast.showToast(actModel.getPay().getError());
                        }
                    } else {
                        SDToast.showToast(actModel.getError());
                    }

                } else {
                    // Other methods hand the response to CommonOpenSDK along with both listeners;
                    // actModelPay is saved before that call because later result paths read it.
                    if (actModel.isOk()) {
                        actModelPay = actModel.getPay();
                        CommonOpenSDK.dealPayRequestSuccess(actModel, getActivity(),
                                payResultListner, jbfPayResultListener);
                    }

                }
            }
        });
    }

    /**
     * Only onSuccess acts: on the UI thread it opens the success page with actModelPay's amount
     * and the order's currency name.
     */
    private PayResultListner payResultListner = new PayResultListner() {
        @Override
        public void onDealing() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onOther() {
        }

        @Override
        public void onSuccess() {
            ConfirmPayActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    //支付成功的界面
                    double money = actModelPay.getPay_money();
                    String allprice = money + currencyName;
                    MallPaySuccessActivity.startMallPaySuccessActivity(ConfirmPayActivity.this, allprice, oder_id, "oder");
                    finish();
                }
            });
        }

        @Override
        public void onNetWork() {
        }
    };

    private OnPayResultListener jbfPayResultListener = new OnPayResultListener() {
        @Override
        public void onFailed(Integer resultCode, String message, String data) {
        }

        @Override
        public void onSuccess(Integer resultCode, String message, String data) {
            ConfirmPayActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Code 0 from the WeChat result event leads to the success page using actModelPay's amount;
     * other codes are ignored and the user stays here.
     */
    public void onEventMainThread(EWxPayResultCodeComplete event) {
        switch (event.WxPayResultCode) {
            case 0://支付成功
                //支付成功的界面
                double money = actModelPay.getPay_money();
                String allprice = money + currencyName;
                MallPaySuccessActivity.startMallPaySuccessActivity(ConfirmPayActivity.this, allprice, oder_id, "oder");
                finish();


                break;
        }

    }
    @Override
    public void onRequestCode() {


    }

    /**
     * Called by the password dialog with the entered text; an empty entry only shows a prompt,
     * otherwise it is sent to requestPay as the ezppay password.
     */
    @Override
    public void onSendCode(String string) {

        if (TextUtils.isEmpty(string)) {
            Toast.makeText(this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();
        } else {
            requestPay(string);
        }

    }

    @Override
    public void payBack(String message) {
    }

    @Override
    protected void onResume() {
        // The check runs on every resume, including the first, but actModelPay stays null until a
        // non-ezppay request succeeds, so nothing is re-queried before then.
        super.onResume();
        // IPay88支付返回后刷新订单状态
        if (null != actModelPay && "IPay88_MYR".equalsIgnoreCase(actModelPay.getSdk_code().getPay_sdk_type())) {
            refreshOrderStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets Ipay88PayUtil process the returned result; onResume runs after this and re-queries
        // the order.
        Ipay88PayUtil.doResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取订单状态
     */
    private void refreshOrderStatus() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
            return;
        }
        // Same pay_now request as getPayOderTask, used here only to learn whether the order is now
        // paid.
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("Order");
        emallRequestParams.setAction("pay_now");
        emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
        emallRequestParams.put("token", UserModelDao.getMallToken());
        emallRequestParams.put("order_id", oder_id);
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<com.raltedex.mall.model.PayModel>() {
            @Override
            public void onSuccess(com.raltedex.mall.model.PayModel body) {
                dismissProgressDialog();
                // A response message of PaySuccess means paid: it opens the success page, asks
                // SDActivityManager to close SubmitOrderActivity, and finishes.
                if ("PaySuccess".equals(body.getMsg())) {//支付成功
                    //支付成功的界面
                    String allprice = orderInfoBean.getOrder_amount() + currencyName;
                    MallPaySuccessActivity.startMallPaySuccessActivity(ConfirmPayActivity.this, allprice, oder_id, "oder");
                    SDActivityManager.getInstance().finishActivity(SubmitOrderActivity.class);//支付成功的关闭页面
                    finish();
                }
                //未成功什么都不做
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(com.raltedex.mall.model.PayModel baseResultModel) {
                super.onFailed(baseResultModel);
                dismissProgressDialog();
            }


        });
    }
}
