package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.live.view.pulltorefresh.SDPullToRefreshViewWrapper;
import com.raltedex.pptoken.Util.ProgressDialogUtil;
import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * Base of the app's screens. It is registered for events between onCreate and onDestroy, so a
 * subclass only declares public onEventMainThread(SomeEvent) methods to receive them. After
 * setContentView the @ViewInject fields are bound, and a view_pull_to_refresh or
 * view_state_layout in the layout is taken as this screen's pull-to-refresh view or state layout.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener
{
    private IPullToRefreshViewWrapper<SDPullToRefreshView> mPullToRefreshViewWrapper;
    private SDStateLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
    }

    public Activity getActivity()
    {
        return this;
    }

    @Override
    public void setContentView(int layoutResID)
    {
        View contentView = LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content), false);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onBaseContentViewChanged();
    }

    /**
     * Binds what the new content holds: the annotated fields, the pull-to-refresh view and the
     * state layout.
     */
    protected void onBaseContentViewChanged()
    {
        x.view().inject(this);

        View pullToRefreshView = findViewById(R.id.view_pull_to_refresh);
        if (pullToRefreshView instanceof SDPullToRefreshView)
        {
            getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) pullToRefreshView);
        }
        View stateLayout = findViewById(R.id.view_state_layout);
        if (stateLayout instanceof SDStateLayout)
        {
            setStateLayout((SDStateLayout) stateLayout);
        }
    }

    public IPullToRefreshViewWrapper<SDPullToRefreshView> getPullToRefreshViewWrapper()
    {
        if (mPullToRefreshViewWrapper == null)
        {
            mPullToRefreshViewWrapper = new SDPullToRefreshViewWrapper();
        }
        return mPullToRefreshViewWrapper;
    }

    public void setStateLayout(SDStateLayout stateLayout)
    {
        mStateLayout = stateLayout;
    }

    public SDStateLayout getStateLayout()
    {
        return mStateLayout;
    }

    /**
     * Shows the loading dialog with the given text (may be empty) over this screen.
     */
    public void showProgressDialog(String msg)
    {
        ProgressDialogUtil.show(this, msg);
    }

    public void dismissProgressDialog()
    {
        ProgressDialogUtil.hide();
    }

    /**
     * Subclasses pass this activity as the click listener of their views and override this,
     * calling super first.
     */
    @Override
    public void onClick(View v)
    {
    }

    @Override
    protected void onDestroy()
    {
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}
