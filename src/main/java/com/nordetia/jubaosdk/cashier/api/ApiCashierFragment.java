/*
 * Shows the API cashier screen, a spinning loading image above a WapPayWebView, and forwards its
 * launch arguments to a presenter. newInstance packs the order, channel type and channel list into
 * the arguments, and initData unpacks them and calls presenter.selectChannel, so setPresenter must
 * have been called before initData runs. The presenter then drives the fragment through the View
 * methods: loading a pay URL into the embedded web view, opening a separate WapActivity, showing
 * toasts or a loading dialog, and closing the host activity through dismiss. When
 * onPayChannelSelected arrives the spinner is stopped and hidden and order polling is requested
 * from the presenter.
 */
package com.nordetia.jubaosdk.cashier.api;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nordetia.jubaosdk.util.LoadingDialog;
import com.nordetia.jubaosdk.util.ResourceUtils;
import com.nordetia.jubaosdk.util.ToastUtils;
import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.wap.WapActivity;

public class ApiCashierFragment extends BaseFragment implements ApiCashierContract.View, WapPayWebView.OnQueryOrderListener {

    /**
     * Spinner that runs from view creation until onPayChannelSelected hides it.
     */
    private ImageView loadingImage;
    private WapPayWebView webView;

    private ApiCashierContract.Presenter presenter;

    /**
     * The argument keys written here must match the ones initData reads back.
     */
    public static ApiCashierFragment newInstance(PayOrder payOrder, int channelType, AvailableChannelResponse availableChannelResponse) {
        ApiCashierFragment fragment = new ApiCashierFragment();
        Bundle args = new Bundle();
        args.putInt("channelType", channelType);
        args.putParcelable("payOrder", payOrder);
        args.putParcelable("availableChannelResponse", availableChannelResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(ResourceUtils.getLayoutId(context, "layout_cashier_api_fanwei"), container, false);

        loadingImage = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "iv_loading"));
        // The animation starts as soon as the view exists, so the spinner runs while the presenter
        // resolves a channel.
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, ResourceUtils.getAnimId(context, "anim_dialog_loading_fanwei"));
        loadingImage.startAnimation(loadingAnimation);

        webView = (WapPayWebView) view.findViewById(ResourceUtils.getViewId(context, "webView"));
        // Registers this fragment as the web view's order-query listener.
        webView.setOnQueryOrderListener(this);
        return view;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments no channel is selected and the spinner keeps running.
        if (arguments != null) {
            PayOrder payOrder = arguments.getParcelable("payOrder");
            int channelType = arguments.getInt("channelType");
            AvailableChannelResponse availableChannelResponse = arguments.getParcelable("availableChannelResponse");
            // presenter must already be set here; ApiCashierPresenter's constructor supplies it
            // through setPresenter.
            presenter.selectChannel(context, payOrder, channelType, availableChannelResponse);
        }
    }

    @Override
    public void setPresenter(ApiCashierContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPayChannelSelected(PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        // Stops and hides the spinner before handing over to the presenter's order polling.
        this.loadingImage.clearAnimation();
        this.loadingImage.setVisibility(View.GONE);
        presenter.queryOrder(context, payOrder, sdkChannel);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showWarnToast(context, text, 0);
    }

    @Override
    public void loadPayUrl(String url, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        // Used when the channel asks for a hidden web view: the URL loads in this fragment's own
        // WapPayWebView and the cashier stays open.
        webView.loadPayUrl(url, payOrder, sdkChannel);
    }

    @Override
    public void showLoading() {
        // The loading drawable is looked up by the name "pic_loading_fanwei".
        LoadingDialog.showLoading(context, ResourceUtils.getDrawableId(context, "pic_loading_fanwei"), true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog();
    }

    @Override
    public void openWapPage(String url, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        // The order and channel travel to WapActivity under the keys "payUrl", "payOrder" and
        // "sdkChannel"; the presenter calls dismiss right after this, closing the cashier.
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", url);
        bundle.putParcelable("payOrder", payOrder);
        bundle.putParcelable("sdkChannel", sdkChannel);
        WapActivity.launch(getActivity(), bundle, WapActivity.class);
    }

    @Override
    public void dismiss() {
        // Closes the hosting activity, which ends this cashier screen.
        finishActivity();
    }
}
