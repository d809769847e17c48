/*
 * Shows the payment-channel picker for one PayOrder and passes the user's choices to a
 * CashierContract.Presenter. The order arrives in the fragment arguments, and initData asks the
 * presenter to load the available channels, which come back through showChannels. A single channel
 * starts paying at once; otherwise the picker slides in and a tap starts paying. The presenter
 * must be attached through setPresenter before initData runs, because initData calls it without a
 * null check.
 */
package com.nordetia.jubaosdk.cashier.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetia.jubaosdk.base.BaseFragment;
import com.nordetia.jubaosdk.common.WapPayWebView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.DensityUtils;
import com.nordetia.jubaosdk.util.LoadingDialog;
import com.nordetia.jubaosdk.util.ResourceUtils;
import com.nordetia.jubaosdk.util.ToastUtils;
import com.nordetia.jubaosdk.wap.WapActivity;

import java.util.List;

public class CashierFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        CashierContract.View, WapPayWebView.OnQueryOrderListener {

    private ImageView loadingView;
    private ViewGroup container;
    /**
     * Declared as a plain AdapterView so the layout can supply any list widget; showChannels only
     * adds column and padding tuning when it turns out to be a GridView.
     */
    private AdapterView channelList;
    private WapPayWebView webView;
    private PayOrder payOrder;
    private CashierContract.Presenter presenter;
    private ChannelAdapter channelAdapter;
    /**
     * Kept as a field so that repeated cancel taps can tell whether the exit animation is already
     * running.
     */
    private Animation exitAnimation;

    public CashierFragment() {

    }

