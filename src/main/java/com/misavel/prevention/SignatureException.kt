/*
 * Closed set of signature failures that callers can match exhaustively with a when expression.
 */
package com.misavel.prevention

/**
 * The parent class of all signature exceptions.
 */
sealed class SignatureException(message: String = "") : Exception(message) {
    data object NoSignatures: SignatureException()
    data object InvalidSignature : SignatureException()
    /**
     * Only this case builds a message, naming the rejected algorithm; the objects keep the default
     * message.
     */
    data class UnsupportedAlgorithm(
        val alg: String
    ): SignatureException("Unsupported algorithm: '$alg'.")
}
