/*
 * Builds the TLS socket factory and the matching trust manager. Server certificates are checked
 * either against the platform trust store or against a key store built from the given certificate
 * streams. A BKS client key store, when given, supplies the client's own key for mutual TLS. Any
 * setup failure is rethrown as an AssertionError, so callers get an unchecked error rather than a
 * checked exception.
 */
package com.net.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * certificates 为空时使用系统默认信任的证书；bksFile 为客户端证书（BKS），可为空
 */
public class HttpsUtils {
    /**
     * Keeps the factory and the trust manager it was built with together, so both can be given to
     * an OkHttp client builder.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            SSLParams params = new SSLParams();
            params.trustManager = certificates == null ? systemTrustManager() : trustManager(certificates);
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                // The same password unlocks the key store and, below, the private keys inside it.
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKeyStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager systemTrustManager() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trusted CAs.
        tmf.init((KeyStore) null);
        // The first trust manager is the X.509 one produced for the default algorithm.
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    private static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty store that is then filled in memory.
        keyStore.load(null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < certificates.length; i++) {
            // Aliases are the array indexes "0", "1" and so on, so each certificate gets its own
            // entry.
            keyStore.setCertificateEntry(String.valueOf(i), factory.generateCertificate(certificates[i]));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
