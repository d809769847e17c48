/*
 * Shared HTTP settings for Runnable request classes: millisecond timeouts by network type, a
 * default text encoding, and reader and socket buffer sizes.
 */
package com.raltedex.video.common;

public abstract class HttpCommon implements Runnable {
    // =================== public ===================
    /** 操作超时时间（2G/3G 4G/Wifi） */
    public static final int TIMEOUT_SHORT = 10 * 1000;

    public static final int TIMEOUT = 30 * 1000;
    public static final int TIMEOUT_2G = 30 * 1000;
    public static final int TIMEOUT_3G = 10 * 1000;
    public static final int TIMEOUT_WIFI_4G = 8 * 1000;

    // =================== protected ===================
    protected String mEncoding = "UTF-8";

    protected static final int BUFFERED_READER_SIZE = 8192;
    protected static final int SOCKET_BUFFER_SIZE = 2 * 1024;

}
