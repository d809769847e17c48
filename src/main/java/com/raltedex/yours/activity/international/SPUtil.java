package com.raltedex.yours.activity.international;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Language settings kept in the app's preferences: the language chosen in the app (-1 while none
 * was chosen, 0 for "follow the system") and the system locale last saved.
 */
public class SPUtil {
    private static final String PREFS_NAME = "language_setting";
    private static final String KEY_SELECT_LANGUAGE = "select_language";
    private static final String KEY_SYSTEM_LANGUAGE = "system_language";
    private static final String KEY_SYSTEM_COUNTRY = "system_country";

    private static SPUtil instance;

    private final SharedPreferences preferences;

    private SPUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    public void saveLanguage(int select) {
        preferences.edit().putInt(KEY_SELECT_LANGUAGE, select).apply();
    }

    public int getSelectLanguage() {
        return preferences.getInt(KEY_SELECT_LANGUAGE, -1);
    }

    public void setSystemCurrentLocal(Locale locale) {
        preferences.edit()
                .putString(KEY_SYSTEM_LANGUAGE, locale.getLanguage())
                .putString(KEY_SYSTEM_COUNTRY, locale.getCountry())
                .apply();
    }

    /**
     * The saved system locale, or the JVM's default one while none was saved.
     */
    public Locale getSystemCurrentLocal() {
        String language = preferences.getString(KEY_SYSTEM_LANGUAGE, null);
        if (language == null) {
            return Locale.getDefault();
        }
        return new Locale(language, preferences.getString(KEY_SYSTEM_COUNTRY, ""));
    }
}
