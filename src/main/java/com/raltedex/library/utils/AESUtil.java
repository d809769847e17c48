package com.raltedex.library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in ECB mode with PKCS5 padding; the key is the UTF-8 bytes of a 16, 24 or 32 character
 * string and the cipher text travels as Base64 without line breaks.
 */
public class AESUtil
{
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * The Base64 cipher text of content, or null when the key is unusable.
     */
    public static String encrypt(String content, String key)
    {
        try
        {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The plain text of what encrypt made with the same key, or null when it is not such.
     */
    public static String decrypt(String content, String key)
    {
        try
        {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            return null;
        }
    }
}
