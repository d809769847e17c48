/*
 * Sends form-encoded POSTs through one lazily created OkHttpClient. post builds the body and
 * headers from a RequestEntity, enqueues the call and turns the OkHttp outcome into a
 * ResponseEntity carrying the posted URL. Results cross to the main thread through a Handler bound
 * to the main looper; only onSuccessInBackground runs on the OkHttp thread, and it finishes before
 * onSuccess is posted.
 */
package com.obrofen.networklibrary.request;

import android.os.Handler;
import android.os.Looper;

import com.obrofen.networklibrary.callback.IRequestCallback;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IRequestManager over one shared OkHttpClient. Requests run on OkHttp's threads; the callback's
 * onSuccess and onFailure are delivered on the main thread.
 */
public class OkHttpRequestManager implements IRequestManager {
    private OkHttpClient okHttpClient;
    private Handler mainHandler;

    /**
     * Runs once, when SingletonHolder is first loaded; the main-looper Handler is what lets
     * OkHttp's threads hand callbacks to the UI thread.
     */
    private OkHttpRequestManager() {
        okHttpClient = new OkHttpClient.Builder().build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void post(final String url, RequestEntity requestEntity, final IRequestCallback requestCallback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        Map<String, String> form = requestEntity.getFormRequestBody();
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // Fields whose value is null are left out of the body rather than sent empty.
                if (entry.getValue() != null) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(bodyBuilder.build());
        Map<String, String> headers = requestEntity.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    // header replaces any earlier value under the same name, so each name is sent
                    // at most once; null values are skipped.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }

        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseEntity responseEntity = new ResponseEntity();
                responseEntity.setUrl(url);
                try {
                    // Any HTTP answer takes this path whatever its status; only a failure while
                    // reading the body turns it into onFailure.
                    responseEntity.setCode(response.code());
                    responseEntity.setResponse(response.body().string());
                } catch (final IOException e) {
                    // A body read error goes through the same onFailure, so the caller still gets
                    // it on the main thread; the finally block closes the response before the
                    // return.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // This call completes on the OkHttp thread before onSuccess is posted, so
                // background work on the entity is done by the time the main thread sees it.
                requestCallback.onSuccessInBackground(responseEntity);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallback.onSuccess(responseEntity);
                    }
                });
            }
        });
    }

    /**
     * The holder defers creating the instance until getInstance is first called, and class
     * initialization makes that creation thread-safe without locks.
     */
    private static class SingletonHolder {
        private static final OkHttpRequestManager INSTANCE = new OkHttpRequestManager();
    }
}
