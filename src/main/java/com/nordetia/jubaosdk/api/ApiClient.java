/*
 * Builds one shared Retrofit service for the SDK's API and hands it out through a lazily created
 * singleton guarded by a volatile double-checked lock. The constructor picks HTTPS with a
 * custom-trust OkHttp client when the SSL flag is on and a socket factory can be made, and plain
 * HTTP with a default client otherwise. clearInstance drops the cached object so the next
 * getInstance rebuilds it.
 */
package com.nordetia.jubaosdk.api;

import com.nordetia.jubaosdk.util.SslUtil;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    private static volatile ApiClient instance;

    private final ApiService service;

    private ApiClient() {
        // Stays null when SSL is off or the socket factory could not be built, and that null is
        // what selects the HTTP base URL and default client below.
        OkHttpClient client = null;
        if (Config.useSsl) {
            client = createSslClient();
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(client == null ? "http://sdk.jubaopay.com" : "https://sdk.jubaopay.com")
                .client(client == null ? new OkHttpClient() : client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private OkHttpClient createSslClient() {
        SSLSocketFactory sslSocketFactory = SslUtil.createSslSocketFactory();
        return sslSocketFactory == null ? null :
                new OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory)
                        .hostnameVerifier(SslUtil.createHostnameVerifier())
                        .build();
    }

    public ApiService getService() {
        return service;
    }

    public void clearInstance() {
        instance = null;
    }
}
