/*
 * Sends mall API calls. post signs the parameter map with a timestamp and an MD5 signature, adds
 * the stored mall token, serializes it to JSON, encrypts it with an AES key generated once per
 * process, and posts it as form fields with device headers. requestEmallApi and requestPlusliveApi
 * differ only in the URL builder they use. Each parses the response into the callback's generic
 * type and routes it by status: -1 ends the session, 1 goes to onSuccess, and any other status
 * goes to onFailed, while parse and network errors go to onError.
 */
package com.raltedex.mall.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.callback.IRequestCallback;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.event.EUnLogin;
import com.raltedex.library.utils.AESUtil;
import com.raltedex.library.utils.MD5Util;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.utils.AppContextUtils;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.activity.international.LanguageUtils;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.sunday.eventbus.SDEventManager;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class RequestManager {
    public static String TAG = "RequestManager";
    /**
     * Generated once at class load, so every request in the process shares the same 16-character
     * key.
     */
    public static String aesKey = getRandomString(16);
    /**
     * Must stay below aesKey because static fields initialize in textual order; moved above it,
     * this would receive null. It is sent as the aesKey form field.
     */
    public static String encryptAesKey = Util.dataRes(aesKey);

    public static void post(final String url, Map<String,Object> requestData, IRequestCallback requestCallback) {
        // Seconds, not milliseconds, e.g. 12345678 ms becomes 12345.
        Long timeStamp= System.currentTimeMillis()/1000;

        // Depends only on the timestamp and a fixed suffix, so all requests in the same second
        // carry the same sign; RequestUtil.getPublicMap computes it the same way.
        String signature = MD5Util.MD5(timeStamp + "#SIGN_SALT_PLACEHOLDER#");
        // Writes into the caller's map, so after post returns, the EmallRequestParams also holds
        // timestamp, sign and possibly token.
        requestData.put("timestamp",timeStamp);
        requestData.put("sign",signature);
        // Added only when a mall token is stored; otherwise the request goes without one.
        if (!TextUtils.isEmpty(UserModelDao.getMallToken())) {
            requestData.put("token", UserModelDao.getMallToken());
        }
        // Serialized before encryption, so the encrypted payload includes timestamp, sign and
        // token.
        String data = JSON.toJSONString(requestData);
        // 日志中不记录token
        Map<String, Object> logData = new HashMap<>(requestData);
        logData.remove("token");
        Logger.t("REQUEST_PARAMS").json(JSON.toJSONString(logData));

        RequestEntity requestEntity = new RequestEntity();
        Map<String, String> FormRequestBody = new HashMap<>();
        // aesKey always has 16 characters from getRandomString, so this branch is always taken and
        // the else branch never runs.
        if (!TextUtils.isEmpty(aesKey)) {
            data = AESUtil.encrypt(data, aesKey);
            FormRequestBody.put("data", data);
        } else {
            FormRequestBody.put("data", Util.dataRes(data));
        }
        if (!TextUtils.isEmpty(encryptAesKey)) {

            FormRequestBody.put("aesKey", encryptAesKey);
        }

        // Logs the form body, which holds the encrypted data rather than the plain parameters.
        Logger.t("FORM_DATA").d(FormRequestBody);
        requestEntity.setHeaders(getHeader());
        requestEntity.setFormRequestBody(FormRequestBody);
        RequestFactory.getRequestManager().post(url, requestEntity, requestCallback);
    }

    /**
     * Built fresh for each request from the current device and language settings.
     */
    private static Map<String, String> getHeader() {
        Context context = App.getApplication();
        Map<String, String> headers = new HashMap<>();
        headers.put("devicetype", "Android");

        // Strips colons, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; it is empty when no
        // address is found.
        String clientMac = TextUtils.isEmpty(DeviceUtils.getLocalMacAddress(context)) ? "" : DeviceUtils.getLocalMacAddress(context).replace(":", "");
        String clientImei = DeviceUtils.getDeviceImei(context);
        // Prefers the IMEI and falls back to the MAC only when the IMEI is empty.
        headers.put("deviceid", !TextUtils.isEmpty(clientImei) ? clientImei : clientMac);
        headers.put("devicename", Build.MODEL);
        headers.put("osversion", Build.VERSION.RELEASE);
        headers.put("appversion", AppContextUtils.getVersionName(context));
        headers.put("marketid", "201");
        headers.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));
        return headers;
    }

    /**
     * Picks each character independently from 62 letters and digits, so a length of 16 yields 16
     * characters.
     */
    private static String getRandomString(int length) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, always a valid index into str.
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static void requestEmallApi(final EmallRequestParams emallRequestParams, final EmallRequestCallback emallRequestCallback) {
        // Done before sending so that onError, reached from any failure path below, can log the
        // URL and parameters.
        emallRequestCallback.setRequestParams(emallRequestParams);
        final String url = emallRequestParams.buildUrl();

        Logger.t("URL").d("url=" + url);
        post(url,emallRequestParams.getParams(), new IRequestCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                try {
                    // The callback's type argument decides which class fastjson builds; any
                    // exception from parsing or from reading the status falls into the catch.
                    BaseEmallModel resp = (BaseEmallModel)JSON.parseObject(responseEntity.getResponse(), emallRequestCallback.getGenericType(), new Feature[0]);
                    Logger.t("RESPONSE").json(responseEntity.getResponse());Log.i(TAG, responseEntity.getResponse());
                    // For -1 only dealUnLogin runs, and the callback receives none of its methods.
                    if (resp.getStatus() == -1) {
                        dealUnLogin();
                    } else if (resp.getStatus() == 1) {
                        emallRequestCallback.onSuccess(resp);
                    } else {
                        emallRequestCallback.onFailed(resp);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the caller's onSuccess or onFailed also land here and
                    // are reported through onError as request errors.
                    this.onFailure(e);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                Printer errorLogger = Logger.t("ERROR");
                // getMessage may be null, giving "message=null".
                String errorMessage = "url=" + url + "---message=" + throwable.getMessage();
                errorLogger.e(throwable, errorMessage);
                emallRequestCallback.onError(throwable);
            }

            @Override
            public void onSuccessInBackground(ResponseEntity responseEntity) {
                try {
                    // Parses the body again, independently of onSuccess, and silently ignores
                    // every status other than 1, including -1.
                    BaseEmallModel resp = (BaseEmallModel) JSON.parseObject(responseEntity.getResponse(), emallRequestCallback.getGenericType(), new Feature[0]);
                    if (resp.getStatus() == 1) {
                        emallRequestCallback.onSuccessInBackground(resp);
                    }
                } catch (Exception e) {
                    this.onFailure(e);
                }
            }
        });
    }

    /**
     * Same flow as requestEmallApi, except the URL comes from buildUrl1, which points at a
     * different host.
     */
    public static void requestPlusliveApi(final EmallRequestParams emallRequestParams, final EmallRequestCallback emallRequestCallback) {
        emallRequestCallback.setRequestParams(emallRequestParams);
        final String url = emallRequestParams.buildUrl1();

        Logger.t("URL").d("url=" + url);
        post(url,emallRequestParams.getParams(), new IRequestCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                try {
                    BaseEmallModel resp = (BaseEmallModel)JSON.parseObject(responseEntity.getResponse(), emallRequestCallback.getGenericType(), new Feature[0]);
                    Logger.t("RESPONSE").json(responseEntity.getResponse());Log.i(TAG, responseEntity.getResponse());
                    if (resp.getStatus() == -1) {
                        dealUnLogin();
                    } else if (resp.getStatus() == 1) {
                        emallRequestCallback.onSuccess(resp);
                    } else {
                        emallRequestCallback.onFailed(resp);
                    }
                } catch (Exception e) {
                    this.onFailure(e);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                Printer errorLogger = Logger.t("ERROR");
                String errorMessage = "url=" + url + "---message=" + throwable.getMessage();
                errorLogger.e(throwable, errorMessage);
                emallRequestCallback.onError(throwable);
            }

            @Override
            public void onSuccessInBackground(ResponseEntity responseEntity) {
                try {
                    BaseEmallModel resp = (BaseEmallModel) JSON.parseObject(responseEntity.getResponse(), emallRequestCallback.getGenericType(), new Feature[0]);
                    if (resp.getStatus() == 1) {
                        emallRequestCallback.onSuccessInBackground(resp);
                    }
                } catch (Exception e) {
                    this.onFailure(e);
                }
            }
        });
    }

    private static void dealUnLogin()
    {
        // The event is posted before logout so that subscribers see it first; the logout arguments
        // depend on whether the webview main page is open.
        EUnLogin event = new EUnLogin();
        SDEventManager.post(event);

        if (AppRuntimeWorker.getIsOpenWebviewMain())
        {
            App.getApplication().logout(false, false, true);
        } else
        {
            App.getApplication().logout(true);
        }
    }
}
