/*
 * Static helpers that query the international code table through the content resolver. Each query
 * builds an InternationalInfoAdapter to get the content URI, runs a "code = ?" lookup with
 * PROJECTION, reads only the first matching row and closes the cursor in finally. getName and
 * getCapital supply the column names for the display name and the group letter, which the list
 * adapter also reads.
 */
package com.raltedex.yours.activity.international;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Fragment中国际区号列表页面管理工具类
 */
public class InternationalCodeManager {

    /**
     * Callers look columns up by name, so the order here only sets the column order of the
     * returned cursor.
     */
    public static final String[] PROJECTION = { //
            "_id",//
            "cnName", //中文名
            "enName", //英文名
            "esName", //西班牙文名
            "twName", //繁体
            "code",//国家代号
            "first_abb",//首字母缩写（不同语言环境下不同）
            "full_pinyin",//全拼
            "en_first"//EN字母代号
        };

    public static final Uri getInternationalCodeUri(Context context) {
        DataAdapter adapter = new InternationalInfoAdapter();
        return adapter.getContentUri(context);
    }

    /**
     * 拼音、名称、缩写、区号的模糊查询条件
     * @param context
     * @return String
     */
    public static String getQuerySelection(Context context) {

        // Callers must pass five selection arguments in this order; the first and third both test
        // full_pinyin, and code is matched with like, e.g. "%86%".
        String s = "full_pinyin like ? OR "
                + getName(context) + " like ? OR "
                + "full_pinyin like ? OR "
                + "abbreviation like ? OR "
                + "code like ?";

        return s;
    }

    /**
     * Always answers cnName whatever the context, so displayed names are the Chinese names.
     */
    public static String getName(Context context) {
        return "cnName";
    }

    /**
     * Always answers first_abb, the column the list uses to group rows under letter headers.
     */
    public static String getCapital(Context context) {
        return "first_abb";
    }

    /**
     * The code must exist in the table: for an empty code or no match queryName returns null, and
     * indexing it throws NullPointerException.
     */
    public static String getCountryNameByCode(Context context, String code) {

        return queryName(context, code)[0];
    }

    /**
     * 根据code查询各语言名称
     * @return {中文名, 英文名, 西班牙文名, 繁体名}，查询不到时为null
     */
    public static String[] queryName(Context context, String code) {

        // Starts null so the finally block closes only a cursor that was actually opened.
        Cursor cursor = null;
        String[] arr = null;
        try {
            DataAdapter adapter = new InternationalInfoAdapter();
            Uri uri = adapter.getContentUri(context);
            if(!TextUtils.isEmpty(code))
            {
                cursor = context.getContentResolver().query(uri, // 国际区号表的地址
                        PROJECTION, // 查询的字段
                        "code = ?",// 查询的条件
                        new String[] { code }, // 查询的条件的参数
                        null);// 排列
            }else{
                // An empty or null code returns null without querying; finally still runs, with
                // nothing to close.
                return null;
            }

            if (cursor != null) {
                // Only the first matching row is read; further rows with the same code are
                // ignored.
                if (cursor.moveToFirst()) {
                    int index_name_cn = cursor
                            .getColumnIndex("cnName");

                    int index_enName = cursor
                            .getColumnIndex("enName");
                    int index_twName = cursor
                            .getColumnIndex("twName");
                    int index_esName = cursor
                            .getColumnIndex("esName");
                    String cnName = cursor.getString(index_name_cn);
                    String enName = cursor.getString(index_enName);
                    String esName = cursor.getString(index_esName);
                    String twName = cursor.getString(index_twName);
                    arr = new String[]{cnName,enName,esName,twName};

                }
            }
        } catch (Throwable e) {
            // Any failure, including from the query itself, is printed, and the method then
            // returns whatever arr holds, normally null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arr;
    }
    /**
     * 根据code查询当前语言下的名字
     * @param context
     * @param code
     * @return String
     */
    public static String queryNameAtCurrentLocale(Context context, String code) {
        // 获取当前语言名称

        Cursor cursor = null;
        try {
            DataAdapter adapter = new InternationalInfoAdapter();
            Uri uri = adapter.getContentUri(context);
            if(!TextUtils.isEmpty(code))
            {
                cursor = context.getContentResolver().query(uri, // 国际区号表的地址
                        PROJECTION, // 查询的字段
                        "code = ?",// 查询的条件
                        new String[] { code }, // 查询的条件的参数
                        null);// 排列
            }else{
                return null;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Reads the column named by getName, which is cnName.
                    int index_name = cursor.getColumnIndex(getName(context));
                    String name = cursor.getString(index_name);
                    return name;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when no row matches, the resolver returns a null cursor, or an exception was
        // caught.
        return null;
    }
}
