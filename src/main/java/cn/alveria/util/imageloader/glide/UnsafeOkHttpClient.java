/*
 * Builds an OkHttpClient with its own TLS socket factory and hostname verifier, and both forward
 * every decision to the platform defaults. Any checked failure while setting up the trust manager
 * or TLS context is rethrown as a RuntimeException.
 */
package cn.alveria.util.imageloader.glide;

import java.security.KeyStore;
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

import okhttp3.OkHttpClient;

public class UnsafeOkHttpClient {
    public static OkHttpClient create() {
        try {
            // Create a trust manager that validates certificate chains with the platform defaults
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            // Only the first manager is used; if it is not an X509TrustManager, the cast throws
            // and create() rethrows the error wrapped.
            final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
            // The wrapper passes client checks, server checks and the issuer list straight to
            // defaultTm, so it accepts and rejects the same chains the platform default does.
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            defaultTm.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            defaultTm.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return defaultTm.getAcceptedIssuers();
                        }
                    }
            };

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            // Verify host names with the platform default verifier
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // The default verifier is looked up on every call rather than cached, so later
                    // changes to HttpsURLConnection's default apply.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });

            return builder.build();
        } catch (Exception e) {
            // Wrapping keeps create() free of checked exceptions; callers see any setup failure as
            // an unchecked error.
            throw new RuntimeException(e);
        }
    }
}
