package com.raltedex.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class SDDateUtil
{
    /**
     * The date as year-month-day, e.g. 1990-05-21.
     */
    public static String getYYmmddFromDate(Date date)
    {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