    /**
     * The "payOrder" key must match the key that initData reads back, or no channels are ever
     * requested.
     */
    public static CashierFragment newInstance(PayOrder payOrder) {
        CashierFragment fragment = new CashierFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("payOrder", payOrder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected View createContentView(LayoutInflater inflater, ViewGroup rootContainer) {
        // Views are looked up by resource name at runtime instead of through generated R ids.
        View root = inflater.inflate(ResourceUtils.getLayoutId(context, "layout_cashier_fanwei"), rootContainer, false);
        container = (ViewGroup) root.findViewById(ResourceUtils.getViewId(context, "rl_container"));

        int emptyId = ResourceUtils.getViewId(context, "iv_empty");
        ImageView emptyView = (ImageView) root.findViewById(emptyId);

        int btnCancelId = ResourceUtils.getViewId(context, "btn_cancel");
        Button btnCancel = (Button) root.findViewById(btnCancelId);
        btnCancel.setOnClickListener(this);
        int ivLoadingId = ResourceUtils.getViewId(context, "iv_loading");
        loadingView = (ImageView) root.findViewById(ivLoadingId);
        int animId = ResourceUtils.getAnimId(context, "anim_dialog_loading_fanwei");
        Animation animation = AnimationUtils.loadAnimation(context, animId);
        // The spinner keeps animating until showChannels shows the picker or onPayChannelSelected
        // hides it; with a single channel it is never stopped here.
        loadingView.startAnimation(animation);

        int webViewId = ResourceUtils.getViewId(context, "webView");
        webView = (WapPayWebView) root.findViewById(webViewId);
        webView.setOnQueryOrderListener(this);

        int adapterId = ResourceUtils.getViewId(context, "pay_method_adapter");
        channelList = (AdapterView) root.findViewById(adapterId);
        // With an empty channel list this empty view takes the list's place.
        channelList.setEmptyView(emptyView);
        channelList.setOnItemClickListener(this);

        return root;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without arguments nothing is loaded and the spinner keeps running.
        Bundle argument = getArguments();
        if (argument != null) {
            payOrder = argument.getParcelable("payOrder");
            //此处固定传false
            presenter.loadAvailableChannels(context, payOrder, false);
        }
    }

    @Override
    public void setPresenter(CashierContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPayChannelSelected(PayOrder payOrder, AvailableChannelResponse.SDKChannel SDKChannel) {
        // Polling for the order result starts before the spinner is removed, so the result query
        // does not wait on the UI change.
        presenter.queryOrder(context, payOrder, SDKChannel);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showToast(context, toast, Toast.LENGTH_SHORT);
    }

    @Override
    public void loadPayUrl(String url, PayOrder payOrder, AvailableChannelResponse.SDKChannel SDKChannel) {
        webView.loadPayUrl(url, payOrder, SDKChannel);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showChannels(List<AvailableChannelResponse.SDKChannel> data) {
        int size = data.size();
        // One channel skips the picker entirely and goes straight to startPay. An empty list falls
        // to the else branch, where the empty view shows instead of items.
        if (size == 1) {
            AvailableChannelResponse.SDKChannel sdkChannel = data.get(0);
            presenter.startPay(context, sdkChannel, payOrder);
        } else {
            // Declared as a plain AdapterView so the layout can supply any list widget;
            // showChannels only adds column and padding tuning when it turns out to be a GridView.
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            int resId = ResourceUtils.getLayoutId(context, "layout_channel_item_fanwei");
            channelAdapter = new ChannelAdapter(context, data, resId, orientation);
            channelList.setAdapter(channelAdapter);

            // Center a short row of channels by padding the grid
            if (channelList instanceof GridView && size < 4) {
                GridView gridView = (GridView) channelList;
                gridView.setNumColumns(size);
                // The leftover width is the screen width minus (size − 1) 41dp gaps minus size
                // 85dp cells. Example: on a 1080 px screen where 41dp is 123 px and 85dp is 255
                // px, three channels leave 1080 − 246 − 765 = 69 px. With one channel the ternary
                // counts zero gaps.
                int interval = DensityUtils.getScreenWidth(context) - (size - 1 > 0 ? size - 1 : 0)
                        * DensityUtils.dp2px(context, 41) - size * DensityUtils.dp2px(context, 85);
                // Half of the leftover goes to each side; integer division drops the odd pixel, so
                // 69 gives 34 px per side.
                gridView.setPadding(interval / 2, 0, interval / 2, 0);
            }
            container.setVisibility(View.VISIBLE);
            int animId = ResourceUtils.getAnimId(context, "anim_dialog_enter_fanwei");
            Animation showAnim = AnimationUtils.loadAnimation(context, animId);
            container.startAnimation(showAnim);
        }
    }

    @Override
    public void showLoading() {
        int resId = ResourceUtils.getDrawableId(context, "pic_loading_fanwei");
        LoadingDialog.showLoading(context, resId, true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog();
    }

    @Override
    public void openWapPage(String payUrl, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel) {
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", payUrl);
        bundle.putParcelable("payOrder", payOrder);
        bundle.putParcelable("sdkChannel", sdkChannel);
        // The URL, order and channel travel under the keys "payUrl", "payOrder" and "sdkChannel",
        // which the launched activity has to read.
        WapActivity.launch(getActivity(), bundle, WapActivity.class);
    }

    @Override
    public void dismiss() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(context, "btn_cancel")) {
            // A new exit animation is built only if none exists or the current one has not
            // started. Once it is running, further cancel taps do nothing until onAnimationEnd
            // closes the screen.
            if (exitAnimation == null || !exitAnimation.hasStarted()) {
                int exitAnimId = ResourceUtils.getAnimId(context, "anim_dialog_exit_fanwei");
                exitAnimation = AnimationUtils.loadAnimation(context, exitAnimId);
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The activity finishes only after the slide-out completes, so the
                        // animation is not cut short.
                        finishActivity();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                container.startAnimation(exitAnimation);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into the adapter built in showChannels; onItemClick only
        // fires after the picker has been shown, so channelAdapter is set by then.
        AvailableChannelResponse.SDKChannel sdkChannel = channelAdapter.getItem(position);
        presenter.startPay(context, sdkChannel, payOrder);
    }
}
