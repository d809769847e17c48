/*
 * Draws 27 index characters in equal bands down its height and maps touches back to a band. onDraw
 * and dispatchTouchEvent share LETTERS and choose: touch handling sets choose and calls
 * invalidate, and the next onDraw highlights that band. The listener, if one is set, gets a
 * character only when the finger enters a different band inside the view.
 */
package com.raltedex.yours.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar of "#" and the letters A to Z. Touching or sliding over it reports the
 * letter under the finger, once each time the letter changes.
 */
public class LetterListView extends View
{
    /**
     * Listed top to bottom; drawing and touch both divide the height by this length, so adding a
     * character makes every band smaller.
     */
    private static final char[] LETTERS = {'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, -1 while the bar is not touched.
     */
    private int choose = -1;

    public LetterListView(Context context)
    {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // 12sp converted to pixels for this display, so the letters follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener)
    {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each character gets an equal band; a height of 540 px gives bands of 20 px.
        float singleHeight = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++)
        {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // The band's centre is moved down by half of minus (ascent plus descent) so the
            // glyph's middle, not its baseline, sits on it; band 0 of a 20 px band has its centre
            // at 10.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            // The paint aligns text to CENTER, so x is the middle of the view.
            canvas.drawText(String.valueOf(LETTERS[i]), width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        // The band math in reverse: with a 540 px height, y 215 gives 215 / 540 * 27 = 10.75, cut
        // to 10, the letter J; a y slightly above the top also cuts to 0 and counts as '#'.
        final int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // A finger outside the bands gives c below 0 or at least 27 and is ignored;
                // staying in the same band sends nothing.
                if (c != choose && c >= 0 && c < LETTERS.length)
                {
                    choose = c;
                    if (onTouchingLetterChangedListener != null)
                    {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Set back to -1 so the next draw highlights no band once the finger lifts or the
                // gesture is cancelled.
                choose = -1;
                invalidate();
                break;
        }
        // Returning true claims the gesture so the later events keep coming here; super is never
        // called, so onTouchEvent and any touch listener on this view are never reached.
        return true;
    }

    public interface OnTouchingLetterChangedListener
    {
        void onTouchingLetterChanged(char s);
    }
}
