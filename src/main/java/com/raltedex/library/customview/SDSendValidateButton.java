package com.raltedex.library.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "send code" button of a verification form. A tap while enabled asks the listener to send;
 * once the code is sent, startTickWork disables the button and counts the disable time down a
 * second at a time, showing the seconds left followed by the disabled text (e.g. "59s"), then
 * enables it again.
 */
public class SDSendValidateButton extends TextView
{
    private static final long TICK_MILLIS = 1000;

    private String mTextEnable;
    private String mTextDisable;
    private int mTextColorEnable;
    private int mTextColorDisable;
    private int mBackgroundEnableResId;
    private int mBackgroundDisableResId;

    /**
     * Seconds the button stays disabled after startTickWork.
     */
    private long mDisableTime = 60;
    private long mLeftTime;
    private boolean mTicking;

    private SDSendValidateButtonListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTickRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mLeftTime--;
            if (mLeftTime <= 0)
            {
                stopTick();
            } else
            {
                showLeftTime();
                mHandler.postDelayed(this, TICK_MILLIS);
            }
            if (mListener != null)
            {
                mListener.onTick();
            }
        }
    };

    public SDSendValidateButton(Context context)
    {
        super(context);
        init();
    }

    public SDSendValidateButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SDSendValidateButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        mTextColorEnable = getCurrentTextColor();
        mTextColorDisable = getCurrentTextColor();
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!mTicking && mListener != null)
                {
                    mListener.onClickSendValidateButton();
                }
            }
        });
    }

    public void setmTextEnable(String textEnable)
    {
        mTextEnable = textEnable;
    }

    public void setmTextDisable(String textDisable)
    {
        mTextDisable = textDisable;
    }

    public void setmTextColorEnable(int textColorEnable)
    {
        mTextColorEnable = textColorEnable;
    }

    public void setmTextColorDisable(int textColorDisable)
    {
        mTextColorDisable = textColorDisable;
    }

    public void setmBackgroundEnableResId(int backgroundEnableResId)
    {
        mBackgroundEnableResId = backgroundEnableResId;
    }

    public void setmBackgroundDisableResId(int backgroundDisableResId)
    {
        mBackgroundDisableResId = backgroundDisableResId;
    }

    public void setmDisableTime(long disableTime)
    {
        mDisableTime = disableTime;
    }

    public void setmListener(SDSendValidateButtonListener listener)
    {
        mListener = listener;
    }

    /**
     * Shows the enabled look (with the enabled text) or the disabled look.
     */
    public void updateViewState(boolean enable)
    {
        setEnabled(enable);
        if (enable)
        {
            setTextColor(mTextColorEnable);
            if (mBackgroundEnableResId != 0)
            {
                setBackgroundResource(mBackgroundEnableResId);
            }
            setText(mTextEnable);
        } else
        {
            setTextColor(mTextColorDisable);
            if (mBackgroundDisableResId != 0)
            {
                setBackgroundResource(mBackgroundDisableResId);
            }
        }
    }

    /**
     * Disables the button for the disable time, counting down.
     */
    public void startTickWork()
    {
        mHandler.removeCallbacks(mTickRunnable);
        mLeftTime = mDisableTime;
        if (mLeftTime <= 0)
        {
            stopTick();
            return;
        }
        mTicking = true;
        updateViewState(false);
        showLeftTime();
        mHandler.postDelayed(mTickRunnable, TICK_MILLIS);
    }

    private void showLeftTime()
    {
        setText(mLeftTime + (mTextDisable == null ? "" : mTextDisable));
    }

    private void stopTick()
    {
        mHandler.removeCallbacks(mTickRunnable);
        mTicking = false;
        updateViewState(true);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (mTicking)
        {
            stopTick();
        }
        super.onDetachedFromWindow();
    }

    public interface SDSendValidateButtonListener
    {
        /**
         * Called each second of the count down, and once more when it ends.
         */
        void onTick();

        /**
         * The button was tapped while enabled: send the code, then call startTickWork.
         */
        void onClickSendValidateButton();
    }
}
