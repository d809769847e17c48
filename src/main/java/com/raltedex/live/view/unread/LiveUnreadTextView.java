/*
 * Turns an int count into the badge's text and visibility in one call.
 */
package com.raltedex.live.view.unread;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A count badge that is hidden while the count is 0 or less.
 */
public class LiveUnreadTextView extends TextView
{
    public LiveUnreadTextView(Context context)
    {
        super(context);
    }

    public LiveUnreadTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LiveUnreadTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setUnreadCount(int count)
    {
        // E.g. 5 shows "5"; 0 or -3 sets GONE, so the badge takes no layout space and its old text
        // is left unchanged.
        if (count > 0)
        {
            setText(String.valueOf(count));
            setVisibility(VISIBLE);
        } else
        {
            setVisibility(GONE);
        }
    }
}
