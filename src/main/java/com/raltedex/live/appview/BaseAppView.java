package com.raltedex.live.appview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.live.view.pulltorefresh.SDPullToRefreshViewWrapper;
import com.raltedex.pptoken.Util.ProgressDialogUtil;
import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * A part of a screen built as a view: it inflates its own layout with setContentView, binds its
 * @ViewInject fields, and receives events (public onEventMainThread methods) while it is attached
 * to a window.
 */
public class BaseAppView extends FrameLayout implements View.OnClickListener
{
    private IPullToRefreshViewWrapper<SDPullToRefreshView> mPullToRefreshViewWrapper;
    private SDStateLayout mStateLayout;

    public BaseAppView(Context context)
    {
        super(context);
    }

    public BaseAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseAppView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The activity this view lives in.
     */
    public Activity getActivity()
    {
        Context context = getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
            {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Replaces this view's children with the given layout, then binds the annotated fields and
     * takes a view_pull_to_refresh or view_state_layout in it as this view's own.
     */
    public void setContentView(int layoutId)
    {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        x.view().inject(this, this);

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

    public void showProgressDialog(String msg)
    {
        ProgressDialogUtil.show(getActivity(), msg);
    }

    public void dismissProgressDialog()
    {
        ProgressDialogUtil.hide();
    }

    /**
     * Subclasses pass this view as the click listener of their children and override this,
     * calling super first.
     */
    @Override
    public void onClick(View v)
    {
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        SDEventManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        SDEventManager.unregister(this);
        super.onDetachedFromWindow();
    }
}
