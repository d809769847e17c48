// Stand-in for the iPay88 payment SDK's DESProcessor (billing is a service not rebuilt here). The
// SDK encrypts the payment details for its gateway; the stand-in gateway (ConnectAddress) is an
// empty local page that reads nothing, so nothing is encrypted and nothing leaves the device.
package com.dorbetor;

import java.nio.charset.Charset;

public class DESProcessor {

    /**
     * @return the text's UTF-8 bytes, unchanged
     */
    public byte[] encrypt(String text) throws Exception {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
