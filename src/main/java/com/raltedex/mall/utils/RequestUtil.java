/*
 * Builds the common signed parameters: a timestamp in seconds, an MD5 sign of it with the same
 * suffix RequestManager.post uses, and optionally the mall token. Returns a raw HashMap for
 * callers to extend.
 */
package com.raltedex.mall.utils;

import com.raltedex.library.utils.MD5Util;
import com.raltedex.live.dao.UserModelDao;

import java.util.HashMap;

public class RequestUtil {
    public static HashMap getPublicMap(boolean istoken){
        HashMap jsonObject=new HashMap();
        Long TimeStamp= System.currentTimeMillis()/1000;// 获取当前时间戳
        String Signature= MD5Util.MD5( TimeStamp + "#SIGN_SALT_PLACEHOLDER#");//Signature生成：MD5(timestamp+签名盐)
        jsonObject.put("timestamp",TimeStamp);
        jsonObject.put("sign",Signature);
        // Unlike RequestManager.post, this puts the token even when it is empty or null.
        if (istoken){
            jsonObject.put("token", UserModelDao.getMallToken());
        }
        return jsonObject;
    }
}
