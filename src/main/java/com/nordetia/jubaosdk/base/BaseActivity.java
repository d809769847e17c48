/*
 * Gives SDK screens a common way to start and set up. launch opens a screen with optional extras,
 * and onCreate runs the subclass setup in a fixed order.
 */
package com.nordetia.jubaosdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * SDK screen: sets the layout of getLayoutId, then runs initView and initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    public static void launch(Activity activity, Bundle extras, Class<? extends Activity> target) {
        Intent intent = new Intent(activity, target);
        // Null extras are allowed; the intent then carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that the views it looks up exist, and initData
        // runs last so it can fill them.
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);
}
