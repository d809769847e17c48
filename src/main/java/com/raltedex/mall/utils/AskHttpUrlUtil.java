/*
 * Holds the order-list endpoint's relative path as a mutable static string.
 */
package com.raltedex.mall.utils;

public class AskHttpUrlUtil {
    public static String getOderList="/Mapi/Order/order_list";//订单列表

}
