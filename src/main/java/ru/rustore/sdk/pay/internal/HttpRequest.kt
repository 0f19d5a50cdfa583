/*
 * Models an outgoing HTTP call as a closed set of GET, POST and PUT variants, each fixing its
 * method string and carrying an endpoint and headers, with POST and PUT adding an optional body.
 */
package ru.rustore.sdk.pay.internal

internal sealed interface HttpRequest {
    val urlEndpoint: String
    val method: String
    val headers: Map<String, String>

    data class Get(
        override val urlEndpoint: String,
        override val headers: Map<String, String>,
    ) : HttpRequest {
        override val method: String
            get() = "GET"
    }

    data class Post(
        override val urlEndpoint: String,
        override val headers: Map<String, String>,
        val body: String?,
    ) : HttpRequest {
        override val method: String
            get() = "POST"
    }

    /**
     * Only PUT defaults headers to an empty map; GET and POST callers must always pass them.
     */
    data class Put(
        override val urlEndpoint: String,
        override val headers: Map<String, String> = emptyMap(),
        val body: String?,
    ) : HttpRequest {
        override val method: String
            get() = "PUT"
    }
}
