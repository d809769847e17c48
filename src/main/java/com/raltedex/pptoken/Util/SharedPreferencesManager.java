/*
 * Wraps one private preferences file in a process-wide single instance built lazily from the
 * application context, and offers string and int put, get and remove by key. Writes go through
 * apply, so a later get sees them at once while the disk write finishes in the background.
 */
package com.raltedex.pptoken.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.hybrid.app.App;

/**
 * The wallet's stored login fields (see UserManage), in one preferences file of the app.
 */
public class SharedPreferencesManager {
    private static final String SP_NAME = "pptoken_user";
    private static SharedPreferencesManager sInstance;

    private final SharedPreferences sp;

    private SharedPreferencesManager(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once share one instance instead of each building
     * its own.
     */
    public static synchronized SharedPreferencesManager getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesManager(App.getApplication());
        }
        return sInstance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
