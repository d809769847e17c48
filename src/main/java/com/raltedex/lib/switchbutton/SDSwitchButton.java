/*
 * Draws an on/off switch itself and keeps two pieces of state: mChecked, the logical state, and
 * mThumbPosition, where the thumb is drawn. A click calls setChecked, which sets mChecked at once.
 * It then moves mThumbPosition to 0 or 1, either directly or through a ValueAnimator whose updates
 * redraw the view; onDraw reads only mThumbPosition.
 */
package com.raltedex.lib.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.raltedex.live.R;

/**
 * An on/off switch: a rounded track with a round thumb, on the right and coloured when checked.
 * A tap flips it.
 */
public class SDSwitchButton extends View
{
    /**
     * Milliseconds for each move; a move that starts mid-way also takes this long.
     */
    private static final long ANIM_DURATION = 200;

    private boolean mChecked;
    /**
     * Where the thumb is drawn, 0 at the left (unchecked) to 1 at the right (checked).
     */
    private float mThumbPosition;
    private ValueAnimator mAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mColorOn;
    private int mColorOff;
    private int mColorThumb;

    public SDSwitchButton(Context context)
    {
        super(context);
        init();
    }

    public SDSwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SDSwitchButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        mColorOn = getResources().getColor(R.color.base_library_switch_on);
        mColorOff = getResources().getColor(R.color.base_library_switch_off);
        mColorThumb = getResources().getColor(R.color.base_library_switch_thumb);
        setClickable(true);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setChecked(!mChecked, true, true);
            }
        });
    }

    public boolean isChecked()
    {
        return mChecked;
    }

    /**
     * Sets the state, moving the thumb with an animation when anim is true. Nothing in the app
     * listens to the switch, so notifyCallback has no one to tell.
     */
    public void setChecked(boolean checked, boolean anim, boolean notifyCallback)
    {
        // Cancelling the running animation keeps two animators from writing mThumbPosition. The
        // new one starts from wherever the thumb stopped, so a second tap mid-move turns it back
        // smoothly.
        if (mAnimator != null)
        {
            mAnimator.cancel();
            mAnimator = null;
        }
        // mChecked changes before the animation runs, so isChecked reports the new state while the
        // thumb is still moving.
        mChecked = checked;
        float target = checked ? 1f : 0f;
        if (anim)
        {
            mAnimator = ValueAnimator.ofFloat(mThumbPosition, target);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    mThumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else
        {
            mThumbPosition = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Asks for 50 by 30 dp. resolveSize keeps this under UNSPECIFIED, caps it at the given
        // size under AT_MOST and takes the given size under EXACTLY. At density 2 the request is
        // 100 by 60 pixels.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0)
        {
            return;
        }
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();

        // The track changes colour once the thumb passes the midpoint, so during an animation the
        // colour flips half way rather than at the end.
        mPaint.setColor(mThumbPosition > 0.5f ? mColorOn : mColorOff);
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Example at 100 by 60 pixels without padding: radius 30, inset 6, thumb radius 24. cx
        // runs from 30 at position 0 to 70 at position 1, which keeps the thumb inside the round
        // ends.
        float inset = height / 10f;
        float thumbRadius = radius - inset;
        float cx = left + radius + (width - 2 * radius) * mThumbPosition;
        mPaint.setColor(mColorThumb);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
