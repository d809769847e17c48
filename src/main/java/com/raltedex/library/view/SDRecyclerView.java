package com.raltedex.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView set up by short calls: a vertical list (the default), a horizontal list or a
 * vertical grid, with dividers between rows and between columns.
 */
public class SDRecyclerView extends RecyclerView
{
    public SDRecyclerView(Context context)
    {
        super(context);
        init();
    }

    public SDRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SDRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setLinearHorizontal()
    {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setGridVertical(int spanCount)
    {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false));
    }

    /**
     * A divider between rows, as high as the drawable's intrinsic height.
     */
    public void addDividerHorizontal(Drawable drawable)
    {
        addItemDecoration(new DividerDecoration(drawable, true));
    }

    /**
     * A divider between columns, as wide as the drawable's intrinsic width.
     */
    public void addDividerVertical(Drawable drawable)
    {
        addItemDecoration(new DividerDecoration(drawable, false));
    }

    private static class DividerDecoration extends ItemDecoration
    {
        private final Drawable mDrawable;
        /**
         * true: between rows; false: between columns.
         */
        private final boolean mBetweenRows;
        private final Rect mOffsets = new Rect();

        DividerDecoration(Drawable drawable, boolean betweenRows)
        {
            mDrawable = drawable;
            mBetweenRows = betweenRows;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state)
        {
            computeOffsets(outRect, parent.getChildAdapterPosition(view), parent);
        }

        private void computeOffsets(Rect outRect, int position, RecyclerView parent)
        {
            outRect.set(0, 0, 0, 0);
            if (position == NO_POSITION)
            {
                return;
            }
            LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager)
            {
                GridLayoutManager grid = (GridLayoutManager) manager;
                int spanCount = grid.getSpanCount();
                GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                if (mBetweenRows)
                {
                    if (lookup.getSpanGroupIndex(position, spanCount) > 0)
                    {
                        outRect.top = mDrawable.getIntrinsicHeight();
                    }
                } else
                {
                    // Each column gives up an equal share of the gaps, so the columns stay equal.
                    int size = mDrawable.getIntrinsicWidth();
                    int column = lookup.getSpanIndex(position, spanCount);
                    outRect.left = column * size / spanCount;
                    outRect.right = size - (column + 1) * size / spanCount;
                }
            } else if (manager instanceof LinearLayoutManager)
            {
                boolean vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
                if (position > 0)
                {
                    if (vertical && mBetweenRows)
                    {
                        outRect.top = mDrawable.getIntrinsicHeight();
                    } else if (!vertical && !mBetweenRows)
                    {
                        outRect.left = mDrawable.getIntrinsicWidth();
                    }
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state)
        {
            for (int i = 0; i < parent.getChildCount(); i++)
            {
                View child = parent.getChildAt(i);
                computeOffsets(mOffsets, parent.getChildAdapterPosition(child), parent);
                if (mOffsets.top > 0)
                {
                    mDrawable.setBounds(child.getLeft(), child.getTop() - mOffsets.top, child.getRight(), child.getTop());
                    mDrawable.draw(c);
                }
                if (mOffsets.left > 0)
                {
                    mDrawable.setBounds(child.getLeft() - mOffsets.left, child.getTop(), child.getLeft(), child.getBottom());
                    mDrawable.draw(c);
                }
                if (mOffsets.right > 0)
                {
                    mDrawable.setBounds(child.getRight(), child.getTop(), child.getRight() + mOffsets.right, child.getBottom());
                    mDrawable.draw(c);
                }
            }
        }
    }
}
