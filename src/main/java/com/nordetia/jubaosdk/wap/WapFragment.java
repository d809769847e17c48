/*
 * Shows the pay page in a WapPayWebView and exposes a JsBridge to its scripts under the name
 * 'fwExtention'. The order and channel come from the fragment arguments. The WebView's query
 * callback, a successful app launch reported by the bridge, and onStop each lead to
 * presenter.pollOrderStatus; orderQueried stops onAppOpened and the onStop that follows from
 * querying twice. The screen finishes when it stops, when another app is launched, or when the
 * back button is tapped. WapPresenter's constructor sets the presenter through setPresenter.
 */
package com.nordetia.jubaosdk.wap;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.LoadingDialog;
import com.nordetia.jubaosdk.util.ResourceUtils;
import com.nordetia.jubaosdk.util.ToastUtils;

public class WapFragment extends BaseFragment
        implements View.OnClickListener, View.OnLongClickListener, WapPayWebView.OnQueryOrderListener,
        WapPayWebView.OnPageFinishedListener,
        WapActivity.BackPressHandler, JsBridge.AppLaunchListener,WapContract.ContractView {

    private WapContract.ContractPresenter presenter;
    private WapPayWebView webView;
    private ImageView loadingView;
    private PayOrder payOrder;
    private AvailableChannelResponse.SDKChannel sdkChannel;

    private JsBridge jsBridge;
    private int useHistory;
    private boolean orderQueried;

    public WapFragment() {
    }

    public static WapFragment newInstance(Bundle bundle) {
        WapFragment fragment = new WapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(context,"layout_wap_fanwei"), container, false);
        loadingView = (ImageView) rootView.findViewById(ResourceUtils.getViewId(context,"iv_loading"));
        Animation animation = AnimationUtils.loadAnimation(context, ResourceUtils.getAnimId(context,"anim_dialog_loading_fanwei"));
        // The spinner animates until onPageFinished hides it.
        loadingView.startAnimation(animation);

        webView = (WapPayWebView) rootView.findViewById(ResourceUtils.getViewId(context,"webView"));
        webView.setOnQueryOrderListener(this);
        webView.setOnPageFinishedListener(this);
        jsBridge = new JsBridge(context);
        jsBridge.setListener(this);
        // Only the bridge's @JavascriptInterface methods can be called from the page; onDestroy
        // removes the interface again under the same name.
        webView.addJavascriptInterface(jsBridge, "fwExtention");
        webView.setOnLongClickListener(this);
        ImageButton backButton = (ImageButton) rootView.findViewById(ResourceUtils.getViewId(context,"backImageButton"));
        backButton.setOnClickListener(this);
        // Registers for back presses only when hosted by WapActivity.
        if (context instanceof WapActivity) {
            ((WapActivity) context).setBackPressHandler(this);
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String payUrl = bundle.getString("payUrl");
            payOrder = bundle.getParcelable("payOrder");
            sdkChannel = bundle.getParcelable("sdkChannel");
            if (sdkChannel != null) {
                // useHistory stays 0 when no channel was passed, which keeps back presses away
                // from WebView history.
                useHistory = sdkChannel.getUseHistory();
            }
            webView.loadPayUrl(payUrl, payOrder, sdkChannel);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onQueryOrder(PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        // presenter is null until WapPresenter's constructor has called setPresenter.
        presenter.pollOrderStatus(context, payOrder, sdkChannel);
    }

    @Override
    public void setPresenter(WapContract.ContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showWarnToast(context, msg, 0);
    }

    /**
     * 处理Webview回退事件
     */
    @Override
    public boolean handleBackPress() {
        // Returns true only when useHistory is 1 and the WebView has history; it then goes back
        // and the activity stays. With useHistory 0, or on the first page, WapActivity falls
        // through to its default back handling.
        boolean handlePressBack = true;
        if (useHistory == 1 && webView.canGoBack()) {
            webView.goBack();
        } else {
            handlePressBack = false;
        }
        return handlePressBack;
    }

    /**
     * App被拉起后查询订单状态并退出
     */
    @Override
    public void onAppOpened() {
        // Set first, so the onStop caused by finishing, or by the other app coming to the front,
        // does not poll again.
        orderQueried = true;
        presenter.pollOrderStatus(context, payOrder, sdkChannel);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(context,"backImageButton")) {
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is released before the WebView is destroyed, which drops its queued
        // main-thread posts and its context.
        webView.removeJavascriptInterface("fwExtention");
        jsBridge.release();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Only image hits offer the save item. Returning true consumes the long press; returning
        // false leaves other targets to the WebView.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            LoadingDialog.showItemsDialog(context,new String[]{getString(ResourceUtils.getStringId(context,"save_picture_to_local_fanwei"))},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String imgUrl = hitTestResult.getExtra();
                            // saveImage may download over the network with a blocking call, so it
                            // runs on a new thread; share false with app -1 only saves the file
                            // and reports its path.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    jsBridge.saveImage(imgUrl, false, -1);
                                }
                            }).start();
                        }
                    }, true);
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen, e.g. for a payment app, always ends it: the order is polled once
        // unless onAppOpened already did so, and then the activity finishes.
        if (!orderQueried) {
            presenter.pollOrderStatus(context, payOrder, sdkChannel);
        }
        finishActivity();
    }

}
