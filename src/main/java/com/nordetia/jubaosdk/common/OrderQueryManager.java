/*
 * Polls order status on the main thread. query drops pending retries, bumps a generation counter
 * and starts poll. poll sends one queryOrder request and hands the parsed answer to next, which
 * either reports the outcome through PayManager.notifyPayResult or posts the next poll on the
 * handler. Each chain of polls carries the generation it started with, so answers that arrive for
 * a replaced query are ignored.
 */
package com.nordetia.jubaosdk.common;

import android.os.Handler;
import android.os.Looper;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.util.Logger;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Polls the server for the state of one order: up to count times, time seconds apart. A paid
 * order ends the polling as a success; an order still unpaid after the last poll ends it as a
 * failure. Starting a query replaces the one running.
 */
public final class OrderQueryManager {
    private static final OrderQueryManager INSTANCE = new OrderQueryManager();

    /**
     * Delayed polls are posted here so that query can drop all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int generation;

    public static OrderQueryManager getInstance() {
        return INSTANCE;
    }

    public void query(QueryOrderRequest request, String count, String time) {
        handler.removeCallbacksAndMessages(null);
        generation++;
        // Bad values fall back: a count of "abc" gives one poll, and a time of " 3 " gives 3
        // seconds. A count of 0 or less still polls once, and a negative time becomes 0.
        poll(generation, request, Math.max(1, parse(count, 1)), Math.max(0, parse(time, 0)));
    }

    private static int parse(String value, int fallback) {
        try {
            // A null value throws from trim and ends in the catch, which returns the fallback.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private void poll(final int queryGeneration, final QueryOrderRequest request, final int left, final int seconds) {
        ApiClient.getInstance().getService().queryOrder(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = null;
                boolean paid = false;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        message = json.optString("message");
                        // Paid needs both code 0 and status 1. A missing code reads as -1, so an
                        // answer without a code counts as unpaid.
                        paid = json.optInt("code", -1) == 0 && json.optInt("status") == 1;
                    }
                } catch (Exception e) {
                    // A body that fails to parse counts as one unpaid poll; it does not end the
                    // polling.
                    Logger.error(e.toString());
                }
                next(queryGeneration, request, left, seconds, paid, message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.error(t.toString());
                // A network failure also counts as an unpaid poll, and its message is reported if
                // it was the last one.
                next(queryGeneration, request, left, seconds, false, t.getMessage());
            }
        });
    }

    private void next(final int queryGeneration, final QueryOrderRequest request, final int left, final int seconds,
                      boolean paid, String message) {
        // A newer query has started, so this answer and any retry it would schedule are dropped.
        if (queryGeneration != generation) {
            return;
        }
        if (paid) {
            PayManager.getInstance().notifyPayResult(0, message, request.getPayid());
        } else if (left > 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    poll(queryGeneration, request, left - 1, seconds);
                }
            }, seconds * 1000L);
        } else {
            // The message comes from the last poll; it is null if that answer had no body.
            PayManager.getInstance().notifyPayResult(1, message, request.getPayid());
        }
    }
}
