package ru.rustore.sdk.pay.internal

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Checks a server certificate against the platform's trusted roots.
 */
class CertificateChainValidator {

    fun isSslTrusted(certificateBytes: ByteArray): Boolean = runCatching {
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(certificateBytes)) as X509Certificate
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        trustManager.checkServerTrusted(arrayOf(certificate), certificate.publicKey.algorithm)
        true
    }.getOrDefault(false)
}
