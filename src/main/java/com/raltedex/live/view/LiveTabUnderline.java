/*
 * Builds a tab from an inflated layout holding a title TextView and an underline View, and keeps
 * both in step with the view's selected flag through updateState. The two config objects are inner
 * classes that share this view's state. Each of their setters, initTextViewTitle and setSelected
 * stores the new value and then calls updateState, so changes show at once. A colour of 0, like a
 * size or width of 0, leaves the value last applied in place rather than resetting it.
 */
package com.raltedex.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;

/**
 * A tab: a title over an underline. Selected (setSelected(true)) it shows the underline and the
 * title's selected colour and size; otherwise the normal ones. Sizes and widths left at 0 keep
 * the layout's own.
 */
public class LiveTabUnderline extends LinearLayout
{
    private TextView tv_title;
    private View view_underline;

    /**
     * Created in field initialisers, so they exist before init runs; the config setters change the
     * same instances that updateState reads.
     */
    private UnderlineConfig mUnderlineConfig = new UnderlineConfig();
    private TitleConfig mTitleConfig = new TitleConfig();

    public LiveTabUnderline(Context context)
    {
        super(context);
        // Every constructor runs init, which must finish before updateState is called, since
        // updateState dereferences tv_title and view_underline.
        init();
    }

    public LiveTabUnderline(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LiveTabUnderline(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Attaches the layout's children directly to this view; the two ids below must exist in
        // that layout or updateState fails on a null view.
        inflate(getContext(), R.layout.view_live_tab_underline, this);
        tv_title = (TextView) findViewById(R.id.tv_tab_underline_title);
        view_underline = findViewById(R.id.view_tab_underline);
    }

    public TextView getTextViewTitle()
    {
        return tv_title;
    }

    /**
     * Returns the live config shared with updateState, whose setters chain, e.g.
     * configViewUnderline().setWidthNormal(40).setWidthSelected(60).
     */
    public UnderlineConfig configViewUnderline()
    {
        return mUnderlineConfig;
    }

    public TitleConfig configTextViewTitle()
    {
        return mTitleConfig;
    }

    /**
     * Sets the title colours (colour resource ids) and shows the current state with them.
     */
    public void initTextViewTitle(int colorNormalResId, int colorSelectedResId)
    {
        // Colour ids are resolved here to ARGB ints; a resource colour whose value is 0 (fully
        // transparent) then counts as unset in updateState.
        mTitleConfig.mColorNormal = getResources().getColor(colorNormalResId);
        mTitleConfig.mColorSelected = getResources().getColor(colorSelectedResId);
        updateState();
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        updateState();
    }

    private void updateState()
    {
        boolean selected = isSelected();

        int color = selected ? mTitleConfig.mColorSelected : mTitleConfig.mColorNormal;
        if (color != 0)
        {
            tv_title.setTextColor(color);
        }
        // Sizes are raw pixels because of COMPLEX_UNIT_PX: a selected size of 42 gives 42 px on
        // any screen density.
        int textSize = selected ? mTitleConfig.mTextSizeSelected : mTitleConfig.mTextSizeNormal;
        if (textSize > 0)
        {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The underline takes the title's selected colour in both states, and it only shows while
        // selected.
        if (mTitleConfig.mColorSelected != 0)
        {
            view_underline.setBackgroundColor(mTitleConfig.mColorSelected);
        }
        int width = selected ? mUnderlineConfig.mWidthSelected : mUnderlineConfig.mWidthNormal;
        if (width > 0)
        {
            ViewGroup.LayoutParams params = view_underline.getLayoutParams();
            params.width = width;
            view_underline.setLayoutParams(params);
        }
        // INVISIBLE rather than GONE keeps the underline's space, so the tab's height is the same
        // in both states.
        view_underline.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    /**
     * Underline widths in pixels.
     */
    public class UnderlineConfig
    {
        private int mWidthNormal;
        private int mWidthSelected;

        public UnderlineConfig setWidthNormal(int widthNormal)
        {
            mWidthNormal = widthNormal;
            updateState();
            return this;
        }

        public UnderlineConfig setWidthSelected(int widthSelected)
        {
            mWidthSelected = widthSelected;
            updateState();
            return this;
        }
    }

    /**
     * Title sizes in pixels and colours.
     */
    public class TitleConfig
    {
        private int mTextSizeNormal;
        private int mTextSizeSelected;
        private int mColorNormal;
        private int mColorSelected;

        public TitleConfig setTextSizeNormal(int textSizeNormal)
        {
            mTextSizeNormal = textSizeNormal;
            updateState();
            return this;
        }

        public TitleConfig setTextSizeSelected(int textSizeSelected)
        {
            mTextSizeSelected = textSizeSelected;
            updateState();
            return this;
        }
    }
}
