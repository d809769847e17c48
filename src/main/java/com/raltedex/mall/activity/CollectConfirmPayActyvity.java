/*
 * Shows the payment screen for one order: the amount, the payment methods offered and a countdown
 * to the payment deadline. The order and its payment list come in as a parcelable extra; picking a
 * row sets pay_id and mall_code, which choosePay and requestPay then use. The "ezppay" code first
 * asks for a password through PasswordDialog, while other codes go through CommonOpenSDK. Success
 * is reported back through the callbacks and events here, and each one opens
 * MallPaySuccessActivity. For the IPay88_MYR SDK type, the order's paid state is checked again
 * with refreshOrderStatus once the screen resumes.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.raltedex.mall.model.CollectPayModel;
import com.raltedex.mall.model.PayModel.DataBean.OrderInfoBean;
import com.raltedex.mall.model.PayModel.DataBean.PaymentListBean;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.Utils.Ipay88Util.Ipay88PayUtil;
import com.raltedex.yours.dialog.PasswordDialog;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class CollectConfirmPayActyvity extends BaseTitleActivity implements
        AdapterView.OnItemClickListener, PasswordDialog.IOnIdentifyCodeListener,
        PublicManger.payBack
{

    /**
     * Public, mutable key name for an order id extra; onCreate does not read it, since it takes
     * the order from the "data" extra.
     */
    public static String ODERID = "oder_id";

    private TextView payMoneyTv, payTimeTv;
    private ListView payMoneyLv;
    private RelativeLayout payConfirmRl;
    private ConfirmPayAdapter confirmPayAdapter;
    private PopupWindow popupWindowManager;
    List<PaymentListBean> paymentListBeanList = new ArrayList();
    List<PaymentListBean> newpaymentListBeanList = new ArrayList();
    private ImageView iv_back;
    /**
     * Seconds left before the payment deadline, set from the order's dead_line and lowered by one
     * on each handler tick.
     */
    protected int verificationCodeInterval;
    /**
     * Id of the selected payment method, sent to the pay request; an empty value blocks the
     * confirm button.
     */
    private String pay_id;
    private PasswordDialog passwordDialog;
    private String oder_id;
    /**
     * Code of the selected payment method; "ezppay" sends payment through the password dialog, and
     * any other value, empty included, pays without a password.
     */
    private String mall_code;
    /**
     * What code for the one-second countdown message, used both to post ticks and to cancel them.
     */
    protected static final int UPDATE_VERIFICATIONCODE_INTERVAL = 0x01;// 更新验证码倒计时
    protected static final int DEFAULT_INTERVAL = 60;
    private com.raltedex.mall.model.PayModel payModel;
    private OrderInfoBean orderInfoBean;
    private String currencyName;
    private PublicManger publicManger;

    /**
     * Delay in milliseconds before onResume re-checks an IPay88_MYR payment, here 3000, or three
     * seconds.
     */
    public static final int DELAY_MILLIS = 3000;

    /**
     * Views must be bound before initData runs, because initData writes into confirmPayAdapter and
     * payMoneyTv. The "data" extra must be present, since the order id is read from it here
     * without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_pay);
        initTitle();
        initView();
        payModel = getIntent().getParcelableExtra("data");
        oder_id = String.valueOf(payModel.getData().getOrder_info().getOrder_id());
        publicManger = new PublicManger(this);
        publicManger.setPayBack(this);
        initData();
    }

    /**
     * Opens this screen with the pay model stored under "data", the key onCreate reads it back
     * from.
     */
    public static void start(Context context, com.raltedex.mall.model.PayModel collectSelectPayModel) {
        Intent intent = new Intent(context, CollectConfirmPayActyvity.class);
        List<PayModel> addCartModelList = new ArrayList<>();
        intent.putExtra("data", collectSelectPayModel);
        context.startActivity(intent);
    }


    /**
     * Removing the pending countdown messages stops the handler from ticking after the screen is
     * gone, which would otherwise run down to zero and open the order detail screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("shinemao", "pay关闭计时器关闭计时器");
        mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
    }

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
        Toast.makeText(CollectConfirmPayActyvity.this, "shinemao", Toast.LENGTH_LONG).show();
    }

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

    /**
     * The confirm row needs a payment method first; when one was preselected by initData it goes
     * straight on. The left OK button posts a CartEvent before finishing, while the right one only
     * dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        if (ViewId == R.id.pay_confirm_rl) {
            if (TextUtils.isEmpty(pay_id)) {
                Toast.makeText(this, getString(R.string.mall_oder_qxzzffs), Toast.LENGTH_LONG).show();
            } else {
                choosePay();
            }
        } else if (ViewId == R.id.public_right_ok_tv) {
            if (popupWindowManager != null) {
                popupWindowManager.dismiss();
            }
        } else if (ViewId == R.id.public_left_ok_tv) {
            if (popupWindowManager != null) {
                popupWindowManager.dismiss();
            }
            CartEvent selectAddressEvent = new CartEvent();
            SDEventManager.post(selectAddressEvent);
            finish();

        } else if (ViewId == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Both an empty mall_code and any code other than "ezppay" pay at once with an empty password.
     * For "ezppay" the dialog is shown, and payment resumes when the dialog calls onSendCode.
     */
    public void choosePay() {
        if (TextUtils.isEmpty(mall_code)) {
            requestPay("");
        } else if (mall_code.equals("ezppay")) {
            passwordDialog = new PasswordDialog(this);
            passwordDialog.onIdentifyCode(this);
            passwordDialog.show();
            passwordDialog.setInputTypeHide();
            passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
            passwordDialog.hideView();
        } else {
            requestPay("");
        }
    }


    /**
     * Marks only the tapped row as chosen ("1") and all others "0", then copies that row's id and
     * code into the selection. The position comes from the list view, so it must index into
     * newpaymentListBeanList, the list last given to the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        for (int n = 0; n < newpaymentListBeanList.size(); n++) {
            if (n == i) {
                newpaymentListBeanList.get(n).setIschoose("1");
            } else {
                newpaymentListBeanList.get(n).setIschoose("0");
            }
        }
        pay_id = String.valueOf(newpaymentListBeanList.get(i).getId());
        mall_code = newpaymentListBeanList.get(i).getMall_code();
        confirmPayAdapter.setData(newpaymentListBeanList, orderInfoBean);
    }

    /**
     * Clearing happens on the old list object, and the field is then pointed at the model's own
     * list. The first method is preselected, so pay_id is already set on entry. For example, if
     * the amount prints as 12.5 and the currency name is "RM", the label reads "12.5RM".
     */
    public void initData() {
        newpaymentListBeanList.clear();
        orderInfoBean = new OrderInfoBean();
        newpaymentListBeanList = payModel.getData().getPaymentList();
        orderInfoBean = payModel.getData().getOrder_info();
        if (newpaymentListBeanList != null && newpaymentListBeanList.size() > 0) {
            newpaymentListBeanList.get(0).setIschoose("1");
            pay_id = String.valueOf(newpaymentListBeanList.get(0).getId());
            mall_code = newpaymentListBeanList.get(0).getMall_code();
            // The adapter is refreshed only when order info exists, because setData takes both the
            // list and the order.
            if (orderInfoBean != null) {
                confirmPayAdapter.setData(newpaymentListBeanList, orderInfoBean);
            }

        }
        if (orderInfoBean != null) {
            currencyName = orderInfoBean.getCurrency_name();
            payMoneyTv.setText(orderInfoBean.getOrder_amount() + currencyName);
        }
    }

    /**
     * Fetches the order again from the pay_now action with the user id and mall token. It then
     * refreshes the list, selection and amount the same way initData does, and starts the
     * countdown from the order's dead_line.
     */
    public void getPayOderTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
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
                public void onSuccess(com.raltedex.mall.model.PayModel response) {
                    dismissProgressDialog();
                    newpaymentListBeanList.clear();
                    orderInfoBean = new OrderInfoBean();
                    newpaymentListBeanList = response.getData().getPaymentList();
                    orderInfoBean = response.getData().getOrder_info();
                    if (newpaymentListBeanList != null && newpaymentListBeanList.size() > 0) {
                        newpaymentListBeanList.get(0).setIschoose("1");
                        pay_id = String.valueOf(newpaymentListBeanList.get(0).getId());
                        mall_code = newpaymentListBeanList.get(0).getMall_code();
                        if (orderInfoBean != null) {
                            confirmPayAdapter.setData(newpaymentListBeanList, orderInfoBean);
                        }
                    }
                    if (orderInfoBean != null) {
                        currencyName = orderInfoBean.getCurrency_name();
                        payMoneyTv.setText(orderInfoBean.getOrder_amount() + currencyName);
                        // The countdown seconds are only replaced when order info came back;
                        // otherwise the previous value stays.
                        verificationCodeInterval = orderInfoBean.getDead_line();
                    }
                    // Starts the tick chain; if the interval is zero at this point, the first tick
                    // already takes the expiry branch.
                    mHandler.sendEmptyMessage(UPDATE_VERIFICATIONCODE_INTERVAL);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(com.raltedex.mall.model.PayModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });

        }

    }


    /**
     * Each tick re-posts itself one second later while time remains, then shows the time and
     * counts down by one. For example, an interval of 2 shows 00:02, then 00:01, and on the third
     * tick the expiry branch runs.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i("shinemao", "pay关闭计时器关闭计时器" + "1");
            if (msg.what == UPDATE_VERIFICATIONCODE_INTERVAL) {
                Log.i("shinemao", "pay关闭计时器关闭计时器" + "2");
                if (verificationCodeInterval > 0) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_VERIFICATIONCODE_INTERVAL,
                            1000);
                    // Splits the remaining seconds into minutes and seconds and pads each part to
                    // two digits. For example, 125 seconds gives minutes = 2 and seconds = 5, shown as "02"
                    // + minute label + "05" + second label. 5 seconds gives "00" + minute label +
                    // "05" + second label.
                    int minutes = verificationCodeInterval / 60;
                    int seconds = verificationCodeInterval % 60;
                    if (minutes > 0) {
                        if (minutes >= 10) {
                            if (seconds >= 10) {
                                payTimeTv.setText(minutes + getString(R.string.mall_oder_f) + seconds + getString(R.string.mall_oder_m));
                            } else {
                                payTimeTv.setText(minutes + getString(R.string.mall_oder_f) + "0" + seconds + getString(R.string.mall_oder_m));
                            }
                        } else {
                            if (seconds >= 10) {
                                payTimeTv.setText("0" + minutes + getString(R.string.mall_oder_f) + seconds + getString(R.string.mall_oder_m));
                            } else {
                                payTimeTv.setText("0" + minutes + getString(R.string.mall_oder_f) + "0" + seconds + getString(R.string.mall_oder_m));
                            }
                        }
                    } else {
                        if (seconds >= 10) {
                            payTimeTv.setText("00" + getString(R.string.mall_oder_f) + seconds + getString(R.string.mall_oder_m));
                        } else {
                            payTimeTv.setText("00" + getString(R.string.mall_oder_f) + "0" + seconds + getString(R.string.mall_oder_m));
                        }
                    }
                    verificationCodeInterval--;
                } else {
                    payTimeTv.setText("00" + getString(R.string.mall_oder_f) + "00" + getString(R.string.mall_oder_m));
                    mHandler.removeMessages(UPDATE_VERIFICATIONCODE_INTERVAL);
                    Intent intent = new Intent(CollectConfirmPayActyvity.this, OderDetailActivity.class);
                    intent.putExtra(OderDetailActivity.SHOPPINGINFO, oder_id);
                    startActivity(intent);
                    finish();
                }

            }
        }
    };

    /**
     * Sends the selected method, the order id and the password (empty unless "ezppay") to the shop
     * pay request. A progress dialog stays shown between onStart and onFinish.
     */
    private void requestPay(final String pwd) {
        CommonInterface.requestShoppingPay1(pay_id, oder_id, pwd, new AppRequestCallback<App_payActModel>() {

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
                // The "ezppay" path is settled right here: both the outer status and the pay
                // status must equal 1 to count as paid, and the amount shown comes from the order
                // info.
                if (!TextUtils.isEmpty(mall_code) && mall_code.equals("ezppay")) {
                    if (actModel.getStatus() == 1) {
                        int status = actModel.getPay().getStatus();
                        if (status == 1) {
                            MallPaySuccessActivity.startMallPaySuccessActivity(CollectConfirmPayActyvity.this, orderInfoBean.getOrder_amount() + currencyName, oder_id, "collectoder");
                            finish();
                        } else {
                            // On a refused password payment the dialog is closed and the pay error
                            // is shown, so the user has to confirm again to retry.
                            passwordDialog.dismiss();
                            SDToast.showToast(actModel.getPay().getError());
                        }
                    } else {
                        SDToast.showToast(actModel.getError());
                    }
                } else {
                    // For other methods the pay part is kept in actModelPay, because the later
                    // success callbacks and onResume read the amount and SDK type from it.
                    if (actModel.isOk()) {
                        actModelPay = actModel.getPay();
                        CommonOpenSDK.dealPayRequestSuccess(actModel, getActivity(), payResultListner, jbfPayResultListener);

                    }
                }
            }
        });
    }

    /**
     * Only result code 0 counts as success; it shows the pay_money from the saved pay model, so
     * requestPay must have stored actModelPay first.
     */
    public void onEventMainThread(EWxPayResultCodeComplete event) {
        switch (event.WxPayResultCode) {
            case 0:
                // 支付成功
                double payMoney = actModelPay.getPay_money();
                MallPaySuccessActivity.startMallPaySuccessActivity(CollectConfirmPayActyvity.this, payMoney + currencyName, oder_id, "collectoder");
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestCode() {


    }

    /**
     * Called by the password dialog; an empty password only shows a prompt, and no request is
     * sent.
     */
    @Override
    public void onSendCode(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();
        } else {
            requestPay(code);
        }

    }

    @Override
    public void payBack(String message) {

    }

    /**
     * Pay part of the last successful non-"ezppay" pay response; it stays null until such a
     * response arrives.
     */
    private PayModel actModelPay;

    /**
     * Success may be reported off the main thread, so the success screen and finish are posted to
     * the UI thread. The other outcomes leave the screen as it is.
     */
    private PayResultListner payResultListner = new PayResultListner() {
        @Override
        public void onSuccess() {
            CollectConfirmPayActyvity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 支付成功
                    double payMoney = actModelPay.getPay_money();
                    MallPaySuccessActivity.startMallPaySuccessActivity(CollectConfirmPayActyvity.this, payMoney + currencyName, oder_id, "collectoder");
                    finish();

                }
            });
        }

        @Override
        public void onFail() {

        }

        @Override
        public void onDealing() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onNetWork() {

        }

        @Override
        public void onOther() {

        }
    };

    /**
     * Kept as one instance so that onPause and onResume can remove exactly this pending check.
     */
    private final Runnable refreshOrderStatusRunnable = new Runnable() {
        @Override
        public void run() {
            refreshOrderStatus();
        }
    };

    /**
     * Drops a pending status check so it cannot run while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(refreshOrderStatusRunnable);
    }

    /**
     * Only after an IPay88_MYR payment has been started does returning to the screen schedule a
     * paid check DELAY_MILLIS later. Any earlier pending check is removed first, so repeated
     * resumes leave a single one queued.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (actModelPay != null && "IPay88_MYR".equalsIgnoreCase(actModelPay.getSdk_code().getPay_sdk_type())) {
            mHandler.removeCallbacks(refreshOrderStatusRunnable);
            mHandler.postDelayed(refreshOrderStatusRunnable, DELAY_MILLIS);
        }
    }

    /**
     * Passes the result to the IPay88 helper before the base handling, so that helper sees every
     * activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ipay88PayUtil.doResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    private OnPayResultListener jbfPayResultListener = new OnPayResultListener() {
        @Override
        public void onSuccess(Integer orderId, String orderNo, String realPayMoney) {
            CollectConfirmPayActyvity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                }
            });


        }

        @Override
        public void onFailed(Integer orderId, String orderNo, String realPayMoney) {

        }
    };

    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {

    }


    /**
     * Asks the ct_order_paid action whether this order is paid. If the status is 1 and paid is 1,
     * it shows the success screen and also closes SubmitOrderActivity. Every other outcome, errors
     * included, only closes this screen.
     */
    private void refreshOrderStatus() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("ct_order_paid");
            emallRequestParams.put("order_id", oder_id);
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<CollectPayModel>() {
                @Override
                public void onSuccess(CollectPayModel response) {
                    dismissProgressDialog();
                    if (response.getStatus() == 1) {
                        if (response.getData().getPaid() == 1) {
                            MallPaySuccessActivity.startMallPaySuccessActivity(CollectConfirmPayActyvity .this, orderInfoBean.getOrder_amount() + currencyName, oder_id, "collectoder");
                            SDActivityManager.getInstance().finishActivity(SubmitOrderActivity.class);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onFailed(CollectPayModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    finish();
                }
            });

        }
    }
}
