/*
 * Builds the TLS socket factory and hostname verifier that ApiClient installs on its HTTPS client.
 * The trust manager checks the server chain's shape and RSA key exchange before passing it to the
 * platform's default trust managers, and the verifier requires both a domain match and the
 * platform's own hostname check.
 */
package com.nordetia.jubaosdk.util;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtil {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; a failure returns
            // null, which makes ApiClient fall back to HTTP.
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            ssfFactory = null;
        }
        return ssfFactory;
    }

    public static HostnameVerifier createHostnameVerifier() {
        return new JubaoHostnameVerifier();
    }

    private static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // These argument errors are thrown as IllegalArgumentException before the try below,
            // so they are not converted into CertificateException.
            if (chain == null || authType == null) {
                throw new IllegalArgumentException("checkServerTrusted: params wrong");
            }
            if (chain.length <= 0) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
            }
            // Case-insensitive substring test: "ECDHE_RSA" passes, "ECDHE_ECDSA" is rejected.
            if (!(authType.toLowerCase().contains("rsa"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not RSA");
            }

            // Delegate chain validation to the platform's default trust managers
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                // A null KeyStore makes the factory load the system's default trusted
                // certificates.
                tmf.init((KeyStore) null);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                for (TrustManager trustManager : trustManagers) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }
            } catch (Exception e) {
                // Any rejection, or a non-X509 manager failing the cast, is rethrown as
                // CertificateException carrying only the message.
                throw new CertificateException(e.getMessage());
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static class JubaoHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The domain test is a substring match on the host name and must also pass the
            // platform default verifier; success is logged.
            if (hostname != null && hostname.contains("jubaopay.com")
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                LogUtil.log("verify success " + hostname);
                return true;
            }
            return false;
        }
    }

}
