/*
 * Turns a numeric-string member type code into a display label: codes "1" through "7" each pick a
 * label, two of them fixed strings and the rest string resources, and any other code gets the same
 * label as "3".
 */
package com.raltedex.pptoken.Util;

import android.content.Context;

import com.raltedex.live.R;

public class VipUtil {
    public static String GetVip(Context context,String viptype){
        String type = context.getString(R.string.my_tab_fs);
        // A null viptype throws NullPointerException here, since equals is called on it.
        if (viptype.equals("1")){
            type = "admin";
        }else if (viptype.equals("2")){
            type = "公司";
        }else if (viptype.equals("3")) {
            type = context.getString(R.string.my_tab_fs);
        }else if (viptype.equals("4")){
            type = context.getString(R.string.my_tab_hy);
        }else if (viptype.equals("5")){
            type = context.getString(R.string.my_tab_jxs);
        }else if (viptype.equals("6")){
            type = context.getString(R.string.my_tab_gd);
        }else if (viptype.equals(("7"))){
            type = context.getString(R.string.my_tab_sj);
        }
        return type;
    }
}
