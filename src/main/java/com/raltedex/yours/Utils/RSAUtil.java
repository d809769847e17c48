package com.raltedex.yours.Utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as a Base64 X.509 string.
 */
public class RSAUtil {
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding, named in full: a bare "RSA" means no padding on Android.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * Bytes PKCS#1 v1.5 padding takes from each block.
     */
    private static final int PADDING_SIZE = 11;

    /**
     * The key of the Base64 X.509 text, or null when the text is not such a key.
     */
    public static PublicKey keyStrToPublicKey(String publicKeyStr) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts the data in blocks as large as the key allows and returns the joined cipher text
     * in Base64 (one line), or null when encryption fails.
     */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int blockSize = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - PADDING_SIZE;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            while (offset < data.length) {
                int length = Math.min(blockSize, data.length - offset);
                out.write(cipher.doFinal(data, offset, length));
                offset += length;
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
