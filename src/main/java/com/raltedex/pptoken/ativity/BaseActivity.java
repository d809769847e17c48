/*
 * Base screen that hides the title, tints the status bar on API 23 and above, and applies the app
 * language through LanguageUtils when the context is attached and on configuration changes. It is
 * also the network callback its subclasses pass to their requests. Each default callback only
 * dismisses the loading dialog opened by showLoading or showLoadingText.
 */
package com.raltedex.pptoken.ativity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obrofen.networklibrary.callback.IRequestCallback;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.pptoken.Util.ProgressDialogUtil;
import com.raltedex.yours.activity.international.LanguageUtils;
import com.githang.statusbar.StatusBarCompat;

/**
 * 基类 网络请求回调状态
 */

public class BaseActivity extends BaseTitleActivity implements IRequestCallback {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isShowTitle(false);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.marketTitleBg), true);//设置状态栏的颜色
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The locale is written back into the base context before the superclass processes the new
        // configuration.
        LanguageUtils.setLocal(getBaseContext());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //兼容android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the activity attaches to the context returned by
            // LanguageUtils.updateResources; older versions attach newBase as is.
            super.attachBaseContext(LanguageUtils.updateResources(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * 展示加载中dialog
     */
    public void showLoading() {
        // Opens the same progress dialog as showLoadingText, with an empty message.
        ProgressDialogUtil.show(BaseActivity.this, "");
    }


    /**
     * 展示加载中dialog
     */
    public void showLoadingText(String msg) {
        ProgressDialogUtil.show(BaseActivity.this, msg);
    }

    /**
     * 关闭加载中dialog
     */
    public void hideLoading() {
        ProgressDialogUtil.hide();
    }

    /**
     * A subclass that overrides this without calling super does not get the loading dialog
     * dismissed.
     */
    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        hideLoading();
    }

    @Override
    public void onFailure(Throwable throwable) {
        hideLoading();
    }

    @Override
    public void onSuccessInBackground(ResponseEntity responseEntity) {
        hideLoading();
    }
}
