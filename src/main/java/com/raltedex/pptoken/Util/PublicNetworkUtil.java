/*
 * Builds the shared parts of network requests: device headers, a base JSON body with timestamp,
 * MD5 signature, coin fields and optional uid, and the API and image base URLs. The static istrue
 * flag chooses production or test string resources, and the UserManage user name chooses between
 * the PPT and VBC variants. Callers need a user name set before using the body or URL helpers, and
 * a numeric user id when asking for a token body. dataRes encrypts a string with an RSA public key
 * embedded in the code.
 */
package com.raltedex.pptoken.Util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.library.utils.MD5Util;
import com.raltedex.live.R;
import com.raltedex.mall.utils.AppContextUtils;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.Utils.RSAUtil;
import com.raltedex.yours.activity.international.LanguageUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

public class PublicNetworkUtil {
    /**
     * True selects the non-test URL resources; since it is public and mutable, changing it affects
     * every later call to both URL helpers.
     */
    public static boolean istrue = true;

    /**
     * 请求头部里需要有devicetype,deviceid,devicename,osversion,appversion，marketid
     *
     * @param context
     * @return
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("devicetype", "Android");
        // Colons are stripped from the MAC, e.g. "00:11:22:33:44:55" becomes "001122334455"; an
        // empty or null MAC becomes "".
        String mac = TextUtils.isEmpty(DeviceUtils.getLocalMacAddress(context)) ? "" : DeviceUtils.getLocalMacAddress(context).replace(":", "");
        String imei = DeviceUtils.getDeviceImei(context);
        headers.put("deviceid", TextUtils.isEmpty(imei) ? mac : imei);//mac地址和imei同时存在就传imei ，否则有哪里就传哪里
        headers.put("devicename", Build.MODEL);//设备名称
        headers.put("osversion", Build.VERSION.RELEASE);
        headers.put("appversion", AppContextUtils.getVersionName(context));// app 版本号
        headers.put("marketid", "201");//  应用市场
        headers.put("Language", LanguageUtils.getCurSettingLanguage(context));
        Log.i("shinemao", "语言" + LanguageUtils.getCurSettingLanguage(context));
        return headers;
    }

    /**
     * Matching is exact and case-sensitive: "ZH_CN" gives "CN", "ZH_TW" gives "TW", and anything
     * else, including "zh_cn", gives "EN". A null argument throws.
     */
    public static String SwitchLanguage(String Language) {
        if (Language.equals("ZH_CN")) {
            return "CN";
        } else if (Language.equals("ZH_TW")) {
            return "TW";
        } else {
            return "EN";
        }
    }

    /**
     * 获取json对象
     */
    public static JSONObject getPublicJsonObject(boolean istoken) {
        JSONObject jsonObject = new JSONObject();
        // Seconds since the epoch, truncated by integer division.
        Long TimeStamp = System.currentTimeMillis() / 1000;
        // The signature is the MD5 of the timestamp followed by "#CoinApi#", e.g. timestamp
        // 1700000000 signs "1700000000#CoinApi#", and the body carries that same timestamp.
        String Signature = MD5Util.MD5(TimeStamp + "#CoinApi" + "#");
        jsonObject.put("timestamp", TimeStamp);
        // Only the exact name "VBC" picks the VBC fields; any other name falls back to PPT, while
        // a null name throws.
        if (UserManage.getUserName().equals("VBC")) {
            jsonObject.put("coin_name", "VBC");
            jsonObject.put("coinType", "VBCApi");
        } else {
            jsonObject.put("coin_name", "PPT");
            jsonObject.put("coinType", "PPTApi");
        }
        jsonObject.put("sign", Signature);
        if (istoken) {
            // Integer.valueOf throws NumberFormatException if the stored user id is not a plain
            // integer; it is read only when istoken is true.
            jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));
        }
        return jsonObject;

    }

    /**
     * 获得接口前缀
     *
     * @param context
     * @return
     */
    public static String getNetWorkHead(Context context) {
        if (istrue) {
            // "PPtoken" and any unmatched name both get auth_https, so only "VBC" changes the
            // result.
            if (UserManage.getUserName().equals("PPtoken")) {
                return context.getString(R.string.auth_https);
            } else if (UserManage.getUserName().equals("VBC")) {
                return context.getString(R.string.vbc_auth_https);
            }
            return context.getString(R.string.auth_https);
        } else {
            if (UserManage.getUserName().equals("PPtoken")) {
                return context.getString(R.string.test_auth_https);
            } else if (UserManage.getUserName().equals("VBC")) {
                return context.getString(R.string.vbc_test_auth_https);
            }
            return context.getString(R.string.test_auth_https);
        }

    }

    /**
     * 获得图片前缀
     *
     * @param context
     * @return
     */
    public static String getPicHead(Context context) {
        // The image prefix depends only on istrue, not on the user name.
        if (istrue) {
            return context.getString(R.string.pic_https);
        }
        return context.getString(R.string.test_pic_https);
    }

    public static String dataRes(String data) {
        // The key is parsed from the embedded string on every call, with no caching.
        PublicKey publicKey = RSAUtil.keyStrToPublicKey("MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAoG9A+Pg3it4ADG+RDYa+kte9271U4GN9IoZ6EuJtoXAeiZf5m9LyHOXhOiVU7Z1HYr3e+htpbJgoN2crBhFW0r5Iwr4/KB0xL5NBA0Jo25tllWslmBJEIartrtgJIUxMHu/q/1cbWJckzZfHJJueyBEeFM6pyB+90PLQsn+iF0d2a3EZSSRJ0Y1gv5lhnHQLEsZeCcxU0fHl8vYdUx8vFQVFV4gKR3opvslnPMKF8vlK/szQQfkV2Iaqy/TdHWEbaoo73+nV3RV/mt6cYmxdS8pB9nsY1jYwCuj4fNF+T2awrctvQ/1hsQGqSr/aqZFDGMVx/HZm/js5ToqNSSaQuGJNStR5tB0hSlGjiEqsMcVWHbARInuZ3H0ijPro70nf6037vRPW16LSvdkIL9dDfHmoErNh/ouKZ3Ij3FaAr+lQ+U+8Vg+ja4lqsheIZUv2yWVz7M8X/SK9TpXGfkiauSsnKb5cfbgEIhhw+PXbt4A7T4JT43hzW6thTgPF1FcY5X4L1Z6ioy5r2MKg8U5ij663aR/GXKjmn2LlSVVtTpbxovHgzFVy180FKV7MtdDtIDrkUuKsmh63TQW1h0ToOKKIQc2Hqtwst6XNIlQ1j6lY3xr0HmJItMDbfvmxw4Z/kQGAGUN8ReC5qoWXhtxmpinjgHtqFP1LFTVFcCRJKYECAwEAAQ==");
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return RSAUtil.encryptDataByPublicKey(data.getBytes(), publicKey);

    }

    public static String backRsa(String data) {
        return null;
    }

}
