package ru.rustore.sdk.pay.internal

/**
 * A request of the pay API; path is relative to the API host.
 */
internal sealed interface ApiRequest {
    val path: String

    data class WithBody(override val path: String, val body: String) : ApiRequest
}
