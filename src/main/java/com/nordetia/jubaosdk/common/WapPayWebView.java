/*
 * A WebView for pay pages, with JavaScript and DOM storage turned on. loadPayUrl records the order
 * and channel before loading, because the client checks each navigation against that channel's
 * success address and passes both back through onQueryOrder. Finished page loads are also passed
 * to an optional listener.
 */
package com.nordetia.jubaosdk.common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.ToastUtils;

/**
 * Shows a channel's pay page. Web addresses stay in the view; any other address (a pay app's
 * scheme) is handed to the app that handles it. Once the page hands over to a pay app, or reaches
 * the channel's success address, the order is to be queried and the listener hears of it.
 */
public class WapPayWebView extends WebView {

    public interface OnQueryOrderListener {
        void onQueryOrder(PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView view, String url);
    }

    /**
     * Both listeners are optional; a null one is skipped.
     */
    private OnQueryOrderListener onQueryOrderListener;
    private OnPageFinishedListener onPageFinishedListener;
    /**
     * Set by loadPayUrl. Before that they are null, the success check is skipped, and the query
     * listener would receive nulls.
     */
    private PayOrder payOrder;
    private AvailableChannelResponse.SDKChannel sdkChannel;

    public WapPayWebView(Context context) {
        super(context);
        init();
    }

    public WapPayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https addresses stay in the view. The success check is a prefix
                // match, so the success address followed by more path or query also counts.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (sdkChannel != null && !TextUtils.isEmpty(sdkChannel.getSuccessUrl())
                            && url.startsWith(sdkChannel.getSuccessUrl())) {
                        notifyQueryOrder();
                    }
                    // false lets the WebView load the address itself, the success page included.
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Starting an activity from a context that may not be an Activity needs
                    // NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    // Reached only when an app took the address, so the query starts after the
                    // hand-over and never when no app was found.
                    notifyQueryOrder();
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme, the user sees a toast and no query starts; the
                    // toast's text is found by resource name.
                    ToastUtils.showToastRes(getContext(), "error_code_6_fanwei", true);
                }
                // true keeps the WebView from trying to load the non-web address, whether or not
                // an app took it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setOnQueryOrderListener(OnQueryOrderListener listener) {
        this.onQueryOrderListener = listener;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.onPageFinishedListener = listener;
    }

    public void loadPayUrl(String url, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        this.payOrder = payOrder;
        this.sdkChannel = sdkChannel;
        loadUrl(url);
    }

    private void notifyQueryOrder() {
        if (onQueryOrderListener != null) {
            onQueryOrderListener.onQueryOrder(payOrder, sdkChannel);
        }
    }
}
