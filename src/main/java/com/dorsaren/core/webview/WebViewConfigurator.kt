/*
 * Decides whether a WebView may load a page despite a TLS certificate error by rechecking the
 * server certificate against trust managers supplied by an SSLProvider. The inner WebViewClient
 * gets the certificate through getCertFromSSLError, checks that it covers the page's host, and
 * then runs it through each X509TrustManager. A missing certificate, a failed check or any other
 * error type cancels the load. The provider's trust manager factory is created lazily, stored on
 * the shared provider and reused.
 */
package com.dorsaren.core.webview

import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorsaren.core.server.SSLProvider
import com.dorsaren.core.server.logError
import com.dorsaren.core.utils.detailedMessage
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.OkHostnameVerifier

internal class WebViewConfigurator(
    bridge: JavaScriptBridge,
    webView: WebView,
    @JvmField val certificateProvider: SSLProvider
) {
    private fun getCertFromSSLError(
        e: SslError
    ): X509Certificate? {
        // On API 29 (Q) and later SslCertificate exposes the X509Certificate directly, so
        // reflection is needed only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return e.certificate.x509Certificate
        }
        try {
            // Older platforms only keep the certificate in a hidden field of SslCertificate
            val fieldX509CertificateName = "mX509Certificate"
            val fieldX509Certificate = e.certificate.javaClass.getDeclaredField(fieldX509CertificateName)
            fieldX509Certificate.isAccessible = true
            return fieldX509Certificate[e.certificate] as X509Certificate
        } catch (nfe: Exception) {
            logError(
                nfe.stackTrace.firstOrNull()?.className?.substringAfterLast(nfe.stackTrace.firstOrNull()?.className ?: "") ?: "",
                ' ',
                "Error get X509Certificate: ${detailedMessage(nfe)}",
                "TLPRT_ANDRD"
            )
        }
        // Reached only when reflection fails; callers treat null as grounds to cancel.
        return null
    }

    inner class HandleCertErrorWebViewClient : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Without error details nothing can be rechecked, so the load is refused.
            if (error == null) {
                handler?.cancel()
                return
            }

            // Holding the provider's lock lets only one callback at a time build and store the
            // factory. If creation returns null, the request is cancelled.
            val trustManagerFactory = synchronized(certificateProvider) {
                certificateProvider.trustManagerFactory
                    ?: certificateProvider.createTrustManagerFactory().also {
                        certificateProvider.trustManagerFactory = it
                    }
            } ?: run {
                handler?.cancel()
                return
            }

            // Only untrusted or expired certificates issued for the requested host are rechecked
            // against the provider's trust managers; every other error type falls through to cancel.
            if (error.primaryError == SslError.SSL_UNTRUSTED || error.primaryError == SslError.SSL_EXPIRED) {
                val cert = getCertFromSSLError(error)
                // A certificate whose names do not cover the URL's host is rejected here, even if
                // its chain would be trusted.
                if (cert == null || !OkHostnameVerifier.verify(Uri.parse(error.url).host.orEmpty(), cert)) {
                    handler?.cancel()
                    return
                }
                try {
                    val tms: Array<TrustManager> = trustManagerFactory.trustManagers
                    // checkServerTrusted throws on rejection, so proceed is reached only if every
                    // X509 trust manager accepts the leaf certificate on its own. Non-X509
                    // managers are skipped.
                    for (tm in tms) {
                        (tm as? X509TrustManager)?.checkServerTrusted(arrayOf(cert), "generic")
                    }
                    handler?.proceed()
                    return
                } catch (e: Exception) {
                    logError(
                        e.stackTrace.firstOrNull()?.className?.substringAfterLast(e.stackTrace.firstOrNull()?.className ?: "") ?: "",
                        ' ',
                        "Error check certificate: ${detailedMessage(e)}",
                        "TLPRT_ANDRD"
                    )
                }
            }
            // Reached for every other error type and after any failed trust check.
            handler?.cancel()
        }
    }
}
