package ru.rustore.sdk.pay.internal

/**
 * Gives the host to use when a host's certificate is refused.
 */
internal interface FallbackHostProvider {
    fun getFallbackHost(host: String): String
}
