package com.raltedex.hybrid.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;

/**
 * A screen with a title bar above its content. The bar exists from onCreate on; isShowTitle(false)
 * hides it, before or after setContentView. Its left item closes the screen unless a subclass
 * overrides onCLickLeft_SDTitleSimple.
 */
public class BaseTitleActivity extends BaseActivity implements SDTitleSimple.SDTitleSimpleListener
{
    protected SDTitleSimple mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTitle = new SDTitleSimple(this);
        mTitle.setmListener(this);
    }

    @Override
    public void setContentView(View view)
    {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        if (mTitle.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) mTitle.getParent()).removeView(mTitle);
        }
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /**
     * Shows or hides the title bar.
     */
    public void isShowTitle(boolean show)
    {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCLickLeft_SDTitleSimple(SDTitleItem v)
    {
        finish();
    }

    @Override
    public void onCLickMiddle_SDTitleSimple(SDTitleItem v)
    {
    }

    @Override
    public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
    {
    }
}
