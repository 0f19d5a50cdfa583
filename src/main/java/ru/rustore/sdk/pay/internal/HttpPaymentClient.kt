/*
 * Bundles an HttpClient with a JsonDeserializer and declares no methods of its own.
 */
package ru.rustore.sdk.pay.internal

internal class HttpPaymentClient(
    private val httpClient: HttpClient,
    private val deserializer: JsonDeserializer,
)
