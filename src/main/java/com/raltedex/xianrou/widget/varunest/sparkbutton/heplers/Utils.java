package com.raltedex.xianrou.widget.varunest.sparkbutton.heplers;

import android.content.Context;

public class Utils
{
    /**
     * dp to whole pixels for this context's screen density.
     */
    public static int dpToPx(Context context, int dp)
    {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
