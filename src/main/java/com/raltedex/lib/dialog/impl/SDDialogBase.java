package com.raltedex.lib.dialog.impl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.raltedex.lib.dialog.R;

/**
 * The base of the app's dialogs. The content set with setContentView sits in a full-width frame
 * whose padding (paddings, paddingLeft, ...) keeps it off the screen edges; showCenter and
 * showBottom place the dialog before showing it. Subclasses handle their views' clicks in
 * onClick.
 */
public class SDDialogBase extends Dialog implements View.OnClickListener
{
    private LinearLayout mLlAll;
    private View mContentView;

    public SDDialogBase(Activity activity)
    {
        this(activity, R.style.libDialog_Dialog);
    }

    public SDDialogBase(Activity activity, int theme)
    {
        super(activity, theme);
        setOwnerActivity(activity);
        init();
    }

    private void init()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLlAll = new LinearLayout(getContext());
        mLlAll.setOrientation(LinearLayout.VERTICAL);
        mLlAll.setGravity(Gravity.CENTER);
        int padding = getContext().getResources().getDisplayMetrics().widthPixels / 10;
        mLlAll.setPadding(padding, 0, padding, 0);
        super.setContentView(mLlAll);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, mLlAll, false));
    }

    @Override
    public void setContentView(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
        {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        mContentView = view;
        mLlAll.removeAllViews();
        mLlAll.addView(view, params);
    }

    /**
     * The view set with setContentView.
     */
    public View getContentView()
    {
        return mContentView;
    }

    /**
     * The same padding on all four sides of the content, in pixels.
     */
    public void paddings(int padding)
    {
        mLlAll.setPadding(padding, padding, padding, padding);
    }

    public void paddingLeft(int padding)
    {
        mLlAll.setPadding(padding, mLlAll.getPaddingTop(), mLlAll.getPaddingRight(), mLlAll.getPaddingBottom());
    }

    public void paddingTop(int padding)
    {
        mLlAll.setPadding(mLlAll.getPaddingLeft(), padding, mLlAll.getPaddingRight(), mLlAll.getPaddingBottom());
    }

    public void paddingRight(int padding)
    {
        mLlAll.setPadding(mLlAll.getPaddingLeft(), mLlAll.getPaddingTop(), padding, mLlAll.getPaddingBottom());
    }

    public void paddingBottom(int padding)
    {
        mLlAll.setPadding(mLlAll.getPaddingLeft(), mLlAll.getPaddingTop(), mLlAll.getPaddingRight(), padding);
    }

    /**
     * Where the dialog sits on the screen, a Gravity value.
     */
    public void setGrativity(int gravity)
    {
        getWindow().setGravity(gravity);
    }

    /**
     * The window animation style.
     */
    public void setAnimations(int animationStyle)
    {
        getWindow().setWindowAnimations(animationStyle);
    }

    public void showCenter()
    {
        setGrativity(Gravity.CENTER);
        show();
    }

    public void showBottom()
    {
        setGrativity(Gravity.BOTTOM);
        show();
    }

    @Override
    public void onClick(View v)
    {
    }
}
