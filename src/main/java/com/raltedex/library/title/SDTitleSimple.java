/*
 * Lays out three regions in one FrameLayout by gravity: a left item, a middle item and a
 * horizontal row on the right, each as tall as the bar. Left and middle are created once; the
 * right row is rebuilt by initRightItem or replaced by setCustomViewRight. Every tap goes to one
 * listener, and a tap while no listener is set is ignored.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltedex.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar with a left item, a middle item and a row of right items (or one custom view on the
 * right). Taps on the items go to the SDTitleSimpleListener.
 */
public class SDTitleSimple extends FrameLayout
{
    private SDTitleItem mItemLeft;
    private SDTitleItem mItemMiddle;
    private LinearLayout mLlRight;
    /**
     * Holds the SDTitleItem children of mLlRight in the same order, so getItemRight(i) returns the
     * item that reports index i; it is empty while a custom view is shown.
     */
    private final List<SDTitleItem> mListRight = new ArrayList<>();

    private SDTitleSimpleListener mListener;

    public SDTitleSimple(Context context)
    {
        super(context);
        init();
    }

    public SDTitleSimple(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SDTitleSimple(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // 48dp in pixels, e.g. 144 px at density 3; it is only a minimum, so taller content still
        // makes the bar taller.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        mItemLeft = new SDTitleItem(getContext());
        addView(mItemLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        mItemLeft.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    // The clicked item itself is passed, so the listener can change its image or
                    // text.
                    mListener.onCLickLeft_SDTitleSimple(mItemLeft);
                }
            }
        });

        mItemMiddle = new SDTitleItem(getContext());
        // Gravity.CENTER centres on the whole frame, not on the space between left and right, so a
        // wide side item can overlap the middle.
        addView(mItemMiddle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mItemMiddle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onCLickMiddle_SDTitleSimple(mItemMiddle);
                }
            }
        });

        mLlRight = new LinearLayout(getContext());
        // Gives the right row a known id, so it can be found with findViewById.
        mLlRight.setId(R.id.title_right);
        mLlRight.setOrientation(LinearLayout.HORIZONTAL);
        mLlRight.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLlRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setmListener(SDTitleSimpleListener listener)
    {
        mListener = listener;
    }

    public void setLeftImageLeft(int resId)
    {
        mItemLeft.setImageLeft(resId);
    }

    public void setMiddleTextTop(String text)
    {
        mItemMiddle.setTextTop(text);
    }

    /**
     * Puts count empty items on the right, in place of what was there; the index a tap reports
     * is the item's place from the left.
     */
    public void initRightItem(int count)
    {
        // Views and list are cleared together to stay in step; a count of 0 or less leaves the
        // right side empty.
        mLlRight.removeAllViews();
        mListRight.clear();
        for (int i = 0; i < count; i++)
        {
            // Each listener captures its own final copy of i, so the first item reports 0, the
            // second 1, and so on.
            final int index = i;
            final SDTitleItem item = new SDTitleItem(getContext());
            item.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        mListener.onCLickRight_SDTitleSimple(item, index);
                    }
                }
            });
            mListRight.add(item);
            mLlRight.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public SDTitleItem getItemRight(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1, and for any
        // index while a custom view is shown, because the list is then empty.
        return mListRight.get(index);
    }

    /**
     * Shows this view alone on the right, in place of the right items.
     */
    public void setCustomViewRight(View view)
    {
        mLlRight.removeAllViews();
        mListRight.clear();
        // The view gets the row's default layout params when it has none; a view that already has
        // a parent makes addView throw IllegalStateException.
        mLlRight.addView(view);
    }

    public interface SDTitleSimpleListener
    {
        void onCLickLeft_SDTitleSimple(SDTitleItem v);

        void onCLickMiddle_SDTitleSimple(SDTitleItem v);

        void onCLickRight_SDTitleSimple(SDTitleItem v, int index);
    }
}
