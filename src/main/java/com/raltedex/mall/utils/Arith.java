package com.raltedex.mall.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money: each double goes through its shortest decimal text, so
 * 0.1 + 0.2 gives 0.3 and 3 x 19.9 gives 59.7.
 */
public class Arith {

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Rounds half up to scale decimals, e.g. round(2.345, 2) gives 2.35.
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The value as text with exactly scale decimals, rounded half up, e.g. format(59.7, 2) gives
     * "59.70".
     */
    public static String format(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
