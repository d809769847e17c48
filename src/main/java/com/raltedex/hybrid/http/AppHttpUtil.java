/*
 * Builds one form body from AppRequestParams, posts it to the fixed API address and drives
 * AppRequestCallback: onStart first, then on the main thread onSuccess or onError, and onFinish
 * last. Parsing runs on the OkHttp thread through parseActModel, so the main thread only reads
 * callback.actModel. A parsed status of -1 replaces onSuccess with a logout. Cookies live only in
 * the in-memory jar, so a new process starts without a session.
 */
package com.raltedex.hybrid.http;

import android.os.Handler;
import android.os.Looper;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.event.EUnLogin;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.BuildConfig;
import com.raltedex.live.common.AppRuntimeWorker;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts app API requests (ctl/act and their fields, form encoded) to the server's API entry and
 * hands the parsed reply to the callback on the main thread. The server keeps the login in a
 * session cookie, which is held here for the life of the process.
 */
public class AppHttpUtil
{
    /**
     * Every request goes to this single address built from BuildConfig.SERVER_URL; what it asks
     * for is carried in its form fields.
     */
    private static final String API_URL = BuildConfig.SERVER_URL + "/mapi/index.php";

    private static AppHttpUtil sInstance;

    private OkHttpClient mClient;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AppHttpUtil()
    {
        mClient = new OkHttpClient.Builder().cookieJar(new SessionCookieJar()).build();
    }

    /**
     * synchronized keeps the lazy creation race-free, so all callers share one client and
     * therefore one cookie jar, which the session cookie depends on.
     */
    public static synchronized AppHttpUtil getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new AppHttpUtil();
        }
        return sInstance;
    }

    public void post(AppRequestParams params, final AppRequestCallback callback)
    {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.getData().entrySet())
        {
            // Null values are left out; the rest are sent as String.valueOf, so a number or
            // boolean goes as its text, e.g. 1 as "1".
            if (entry.getValue() != null)
            {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(API_URL).post(body.build()).build();

        if (callback != null)
        {
            // onStart runs on the calling thread, before the call is queued.
            callback.onStart();
        }
        mClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                final SDResponse resp = new SDResponse();
                try
                {
                    // Non-2xx statuses are turned into an IOException so they reach onError the
                    // same way as network failures.
                    if (!response.isSuccessful())
                    {
                        throw new IOException("HTTP " + response.code());
                    }
                    resp.setResult(response.body().string());
                    if (callback != null)
                    {
                        // Parsing happens here, off the main thread; an exception it throws is
                        // caught below and reported through onError, and the main-thread step
                        // later reads callback.actModel.
                        callback.parseActModel(resp.getResult());
                    }
                } catch (Exception e)
                {
                    deliverError(callback, e);
                    return;
                } finally
                {
                    // The response is closed on every path, including the early return after an
                    // error.
                    response.close();
                }
                if (callback == null)
                {
                    return;
                }
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Object model = callback.actModel;
                        // Only a BaseActModel with status -1 counts as logged out; in that case
                        // onSuccess is skipped, but onFinish still runs.
                        if (model instanceof BaseActModel && ((BaseActModel) model).getStatus() == -1)
                        {
                            dealUnLogin();
                        } else
                        {
                            callback.onSuccess(resp);
                        }
                        callback.onFinish(resp);
                    }
                });
            }
        });
    }

    /**
     * Network failures, non-2xx statuses and parse errors all end here: the throwable travels in a
     * fresh SDResponse, and onError then onFinish run on the main thread.
     */
    private void deliverError(final AppRequestCallback callback, Throwable e)
    {
        if (callback == null)
        {
            return;
        }
        final SDResponse resp = new SDResponse();
        resp.setThrowable(e);
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(resp);
                callback.onFinish(resp);
            }
        });
    }

    /**
     * Status -1: the server no longer knows this login.
     */
    private static void dealUnLogin()
    {
        SDEventManager.post(new EUnLogin());

        // With the web main screen open, logout opens the main screen and leaves the task in
        // place; otherwise the log-in screen replaces every open screen.
        if (AppRuntimeWorker.getIsOpenWebviewMain())
        {
            App.getApplication().logout(false, false, true);
        } else
        {
            App.getApplication().logout(true);
        }
    }

    /**
     * Keeps the cookies the server sets, per host, in memory.
     */
    private static class SessionCookieJar implements CookieJar
    {
        /**
         * Keyed by host alone, so loadForRequest hands every cookie stored for a host to any
         * request to that host, whatever the cookie's path or expiry.
         */
        private final Map<String, List<Cookie>> mCookies = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies)
        {
            // Merge rule: a stored cookie is dropped when the response sets one with the same
            // name, the rest are kept and the new ones appended; e.g. stored a and b, response
            // sets b and c, and the host then holds a, the new b, and c.
            List<Cookie> kept = new ArrayList<>();
            List<Cookie> old = mCookies.get(url.host());
            if (old != null)
            {
                for (Cookie cookie : old)
                {
                    boolean replaced = false;
                    for (Cookie fresh : cookies)
                    {
                        if (fresh.name().equals(cookie.name()))
                        {
                            replaced = true;
                        }
                    }
                    if (!replaced)
                    {
                        kept.add(cookie);
                    }
                }
            }
            kept.addAll(cookies);
            mCookies.put(url.host(), kept);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url)
        {
            List<Cookie> cookies = mCookies.get(url.host());
            // A copy is returned, so a later save does not change a list OkHttp is still reading;
            // a host with no cookies gets an empty list rather than null.
            return cookies != null ? new ArrayList<>(cookies) : new ArrayList<Cookie>();
        }
    }
}
