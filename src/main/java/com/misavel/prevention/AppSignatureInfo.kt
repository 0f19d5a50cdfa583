/*
 * Wraps one X509Certificate and reads most of its fields once, at construction, into strings and
 * lists that the SignatureInfo getters return unchanged. The two validity dates are the exception
 * and are formatted again on each call. Binary fields go through encodeBase64 with the injected
 * encoder.
 */
package com.misavel.prevention

import java.security.cert.X509Certificate

/*
Signing certificate details; binary fields are kept base64-encoded, missing values as empty strings.
*/
internal class AppSignatureInfo(
    private val base64Encoder: Base64Encoder,
    private val certificate: X509Certificate,
) : SignatureInfo {
    /**
     * The serial number is a BigInteger, so this is its decimal text form.
     */
    private val certificateSerialNumber: String = certificate.serialNumber.toString()
    /**
     * This runs during construction, and it works because base64Encoder is a constructor property
     * that is assigned before these initializers run.
     */
    private val signature: String = encodeBase64(certificate.signature)
    /**
     * sigAlgParams can be null when the algorithm has no parameters, and encodeBase64 then stores
     * "".
     */
    private val sigAlgParams: String = encodeBase64(certificate.sigAlgParams)
    private val tbsCertificate: String = encodeBase64(certificate.tbsCertificate)
    private val subjectDnName: String = certificate.subjectX500Principal.name.orEmpty()
    private val sigAlgName: String = certificate.sigAlgName.orEmpty()
    private val sigAlgOId: String = certificate.sigAlgOID.orEmpty()
    /**
     * extendedKeyUsage returns null when the certificate has no such extension, and orEmpty turns
     * that into an empty list.
     */
    private val extendedKeyUsage: List<String> = certificate.extendedKeyUsage.orEmpty()
    private val issuerDnName: String = certificate.issuerX500Principal.name.orEmpty()

    override fun getSigAlgName(): String = sigAlgName

    override fun getSubjectDnName(): String = subjectDnName

    override fun getCertificateSerialNumber(): String = certificateSerialNumber

    override fun getExtendedKeyUsage(): List<String> = extendedKeyUsage

    override fun getIssuerDnName(): String = issuerDnName

    /**
     * Not cached, so DateFormatter runs with this pattern on every call, using the notAfter epoch
     * milliseconds.
     */
    override fun getNotAfter(): String =
        DateFormatter.format(certificate.notAfter.time, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")

    override fun getNotBefore(): String =
        DateFormatter.format(certificate.notBefore.time, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")

    override fun getTbsCertificate(): String = tbsCertificate

    override fun getSignature(): String = signature

    override fun getSigAlgParams(): String = sigAlgParams

    override fun getSigAlgOId(): String = sigAlgOId

    override fun toString(): String {
        return "AppSignatureInfo(base64Encoder=$base64Encoder, certificate=$certificate, " +
                "certificateSerialNumber='$certificateSerialNumber', signature='$signature', " +
                "sigAlgParams='$sigAlgParams', tbsCertificate='$tbsCertificate', " +
                "subjectDnName='$subjectDnName', sigAlgName='$sigAlgName', " +
                "sigAlgOId='$sigAlgOId', extendedKeyUsage=$extendedKeyUsage, " +
                "issuerDnName='$issuerDnName')"
    }

    // Returns an empty string for missing bytes or when encoding fails
    fun encodeBase64(bytes: ByteArray?): String {
        if (bytes != null) {
            // runCatching turns any exception from the encoder into null, so one bad field yields
            // "" rather than failing the constructor.
            val encoded = runCatching {
                // The encoder's output bytes are read as UTF-8 text.
                String(base64Encoder.encode(bytes, false, false), Charsets.UTF_8)
            }.getOrNull()
            if (encoded != null) {
                return encoded
            }
        }
        return ""
    }
}
