package com.raltedex.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A count badge. Counts above the maximum show as the maximum followed by "+", e.g. "99+".
 */
public class LiveUnReadNumTextView extends TextView
{
    private int mMaxNum = Integer.MAX_VALUE;

    public LiveUnReadNumTextView(Context context)
    {
        super(context);
    }

    public LiveUnReadNumTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LiveUnReadNumTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setMaxNum(int maxNum)
    {
        mMaxNum = maxNum;
    }

    /**
     * Shows the badge with the given count.
     */
    public void setUnReadNumText(int num)
    {
        setVisibility(VISIBLE);
        if (num > mMaxNum)
        {
            setText(mMaxNum + "+");
        } else
        {
            setText(String.valueOf(num));
        }
    }
}
