package com.nordetia.jubaosdk.api;

/**
 * SDK-wide switches read when the API client is built.
 */
public final class Config {
    /**
     * When set, the API client talks HTTPS with the SDK's socket factory and host check;
     * otherwise plain HTTP.
     */
    public static boolean useSsl = false;
}
