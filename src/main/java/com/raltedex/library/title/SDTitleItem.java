/*
 * Builds its children in code: a horizontal row of an image and a vertical column holding a larger
 * top line over a smaller bottom line, all hidden at first. Each setter sets its content and
 * switches visibility in one step, so a part with nothing set takes no space and an item with
 * nothing set is only its side padding.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a title bar: an image on the left and two lines of text, top and bottom. A part
 * shows only once it is given something.
 */
public class SDTitleItem extends LinearLayout
{
    private ImageView mIvLeft;
    private TextView mTvTop;
    private TextView mTvBot;

    public SDTitleItem(Context context)
    {
        super(context);
        init();
    }

    public SDTitleItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10dp converted to pixels for the screen density and truncated, e.g. density 2.625 gives
        // 26.25, so 26 px on each side.
        int padding = dp(10);
        setPadding(padding, 0, padding, 0);

        mIvLeft = new ImageView(getContext());
        // GONE rather than INVISIBLE, so a hidden image takes no width and the text sits against
        // the padding.
        mIvLeft.setVisibility(GONE);
        addView(mIvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout llText = new LinearLayout(getContext());
        llText.setOrientation(VERTICAL);
        llText.setGravity(Gravity.CENTER);
        addView(llText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvTop = new TextView(getContext());
        // The top line is cut with an ellipsis at the end when too long; the bottom line is single
        // line with no ellipsis set.
        mTvTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTop.setSingleLine(true);
        mTvTop.setEllipsize(TextUtils.TruncateAt.END);
        mTvTop.setVisibility(GONE);
        llText.addView(mTvTop);

        mTvBot = new TextView(getContext());
        mTvBot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvBot.setSingleLine(true);
        mTvBot.setVisibility(GONE);
        llText.addView(mTvBot);
    }

    private int dp(float dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The left image; 0 hides it.
     */
    public void setImageLeft(int resId)
    {
        // Resource id 0 means no resource, so it is used as "no image"; the previous drawable
        // stays in the view while it is hidden.
        if (resId == 0)
        {
            mIvLeft.setVisibility(GONE);
        } else
        {
            mIvLeft.setImageResource(resId);
            mIvLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * The top line; empty hides it.
     */
    public void setTextTop(String text)
    {
        setText(mTvTop, text);
    }

    /**
     * The bottom line; empty hides it.
     */
    public void setTextBot(String text)
    {
        setText(mTvBot, text);
    }

    private static void setText(TextView textView, String text)
    {
        textView.setText(text);
        // TextUtils.isEmpty is true for both null and "", so either hides the line; the text is
        // set first, so a hidden line holds no earlier text.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
