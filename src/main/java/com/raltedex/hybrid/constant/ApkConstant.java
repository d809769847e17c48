package com.raltedex.hybrid.constant;

/**
 * Constants built into the app.
 */
public class ApkConstant
{
    /**
     * AES-128 key (16 characters) the app encrypts its own HTTP-side values with, e.g. the share
     * password copied to the clipboard. A placeholder: the real product key is not part of this
     * source.
     */
    private static final String AESKEY_HTTP = "#AES_HTTP_KEY_PH";

    public static String getAeskeyHttp()
    {
        return AESKEY_HTTP;
    }
}
