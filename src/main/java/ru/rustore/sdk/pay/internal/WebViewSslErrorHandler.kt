/*
 * Decides whether a WebView SSL error may be bypassed. An error goes to the chain validator, along
 * with the server certificate's encoded bytes, only when an untrusted chain is its sole problem,
 * and the page loads only if the validator accepts those bytes. Every other case, including a null
 * error, is reported to the crash logger and then cancelled.
 */
package ru.rustore.sdk.pay.internal

import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import java.net.URL

class WebViewSslErrorHandler(val chainValidator: CertificateChainValidator, val logger: CrashLogger) {

    fun handleSslError(handler: SslErrorHandler, error: SslError?) {
        if (error == null || !isSslPinningFailure(error)) {
            handler.cancelWithCrashReport(error)
            return
        }

        // saveState stores the encoded certificate in a Bundle under this key, and a missing entry
        // leads to cancellation.
        val certificateBytes = SslCertificate.saveState(error.certificate).getByteArray("x509-certificate")
        if (certificateBytes == null ||
            !chainValidator.isSslTrusted(certificateBytes)) {
            handler.cancelWithCrashReport(error)
        } else {
            handler.proceed()
        }
    }

    private fun isSslPinningFailure(error: SslError): Boolean {
        return with(error) {
            // Requires SSL_UNTRUSTED and rules out host mismatch, date problems and generic
            // invalidity, so an untrusted but expired certificate is still cancelled.
            hasError(SslError.SSL_UNTRUSTED) &&
            !hasError(SslError.SSL_IDMISMATCH) &&
            !hasError(SslError.SSL_EXPIRED) &&
            !hasError(SslError.SSL_NOTYETVALID) &&
            !hasError(SslError.SSL_DATE_INVALID) &&
            !hasError(SslError.SSL_INVALID)
        }
    }

    private fun SslErrorHandler.cancelWithCrashReport(error: SslError?) {
        // Null-aware calls let this run for a null error, which prints null for both fields.
        val message = "WebView ssl error cancelled: primaryError=${error?.primaryError}, host=${error?.url?.toHostOrNull()}"
        logger.report(IllegalStateException(message))
        cancel()
    }

    /**
     * A malformed URL yields null instead of throwing, so a bad URL cannot make the report fail.
     */
    private fun String.toHostOrNull(): String? = runCatching { URL(this).host }.getOrNull()
}
