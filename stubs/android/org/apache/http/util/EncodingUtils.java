// Stands in for org.apache.http.util.EncodingUtils of the old Apache HTTP client, which is no
// longer part of Android: the one method the app calls.
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    /**
     * The bytes of the text in the named charset; a name that is no charset gives the platform's
     * default charset.
     */
    public static byte[] getBytes(String data, String charset) {
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return data.getBytes();
        }
    }
}
