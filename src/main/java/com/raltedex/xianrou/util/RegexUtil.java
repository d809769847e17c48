package com.raltedex.xianrou.util;

import java.util.regex.Pattern;

public class RegexUtil
{
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * True for an address of the form name@domain.tld.
     */
    public static boolean isEmail(String email)
    {
        return email != null && EMAIL.matcher(email).matches();
    }
}
