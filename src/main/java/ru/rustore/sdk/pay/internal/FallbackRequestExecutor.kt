/*
 * Runs a request against a host and, after a TLS certificate failure, retries once on a fallback
 * host. A success there sets a shared flag, so later calls go straight to the fallback.
 */
package ru.rustore.sdk.pay.internal

import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

internal class FallbackRequestExecutor(
    val certificateErrorMapper: CertificateErrorMapper,
    val fallbackHostProvider: FallbackHostProvider,
    val fallbackHostDataSource: FallbackHostDataSource
) {
    fun fetchWithFallback(host: String, request: (String) -> ApiResponse): ApiResponse {
        val isFallback = fallbackHostDataSource.isFallbackActive

        // Once the flag is set, this method no longer tries the original host.
        if (isFallback.get()) {
            return request(fallbackHostProvider.getFallbackHost(host))
        } else {
            try {
                return request(host)
            } catch (throwable: Throwable) {
                // switch to the fallback host only for a certificate error among the first 10 causes
                var replacementHost: String? = null
                var error: Throwable? = throwable
                var depth = 0
                while (error != null && depth < 10) {
                    if (error is SSLHandshakeException || error is SSLPeerUnverifiedException ||
                        error is CertificateException || error is CertPathValidatorException
                    ) {
                        // A fallback equal to the original host counts as none, so the original
                        // error is rethrown instead of repeating the same request.
                        replacementHost = fallbackHostProvider.getFallbackHost(host).takeIf { it != host }
                        break
                    }
                    val cause = error.cause
                    // A cause pointing to itself ends the walk, as does the depth cap, so a cyclic
                    // cause chain cannot loop forever.
                    if (cause === error) break
                    depth++
                    error = cause
                }
                if (replacementHost == null) throw throwable
                val response = try {
                    request(replacementHost)
                } catch (errorWithFallback: Throwable) {
                    // If the fallback also fails, the caller gets the original error with the
                    // fallback error attached as suppressed, and the flag stays unset.
                    throwable.addSuppressed(errorWithFallback)
                    throw throwable
                }
                isFallback.set(true)
                return response
            }
        }
    }
}
