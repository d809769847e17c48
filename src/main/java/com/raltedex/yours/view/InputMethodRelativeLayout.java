/*
 * Reports to a listener when its laid-out height passes a quarter of the screen height, then
 * re-measures itself with the last measure specs it received.
 */
package com.raltedex.yours.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltedex.yours.Utils.Util;

public class InputMethodRelativeLayout extends RelativeLayout {

    protected OnSizeChangedListener onSizeChangedListener;
    private boolean sizeChanged = false;
    private int screenWidth;
    private int screenHeight;
    private int width;
    private int height;

    public InputMethodRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The boolean argument selects which dimension Util returns; screenHeight sets the
        // threshold used in onLayout.
        screenWidth = Util.getScreenSize(context, false);
        screenHeight = Util.getScreenSize(context, true);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Raw MeasureSpec values are kept, not decoded sizes, so onLayout can repeat the same
        // measure call.
        width = widthMeasureSpec;
        height = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without a listener only the normal layout happens here, not the re-measure.
        if (onSizeChangedListener != null) {
            // Only changes larger than a quarter of the screen height are reported
            if (t < b && Math.abs(t - b) > (screenHeight * 1 / 4)) {
                // t and b are this view's top and bottom in its parent: with a 1920 px screen the
                // threshold is 480, so t=0, b=1200 reports true with oh=1200, h=0, while b=300
                // returns early.
                sizeChanged = true;
            } else if (t > b && Math.abs(t - b) > (screenHeight * 1 / 4)) {
                // Only reached when bottom lies above top by more than the threshold.
                sizeChanged = false;
            } else {
                return;
            }

            onSizeChangedListener.onSizeChange(sizeChanged, b, t);
            measure(width, height);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChange(boolean sizeChanged, int oh, int h);
    }
}
