/*
 * Shows one indicator mark as an ImageView and restyles it on each selection change. It picks the
 * selected or normal image and size from an IndicatorConfig and writes them, with the margins,
 * into LinearLayout params. If no config was set first, the library defaults are built on the
 * first change.
 */
package com.raltedex.lib.viewpager.indicator.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.lib.viewpager.R;
import com.raltedex.lib.viewpager.indicator.IPagerIndicatorItem;

/**
 * A mark that shows one image and size for the current page and another for the rest.
 */
public class ImagePagerIndicatorItem extends ImageView implements IPagerIndicatorItem
{
    /**
     * Held by reference, so edits to the config's public fields show at the next selection change.
     */
    private IndicatorConfig mIndicatorConfig;

    public ImagePagerIndicatorItem(Context context)
    {
        super(context);
    }

    public void setIndicatorConfig(IndicatorConfig indicatorConfig)
    {
        mIndicatorConfig = indicatorConfig;
    }

    @Override
    public void onSelectedChanged(boolean selected)
    {
        // Built on first use from this view's context; a later setIndicatorConfig replaces it.
        if (mIndicatorConfig == null)
        {
            mIndicatorConfig = new IndicatorConfig(getContext());
        }
        IndicatorConfig config = mIndicatorConfig;
        setImageResource(selected ? config.imageResIdSelected : config.imageResIdNormal);

        LinearLayout.LayoutParams params;
        ViewGroup.LayoutParams old = getLayoutParams();
        // Existing LinearLayout params are kept so their other fields survive; any other kind is
        // replaced. The 0 by 0 start values are always overwritten below.
        if (old instanceof LinearLayout.LayoutParams)
        {
            params = (LinearLayout.LayoutParams) old;
        } else
        {
            params = new LinearLayout.LayoutParams(0, 0);
        }
        params.width = selected ? config.widthSelected : config.widthNormal;
        params.height = selected ? config.heightSelected : config.heightNormal;
        // Half the margin goes on each side, so two neighbouring marks are one margin apart.
        // Integer division drops the odd pixel: a margin of 5 gives 2 on each side and a gap of 4.
        params.leftMargin = config.margin / 2;
        params.rightMargin = config.margin / 2;
        setLayoutParams(params);
    }

    /**
     * The images and sizes (in pixels) of the marks; margin is the space between two marks.
     * Starts from the library's defaults.
     */
    public static class IndicatorConfig
    {
        public int imageResIdNormal;
        public int imageResIdSelected;
        public int widthNormal;
        public int widthSelected;
        public int heightNormal;
        public int heightSelected;
        public int margin;

        public IndicatorConfig(Context context)
        {
            Resources res = context.getResources();
            imageResIdNormal = R.drawable.lib_vpg_ic_indicator_normal;
            imageResIdSelected = R.drawable.lib_vpg_ic_indicator_selected;
            widthNormal = res.getDimensionPixelSize(R.dimen.lib_vpg_indicator_width_normal);
            widthSelected = res.getDimensionPixelSize(R.dimen.lib_vpg_indicator_width_selected);
            heightNormal = res.getDimensionPixelSize(R.dimen.lib_vpg_indicator_height_normal);
            heightSelected = res.getDimensionPixelSize(R.dimen.lib_vpg_indicator_height_selected);
            margin = res.getDimensionPixelSize(R.dimen.lib_vpg_indicator_margin);
        }
    }
}
