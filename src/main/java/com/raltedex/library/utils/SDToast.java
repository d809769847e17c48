package com.raltedex.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raltedex.library.SDLibrary;

/**
 * Shows short toasts with the library's context, from any thread.
 */
public class SDToast
{
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(final CharSequence text)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            show(text);
        } else
        {
            HANDLER.post(new Runnable()
            {
                @Override
                public void run()
                {
                    show(text);
                }
            });
        }
    }

    private static void show(CharSequence text)
    {
        Toast.makeText(SDLibrary.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
