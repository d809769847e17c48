package com.raltedex.pptoken.Util;

import android.widget.Toast;

import com.raltedex.hybrid.app.App;

public class ToastUtil {

    /**
     * Shows the text in a short toast over whatever screen is showing.
     */
    public static void show(String msg) {
        Toast.makeText(App.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
