package com.raltedex.library.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts model values into views.
 */
public class SDViewBinder
{
    /**
     * Shows the text; null shows nothing.
     */
    public static void setTextView(TextView textView, CharSequence content)
    {
        textView.setText(content == null ? "" : content);
    }

    /**
     * Shows the image, or hides the view when resId is 0.
     */
    public static void setImageViewVisibleOrGone(ImageView imageView, int resId)
    {
        if (resId == 0)
        {
            imageView.setVisibility(View.GONE);
        } else
        {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
