/*
 * Turns each adapter row into a child view and places the children on a grid. setAdapter, and the
 * data observer it registers, both rebuild every child through bindAdapter. onMeasure and onLayout
 * walk the children in the same order with the same column counter, so heights and positions
 * agree, and GONE children take no cell. Both passes get the column width from getColumnWidth:
 * onMeasure from the measure spec's width, onLayout from the laid-out width.
 */
package com.raltedex.lib.gridlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Lays out every row of an adapter in a grid of spanCount equal columns (1 by default), filled
 * row by row, with spacing between columns and between rows. Unlike a GridView it does not
 * scroll, so it can sit inside a scrolling page. It rebuilds itself when the adapter's data
 * changes.
 */
public class SDGridLayout extends ViewGroup
{
    private int mSpanCount = 1;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    private Adapter mAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            bindAdapter();
        }

        @Override
        public void onInvalidated()
        {
            bindAdapter();
        }
    };

    public SDGridLayout(Context context)
    {
        super(context);
    }

    public SDGridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SDGridLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setSpanCount(int spanCount)
    {
        // Values below 1 become 1, which keeps the division in getColumnWidth and the row counters
        // working.
        mSpanCount = Math.max(1, spanCount);
        requestLayout();
    }

    /**
     * Space between two columns, in pixels.
     */
    public void setHorizontalSpacing(int horizontalSpacing)
    {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    /**
     * Space between two rows, in pixels.
     */
    public void setVerticalSpacing(int verticalSpacing)
    {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setAdapter(Adapter adapter)
    {
        if (mAdapter != null)
        {
            // Unregistering the old adapter stops its data changes from rebuilding this view after
            // it has been replaced.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null)
        {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        bindAdapter();
    }

    private void bindAdapter()
    {
        // Every child is dropped and made again with no convertView, so each data change recreates
        // all rows.
        removeAllViews();
        if (mAdapter == null)
        {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++)
        {
            View child = mAdapter.getView(i, null, this);
            // A null view takes no cell, so the rows after it each move up one place.
            if (child != null)
            {
                addView(child);
            }
        }
    }

    private int getColumnWidth(int width)
    {
        // Example: width 1000, padding 20 on each side, 3 columns and spacing 10 give 1000 - 40 -
        // 20 = 940, so each column is 313 px with 1 px left over; a negative space is clamped to
        // 0.
        int space = width - getPaddingLeft() - getPaddingRight() - (mSpanCount - 1) * mHorizontalSpacing;
        return Math.max(0, space / mSpanCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = getColumnWidth(width);
        int columnWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);

        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int column = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed height in the params is used as is, while MATCH_PARENT and WRAP_CONTENT both
            // measure the child at its natural height; the width is always forced to the column
            // width.
            int childHeightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(columnWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            if (column == mSpanCount)
            {
                // A row is as tall as its tallest child, and the vertical spacing is added before
                // every row except the first.
                height += rowHeight + (firstRow ? 0 : mVerticalSpacing);
                firstRow = false;
                rowHeight = 0;
                column = 0;
            }
        }
        // A last row that is not full still adds its height.
        if (column > 0)
        {
            height += rowHeight + (firstRow ? 0 : mVerticalSpacing);
        }
        // resolveSize keeps the summed height within an AT_MOST limit and yields to an EXACTLY
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int columnWidth = getColumnWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            int left = getPaddingLeft() + column * (columnWidth + mHorizontalSpacing);
            // Each child sits at the left of its cell at its measured size; top moves down by the
            // row's tallest child plus the spacing only once a row fills.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            if (column == mSpanCount)
            {
                top += rowHeight + mVerticalSpacing;
                rowHeight = 0;
                column = 0;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        // Adapter views added without params get these, so they fill their column and wrap their
        // height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
