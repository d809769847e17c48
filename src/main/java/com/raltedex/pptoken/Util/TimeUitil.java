package com.raltedex.pptoken.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times in the form the bill filter sends them, "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUitil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTime() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * The time the given number of days before now, e.g. getOderTime(30) for the start of the
     * last 30 days.
     */
    public static String getOderTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }
}
