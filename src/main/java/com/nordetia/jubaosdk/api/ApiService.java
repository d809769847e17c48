package com.nordetia.jubaosdk.api;

import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The payment server's API. Requests go out as JSON bodies.
 */
public interface ApiService {

    /**
     * The channels this order may be paid with.
     */
    @POST("sdk/channel/available")
    Call<AvailableChannelResponse> getAvailableChannels(@Body AvailableChannelRequest request);

    /**
     * Creates the payment; the JSON answer holds "result" (code, message, payurl) and "channel".
     */
    @POST("sdk/pay/newapi")
    Call<ResponseBody> newApiPay(@Body NewApiPayRequest request);

    /**
     * The state of an order; the JSON answer holds code, message and status (1 once paid).
     */
    @POST("sdk/order/query")
    Call<ResponseBody> queryOrder(@Body QueryOrderRequest request);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
