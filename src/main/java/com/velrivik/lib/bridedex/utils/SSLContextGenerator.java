/*
 * Builds a TLS SSLContext from up to two BKS key store streams that share one password. The
 * clientKeyManager stream becomes the trust store that feeds a TrustManagerFactory, and the
 * bksFile stream becomes the key store that feeds a KeyManagerFactory. The context is initialized
 * with whichever of the two managers exist. If neither stream is given, the method returns null.
 * Checked exceptions are printed and not rethrown, so the caller must check the result for null.
 */
package com.velrivik.lib.bridedex.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SSLContextGenerator {

    /**
     * Bouncy Castle key store format, used for both the trust store and the key store.
     */
    private static final String KEY_TYPE = "BKS";
    /**
     * Algorithm name passed to both the trust manager factory and the key manager factory.
     */
    private static final String ALGORITHM = "X509";

    /**
     * The password must be non-null whenever either stream is non-null, because it is turned into
     * a char array for each load. The same password also recovers the private keys.
     */
    public static SSLContext getSslContext(InputStream bksFile, InputStream clientKeyManager, String password) {
        KeyManagerFactory keyManagerFactorys = null;
        TrustManagerFactory tmf = null;
        SSLContext sslContext = null;
        try {
            // Despite the name, this stream supplies trusted certificates: the loaded store
            // initializes the TrustManagerFactory.
            if (clientKeyManager != null) {
                final KeyStore ks = KeyStore.getInstance(KEY_TYPE);
                ks.load(clientKeyManager, password.toCharArray());
                tmf = TrustManagerFactory.getInstance(ALGORITHM);
                tmf.init(ks);
            }

            if (bksFile != null) {
                keyManagerFactorys = KeyManagerFactory.getInstance(ALGORITHM);
                KeyStore clientKeyStore = KeyStore.getInstance(KEY_TYPE);
                clientKeyStore.load(bksFile, password.toCharArray());
                // Keys in the store must be protected by the same password as the store itself, or
                // init throws UnrecoverableKeyException.
                keyManagerFactorys.init(clientKeyStore, password.toCharArray());
            }

            sslContext = SSLContext.getInstance("TLS");
            // A null manager array or a null SecureRandom tells SSLContext.init to use its
            // defaults for that part.
            if (keyManagerFactorys != null && tmf != null) {
                sslContext.init(keyManagerFactorys.getKeyManagers(), tmf.getTrustManagers(), null);
            } else if (keyManagerFactorys != null) {
                sslContext.init(keyManagerFactorys.getKeyManagers(), null, null);
            } else if (tmf != null) {
                sslContext.init(null, tmf.getTrustManagers(), null);
            } else {
                // With no stream given there is nothing to initialize, so null is returned instead
                // of an uninitialized context.
                sslContext = null;
            }
        } catch (NoSuchAlgorithmException e) {
            // After any caught exception, the method returns whatever sslContext held when the
            // exception was thrown.
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } finally {
            // Closes the trust-store stream whether or not loading succeeded.
            closeStream(clientKeyManager);
        }
        return sslContext;
    }

    /**
     * Closes each non-null argument in turn. An IOException is printed and the loop moves on to
     * the next argument.
     */
    private static void closeStream(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
