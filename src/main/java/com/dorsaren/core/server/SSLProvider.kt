/*
 * Builds a TLS SSLContext for the server from a BKS keystore opened from the environment's asset.
 * The key and trust manager factories share one lazily loaded keystore and are each built once and
 * kept in fields under a lock on this instance. Later calls only make a new SSLContext from the
 * cached factories. Failures are logged and come back as a null context rather than an exception.
 */
package com.dorsaren.core.server

import com.dorsaren.core.utils.Env
import com.dorsaren.core.utils.detailedMessage
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

internal class SSLProvider(
    private val env: Env,
) {

    private var keystore: KeyStore? = null
    internal var trustManagerFactory: TrustManagerFactory? = null
    private var keyManagerFactory: KeyManagerFactory? = null
    internal var context: SSLContext? = null

    /**
     * A factory that fails comes back null and is stored as null, so the next call tries to build
     * it again; a fresh SSLContext is made on every call.
     */
    fun createSSLContext(): SSLContext? {
        return try {
            val trustManagerFactory = synchronized(this) {
                trustManagerFactory ?: createTrustManagerFactory().also { trustManagerFactory = it }
            }?: return null
            val keyManagerFactory = synchronized(this) {
                keyManagerFactory ?: createKeyManagerFactory().also { keyManagerFactory = it }
            }?: return null
            val sslContext = SSLContext.getInstance("TLS")
            // A null SecureRandom lets the JSSE provider choose its default randomness source.
            sslContext.init(
                keyManagerFactory.keyManagers,
                trustManagerFactory.trustManagers,
                null
            )
            sslContext
        } catch (ex: Exception) {
            logError("createSSLContext error: " + ex.detailedMessage())
            return null
        }
    }

    private fun createKeyManagerFactory(): KeyManagerFactory? {
        return try {
            // Both factory builders load the keystore through this shared field, so the asset is
            // read once; a failed load stays null and is retried on the next call.
            val keyStore = synchronized(this) {
                keystore ?: createKeyStore().also { keystore = it }
            }
            val kmf = KeyManagerFactory.getInstance("X509")
            kmf.init(keyStore, "12345678".toCharArray())
            kmf
        } catch (ex: Exception) {
            logError("Error create KeyManagerFactory: " + ex.detailedMessage())
            return null
        }
    }

    @Throws(IOException::class)
    private fun createKeyStore(): KeyStore? {
        var inputStream: InputStream? = null
        return try {
            inputStream = env.openAsset()
            val keyStore = KeyStore.getInstance("BKS")
            keyStore.load(inputStream, "12345678".toCharArray())
            keyStore
        } catch (ex: Exception) {
            logError("Error create TrustManagerFactory: " + ex.detailedMessage())
            return null
        } finally {
            // Closing can throw IOException past the catch above; the factory builders that call
            // this method catch it.
            inputStream?.close()
        }
    }

    internal fun createTrustManagerFactory(): TrustManagerFactory? {
        return try {
            val keyStore = synchronized(this) {
                keystore ?: createKeyStore().also { keystore = it }
            }
            val tmf = TrustManagerFactory.getInstance("X509")
            tmf.init(keyStore)
            tmf
        } catch (ex: Exception) {
            logError("Error create TrustManagerFactory: " + ex.detailedMessage())
            return null
        }
    }
}
