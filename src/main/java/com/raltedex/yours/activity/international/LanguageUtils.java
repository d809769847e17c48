/*
 * Chooses the app's interface locale from a saved selection and applies it. getSetLanguageLocale
 * maps the stored selection number to a Locale, falling back to a saved system locale for 0 and
 * unknown numbers. changeAppLanguage writes that locale into the application resources and, on API
 * 26 and above, replaces the context held by SDLibrary with a reconfigured one.
 * saveSystemCurrentLanguage and saveAppSystemLanguage record the device locale the fallback reads,
 * and getSaveLanguage turns a locale into a short label such as "CN" or "EN"; SPUtil stores all
 * these values.
 */
package com.raltedex.yours.activity.international;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.raltedex.library.SDLibrary;

import java.lang.reflect.Field;
import java.util.Locale;

public class LanguageUtils {
    public static final String TAG = "LanguageUtils";

    public static void changeAppLanguage(Context context) {
        // 本地语言设置
        boolean hasChanged = !context.getResources().getConfiguration().locale.equals(getSetLanguageLocale(context));
        if (hasChanged) {
            Resources resources2 = context.getApplicationContext().getResources();
            Configuration configuration = resources2.getConfiguration();
            DisplayMetrics displayMetrics = resources2.getDisplayMetrics();
            Locale locale = getSetLanguageLocale(context);
            // Configuration.setLocale exists from API 17; older versions assign the locale field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            resources2.updateConfiguration(configuration, displayMetrics);
        }
        // On API 26 and above this runs whether or not the locale changed.
        if (Build.VERSION.SDK_INT >= 26) {
            updateSDUtilContext();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static Context updateResources(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            Locale locale = getSetLanguageLocale(context);
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(configuration);
            return context;
        }
        return null;
    }

    private static void updateSDUtilContext() {
        try {
            // Reflection replaces SDLibrary's private mContext with the reconfigured context, so
            // resources read through SDLibrary follow the chosen locale; if the field is missing
            // or inaccessible the error is printed and the field is left as it was.
            Field field = SDLibrary.class.getDeclaredField("mContext");
            field.setAccessible(true);
            Context serContext = SDLibrary.getInstance().getContext();
            Context context = updateResources(serContext);
            field.set(SDLibrary.getInstance(), context);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Locale getSystemLocale(Context context) {
        Locale currentLocal = SPUtil.getInstance(context).getSystemCurrentLocal();
        return currentLocal;
    }

    /**
     * 获取设置的语言
     *
     * @param context
     * @return
     */
    public static Locale getSetLanguageLocale(Context context) {
        Locale l;
        // Example: 1 gives zh_CN, 3 gives en_US, 4 gives vi_VN; 0, -1 or any other number uses the
        // saved system locale.
        int select = SPUtil.getInstance(context).getSelectLanguage();
        switch (select) {
            case 0:
                //系统语言
                l = getSystemLocale(context);
                break;
            case 1:
                //中文
                l = Locale.CHINA;
                break;
            case 2:
                //中文繁体
                l = Locale.TAIWAN;
                break;
            case 3:
                //英语
                l = Locale.US;
                break;
            case 4:
                //越南
                l = new Locale("vi", "VN");
                break;
            case 5:
                //马来西亚
                l = new Locale("ms", "MY");
                break;
            default:
                l = getSystemLocale(context);
                break;
        }
        return l;
    }

    /**
     * @param context
     */
    public static void onConfigurationChanged(Context context) {
        // 保存当前系统语言，再重新应用设置的语言
        saveSystemCurrentLanguage(context);
        setLocal(context);
        changeAppLanguage(context);
    }

    public static void saveSelectLanguage(Context context, int select, Locale saveLocale) {
        SPUtil.getInstance(context).saveLanguage(select);
    }

    /**
     * 获取当前系统选择语系
     *
     * @param context
     */
    public static void saveSystemCurrentLanguage(Context context) {
        int saveType = SPUtil.getInstance(context).getSelectLanguage();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            // With a selection saved (not -1) and more than one device locale, the second entry is
            // stored; e.g. a list [en-US, zh-CN] saves zh-CN, while a single-entry list always
            // saves its first entry.
            if (saveType != -1 && localeList.size() > 1) {
                locale = localeList.get(1);
            } else {
                locale = localeList.get(0);
            }
        } else {
            locale = Locale.getDefault();
        }

        SPUtil.getInstance(context).setSystemCurrentLocal(locale);
    }

    /**
     * 获取手机系统语系
     *
     * @param context
     */
    public static void saveAppSystemLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            Log.i("AppSystem", "ss=" + localeList.toString());
            locale = localeList.get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Country decides first: CN gives zh_CN, HK and TW give zh_TW, VN, TH and MY get their own
        // locales, anything else en_US; an English language then forces en_US, so en_MY becomes
        // en_US.
        String country = locale.getCountry();
        String language = locale.getLanguage();
        if ("CN".equals(country)) {
            //中国
            locale = Locale.CHINA;
        } else if ("HK".equals(country)) {
            //香港
            locale = Locale.TAIWAN;
        } else if ("TW".equals(country)) {
            //台湾
            locale = Locale.TAIWAN;
        } else if ("VN".equals(country)) {
            //越南
            locale = new Locale("vi", "VN");
        } else if ("TH".equals(country)) {
            //泰国
            locale = new Locale("th", "TH");
        } else if ("MY".equals(country)) {
            //马来西亚
            locale = new Locale("ms", "MY");
        } else {
            locale = Locale.US;
        }
        if ("en".equals(language)) {
            locale = Locale.US;
        }
        SPUtil.getInstance(context).setSystemCurrentLocal(locale);
    }

    /**
     * Applies the chosen language and returns the same context object unchanged.
     */
    public static Context setLocal(Context context) {
        changeAppLanguage(context);
        return context;
    }

    /**
     * 获取对应的后台标识别
     *
     * @param locale
     * @return
     */
    public static String getSaveLanguage(Locale locale) {
        // Starts at "EN" and later checks overwrite earlier ones: zh_CN gives "CN", en_CN gives
        // "EN", vi_US gives "VN", en_TH gives "TH", ms_MY gives "MY".
        String saveLanguage = "EN";
        String country = locale.getCountry();
        String language = locale.getLanguage();
        if ("CN".equals(country)) {
            //中国
            saveLanguage = "CN";
        } else if ("HK".equals(country)) {
            //香港
            saveLanguage = "TW";
        } else if ("TW".equals(country)) {
            //台湾
            saveLanguage = "TW";
        }
        if ("tw".equalsIgnoreCase(language)) {
            saveLanguage = "TW";
        }
        if ("en".equalsIgnoreCase(language)) {
            saveLanguage = "EN";
        }
        if ("VN".equalsIgnoreCase(country)) {
            saveLanguage = "VN";
        }
        if ("vi".equalsIgnoreCase(language)) {
            saveLanguage = "VN";
        }
        if ("TH".equalsIgnoreCase(country)) {
            saveLanguage = "TH";
        }
        if ("MY".equalsIgnoreCase(country)) {
            saveLanguage = "MY";
        }
        return saveLanguage;
    }

    /**
     * Label for the locale currently selected in settings.
     */
    public static String getCurSettingLanguage(Context context) {
        Locale locale = getSetLanguageLocale(context);
        String saveLanguage = getSaveLanguage(locale);
        return saveLanguage;
    }
}
