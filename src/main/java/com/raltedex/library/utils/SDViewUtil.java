package com.raltedex.library.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;

import java.util.List;

/**
 * Small helpers for sizes, visibility and list refreshes.
 */
public class SDViewUtil
{
    private static DisplayMetrics getDisplayMetrics()
    {
        return SDResourcesUtil.getResources().getDisplayMetrics();
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(float dp)
    {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth()
    {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return getDisplayMetrics().heightPixels;
    }

    public static void setVisible(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view)
    {
        view.setVisibility(View.GONE);
    }

    public static void setBackgroundResource(View view, int resId)
    {
        view.setBackgroundResource(resId);
    }

    public static void setTextViewColorResId(TextView textView, int resId)
    {
        textView.setTextColor(SDResourcesUtil.getColor(resId));
    }

    /**
     * Makes child the only child of parent, filling it.
     */
    public static void replaceView(ViewGroup parent, View child)
    {
        if (child.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.removeAllViews();
        parent.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts a page of models into the list the adapter shows: appended when isLoadMore, else in
     * place of what the list held.
     */
    public static <T> void updateAdapterByList(List<T> listOriginal, List<T> listNew, SDSimpleAdapter<T> adapter, boolean isLoadMore)
    {
        if (!isLoadMore)
        {
            listOriginal.clear();
        }
        if (listNew != null)
        {
            listOriginal.addAll(listNew);
        }
        adapter.updateData(listOriginal);
    }
}
