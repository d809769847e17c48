// Stands in for the Type of the com.jzxiang.pickerview library (not served by any registry).
package com.jzxiang.pickerview.data;

/**
 * What a time picker shows: the app only picks dates.
 */
public enum Type {
    YEAR_MONTH_DAY
}
