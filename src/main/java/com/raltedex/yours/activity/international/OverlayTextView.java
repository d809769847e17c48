/*
 * Shows one character in a floating window over an activity that takes no touches or focus, then
 * hides it shortly afterward. The constructor adds the overlay to the window manager, starting
 * invisible. Each setText shows the character and restarts an 800 ms timer whose Runnable hides
 * it, and removeView takes the overlay off the window manager.
 */
package com.raltedex.yours.activity.international;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltedex.live.R;

public class OverlayTextView {
    /**
     * Created on the constructing thread, so the delayed hide runs on that thread's looper.
     */
    private Handler handler = new Handler();

    private OverlayThread mOverlayThread;
    private TextView mOverlay;
    private Activity activity;

    /** 插入view,悬浮显示文字 **/
    private WindowManager mWindowManager;

    public OverlayTextView(Activity activity) {
        this.activity = activity;
        initOverlay();
    }

    // 用于展示悬浮的TextView
    public void setText(char text) {
        mOverlay.setText(String.valueOf(text));
        mOverlay.setVisibility(View.VISIBLE);
        // Cancelling the pending hide first keeps the overlay visible until 800 ms after the last
        // call when calls come quickly.
        handler.removeCallbacks(mOverlayThread);

        // 延迟800毫秒后执行，让悬浮显示消失
        handler.postDelayed(mOverlayThread, 800);
    }

    // 设置悬浮效果
    private void initOverlay() {
        // 初始化悬浮线程
        mOverlayThread = new OverlayThread();
        mOverlay = (TextView) LayoutInflater.from(activity).inflate(R.layout.contact_overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mOverlay, lp);
    }

    /**
     * 悬浮效果线程类
     *
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Hides the overlay but leaves it attached, so the next setText can show it again.
            mOverlay.setVisibility(View.GONE);
        }
    }

    public void removeView() {
        // Detaches the overlay; setText after this changes a view that is no longer shown.
        mWindowManager.removeView(mOverlay);
    }

    public WindowManager getmWindowManager() {
        return mWindowManager;
    }

    public void setmWindowManager(WindowManager mWindowManager) {
        this.mWindowManager = mWindowManager;
    }
}
