package com.nordetia.jubaosdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * SDK fragment: builds its view with createContentView and fills it in initData once the host
 * activity exists. context is the host; orientation the screen orientation when the view was
 * made.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected int orientation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orientation = getResources().getConfiguration().orientation;
        return createContentView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Closes the host activity.
     */
    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
