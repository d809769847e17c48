/*
 * Wraps two calls on the shared Retrofit service from ApiClient and turns each reply into an
 * ApiCallback result. queryAvailableChannels enqueues a typed request and hands back the channel
 * list when the decoded body's code is 0. requestNewApiPay enqueues a request whose body is read
 * as raw text, parsed as JSON, and passed back whole as a string when its nested result code is 0.
 * Both pass transport errors on as the Throwable, and pass bad or empty replies on as a message,
 * taken either from the server or from a localized string looked up by resource name.
 */
package com.nordetia.jubaosdk.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordetia.jubaosdk.base.ApiCallback;
import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.util.Logger;
import com.nordetia.jubaosdk.util.ResourceUtils;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PayApiClient {
    /**
     * Returns at once and reports later through callback, from one of the two Retrofit callbacks
     * below.
     */
    public void queryAvailableChannels(final Context context, final AvailableChannelRequest channelRequest,
                                       final ApiCallback<List<AvailableChannelResponse.SDKChannel>> callback) {
        Call<AvailableChannelResponse> call = ApiClient.getInstance().getService().getAvailableChannels(channelRequest);
        call.enqueue(new Callback<AvailableChannelResponse>() {
            @Override
            public void onResponse(@NonNull Call<AvailableChannelResponse> call,
                                   @NonNull Response<AvailableChannelResponse> response) {
                // Retrofit's body() is null when the HTTP status is not successful or no body came
                // back. That case and a non-zero code both count as failure: the first reports the
                // localized 'return_null_data_fanwei' text, the second the server's own message.
                AvailableChannelResponse channelResponse = response.body();
                if (channelResponse == null || channelResponse.getCode() != 0) {
                    callback.onFailure((channelResponse != null ? channelResponse.getMessage()
                            : context.getString(ResourceUtils.getStringId(context, "return_null_data_fanwei"))));
                } else {
                    callback.onSuccess(channelResponse.getChannels());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AvailableChannelResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                Logger.error(t.toString());
                callback.onFailure(t);
            }
        });
    }

    /**
     * Unlike queryAvailableChannels, the body is taken as raw text, so on success the caller gets
     * the full JSON string rather than a parsed bean.
     */
    public void requestNewApiPay(final Context context, final NewApiPayRequest apiRequest, final ApiCallback<String> callback) {
        Call<ResponseBody> call = ApiClient.getInstance().getService().newApiPay(apiRequest);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                try {
                    if (responseBody == null) {
                        callback.onFailure(context.getString(ResourceUtils.getStringId(context, "return_null_data_fanwei")));
                    } else {
                        // string() reads the whole body once and closes it, so the body can't be
                        // read a second time below.
                        String responseJson = responseBody.string();
                        if (responseJson != null) {
                            JSONObject jsonRes = new JSONObject(responseJson);
                            // The reply must hold a 'result' object with an int 'code' and a
                            // string 'message'; a missing key or invalid JSON throws, and the
                            // catch reports 'return_error_data_fanwei'. E.g.
                            // {"result":{"code":0,"message":"ok"}} succeeds with that whole text,
                            // while code 3 fails with its message.
                            int responseCode = jsonRes.getJSONObject("result").getInt("code");
                            String responseMessage = jsonRes.getJSONObject("result").getString("message");
                            if (responseCode == 0) {
                                callback.onSuccess(responseJson);
                            } else {
                                callback.onFailure(responseMessage);
                            }
                        } else {
                            callback.onFailure(context.getString(ResourceUtils.getStringId(context, "return_null_data_fanwei")));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onFailure(context.getString(ResourceUtils.getStringId(context, "return_error_data_fanwei")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                Logger.error(t.toString());
                callback.onFailure(t);
            }
        });
    }
}
