package com.raltedex.yours.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.hybrid.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per preferences file. getInstance() uses the default file; getInstance(name) the
 * file of that name, the same file that getSharedPreferences(name, MODE_PRIVATE) opens.
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private static final Map<String, SPUtils> sInstances = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = App.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = sInstances.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            sInstances.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The stored string, or "" when there is none.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }
}
