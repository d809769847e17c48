package com.raltedex.mall.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is painted with a left-to-right gradient between two colours.
 */
public class GradientTextView extends AppCompatTextView
{
    private int mStartColor;
    private int mEndColor;
    private boolean mHasGradient;

    public GradientTextView(Context context)
    {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text runs from startColor at its left edge to endColor at its right edge.
     */
    public void setGradientColor(int startColor, int endColor)
    {
        mStartColor = startColor;
        mEndColor = endColor;
        mHasGradient = true;
        applyGradient(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w);
    }

    private void applyGradient(int width)
    {
        if (!mHasGradient || width <= 0)
        {
            return;
        }
        getPaint().setShader(new LinearGradient(0, 0, width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
    }
}
