/*
 * Hosts two full-size views stacked in one FrameLayout and switches between them with two tab
 * labels. onCreate builds both views, adds them to the container, wires both tabs to onClick and
 * opens on the sale tab. showSell is the one place that sets which view is visible and which tab
 * is selected, so the two always agree.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

/**
 * The goods manager: the goods on sale (GoodSellBaseView, which also leads to adding goods) and the
 * goods taken off the shelf (GoodUndercarriageBaseView), one tab each.
 */
public class GoodsManagerActivity extends BaseTitleActivity
{
    /**
     * Both views are created once in onCreate and kept for the life of the activity, so a tab
     * switch only hides one and neither is rebuilt.
     */
    private GoodSellBaseView mSellView;
    private GoodUndercarriageBaseView mUndercarriageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_manager);
        mTitle.setMiddleTextTop(getString(R.string.main_entry_goods_manager));
        mSellView = new GoodSellBaseView(this);
        mUndercarriageView = new GoodUndercarriageBaseView(this);
        FrameLayout content = (FrameLayout) findViewById(R.id.fl_goods_content);
        content.addView(mSellView);
        content.addView(mUndercarriageView);
        findViewById(R.id.tv_tab_sell).setOnClickListener(this);
        findViewById(R.id.tv_tab_undercarriage).setOnClickListener(this);
        // Picks the first visible tab; both views are added visible, so without this they would
        // show on top of each other.
        showSell(true);
    }

    private void showSell(boolean sell)
    {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        mSellView.setVisibility(sell ? View.VISIBLE : View.GONE);
        mUndercarriageView.setVisibility(sell ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_tab_sell).setSelected(sell);
        findViewById(R.id.tv_tab_undercarriage).setSelected(!sell);
    }

    @Override
    public void onClick(View v)
    {
        // The base class sees the click first; only the two tab ids are handled here.
        super.onClick(v);
        if (v.getId() == R.id.tv_tab_sell)
        {
            showSell(true);
        } else if (v.getId() == R.id.tv_tab_undercarriage)
        {
            showSell(false);
        }
    }
}
