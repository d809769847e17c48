/*
 * Hosts the payment cashier as a full-width, content-height window and chooses one of two fragment
 * and presenter pairs from the "useApi" launch extra. initView reads the extras and adds the
 * chosen fragment to the "cashierFrame" container. initData then builds the matching presenter
 * around that fragment field, so it needs initView to have run first and relies on useApi keeping
 * the value set there. A result that comes back with request code 1356 is reported as success or
 * failure through PayManager before the activity closes, and onDestroy detaches whichever
 * presenter was created.
 */
package com.nordetia.jubaosdk.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nordetia.jubaosdk.cashier.api.ApiCashierFragment;
import com.nordetia.jubaosdk.cashier.api.ApiCashierPresenter;
import com.nordetia.jubaosdk.cashier.api.ApiCashierContract;
import com.nordetia.jubaosdk.cashier.checkout.CashierFragment;
import com.nordetia.jubaosdk.cashier.checkout.PayChannelPresenter;
import com.nordetia.jubaosdk.cashier.checkout.CashierContract;
import com.nordetia.jubaosdk.base.BaseActivity;
import com.nordetia.jubaosdk.common.PayManager;
import com.nordetia.jubaosdk.util.FragmentUtil;
import com.nordetia.jubaosdk.util.ResourceUtils;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierActivity extends BaseActivity {

    /**
     * Kept from the launch extras so onActivityResult can report the order's pay id; stays null
     * when the intent has no extras.
     */
    private PayOrder payOrder;

    private CashierFragment legacyFragment;
    private CashierContract.Presenter legacyPresenter;

    private ApiCashierFragment apiFragment;
    private ApiCashierContract.Presenter apiPresenter;

    /**
     * Set only from the extras; when extras are missing it stays false, which sends initData down
     * the legacy branch.
     */
    private boolean useApi;

    /**
     * 填充View需要的数据
     */
    @Override
    protected void initView() {
        // Stretches the window to full width while letting its height follow the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle extras = this.getIntent().getExtras();

        // With no extras no fragment is added, and both fragment fields stay null.
        if (extras != null) {
            useApi = extras.getBoolean("useApi");
            payOrder = extras.getParcelable("payOrder");
            int channelType = extras.getInt("channelType");
            AvailableChannelResponse availableChannelResponse = extras.getParcelable("availableChannelResponse");

            // The container id is resolved at runtime from the resource name "cashierFrame".
            int viewId = ResourceUtils.getViewId(this, "cashierFrame");
            // The API path gives its fragment the requested channel type and the prefetched
            // channel list; the legacy path passes only the order.
            if (useApi) {
                apiFragment = ApiCashierFragment.newInstance(payOrder, channelType, availableChannelResponse);
                FragmentUtil.addFragment(getSupportFragmentManager(), apiFragment, viewId);
            } else {
                legacyFragment = CashierFragment.newInstance(payOrder);
                FragmentUtil.addFragment(getSupportFragmentManager(), legacyFragment, viewId);
            }
        }
    }

    /**
     * 初始化相关数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each presenter is built around the fragment created in initView; ApiCashierPresenter
        // also registers itself on that fragment through setPresenter.
        if (useApi) {
            apiPresenter = new ApiCashierPresenter(apiFragment);
        } else {
            legacyPresenter = new PayChannelPresenter(legacyFragment);
        }
    }

    /**
     * 加载布局资源
     */
    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "activity_cashier_fanwei");
    }

    @Override
    protected void onActivityResult(int resultID, int resultCode, Intent intent) {
        super.onActivityResult(resultID, resultCode, intent);
        // Only this request code is handled. Success means the "result" extra is JSON whose
        // "evvinia_pay_res" is exactly "evvinia_pay_success". Bad JSON or any other value is
        // reported as failure code 1. A null intent reports nothing, but the activity still
        // finishes.
        if (1356 == resultID) {
            if (intent != null) {
                String result;
                try {
                    String raw = intent.getStringExtra("result");
                    result = raw == null ? null : new JSONObject(raw).getString("evvinia_pay_res");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = null;
                }
                if (result != null && result.equals("evvinia_pay_success")) {
                    // Code 0 with the order's pay id signals success; the failure branch below
                    // uses code 1 with the same pay id.
                    PayManager.getInstance().notifyPayResult(0, "支付成功", payOrder.getPayId());
                } else {
                    PayManager.getInstance().notifyPayResult(1, "支付失败", payOrder.getPayId());
                }
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only one of the two presenters is created, so each is null-checked before detaching;
        // clearing the field means a later check skips it.
        if (legacyPresenter != null) {
            legacyPresenter.detachView();
            legacyPresenter = null;
        }
        if (apiPresenter != null) {
            apiPresenter.detachView();
            apiPresenter = null;
        }
    }
}
