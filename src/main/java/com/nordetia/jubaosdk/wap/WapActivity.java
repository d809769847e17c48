/*
 * Hosts WapFragment in the 'wapFrame' container and creates the presenter that binds to it. Back
 * presses go to the fragment first, and the default behaviour runs only if the fragment does not
 * consume them.
 */
package com.nordetia.jubaosdk.wap;

import android.os.Bundle;

import com.nordetia.jubaosdk.base.BaseActivity;
import com.nordetia.jubaosdk.util.FragmentUtil;
import com.nordetia.jubaosdk.util.ResourceUtils;

public class WapActivity extends BaseActivity {
    private WapContract.ContractPresenter presenter;
    private WapFragment fragment;

    /**
     * 处理Webview回退事件
     */
    private BackPressHandler backPressHandler;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        int containerId =ResourceUtils.getViewId(this,"wapFrame");
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // a new one is built from the intent extras only when none is found.
        fragment = (WapFragment) getSupportFragmentManager().findFragmentById(containerId);
        if (fragment == null) {
            fragment = WapFragment.newInstance(bundle);
        }
        FragmentUtil.addFragment(getSupportFragmentManager(), fragment, containerId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on initView having set fragment; WapPresenter's constructor hands itself to the
        // fragment through setPresenter.
        presenter = new WapPresenter(fragment);
    }

    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(this,"activity_wap_fanwei");
    }

    @Override
    public void onBackPressed() {
        // The handler returns true when it consumed the press, e.g. by going back in WebView
        // history; otherwise the activity's default handling runs.
        if (backPressHandler != null) {
            if (backPressHandler.handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backPressHandler = null;
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    interface BackPressHandler {
        boolean handleBackPress();
    }
}
