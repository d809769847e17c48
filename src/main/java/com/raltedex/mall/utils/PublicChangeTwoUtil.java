/*
 * Formats decimal strings: ChangeTwo cuts the text to two decimal places, and Change0 rounds to at
 * most one.
 */
package com.raltedex.mall.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PublicChangeTwoUtil {

    /**
     * 获取后两位小数点的数
     * @param change
     * @return
     */
    public static String ChangeTwo(String change){
        int idx = change.indexOf(".");
        if(idx == -1){
            return  change;
        }else {
            // Cuts rather than rounds: "12.3456" gives "12.34", and "12.3" stays "12.3"; null
            // input throws.
            return change.substring(0, Math.min(idx+3, change.length()));
        }
    }
    /**
     * 获取一位小数点的数
     * @param change
     * @return
     */
    public static String Change0(String change){
        // DecimalFormat rounds half-even and drops a trailing zero, so "2.25" gives "2.2" and
        // "3.0" gives "3"; non-numeric text throws NumberFormatException.
        NumberFormat nf = new DecimalFormat("#.#");
        return nf.format(Double.valueOf(change));
    }
}
