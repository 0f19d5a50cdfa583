/*
 * Pairs an HttpClient with a ResponseDeserializer as private properties and declares no methods.
 */
package ru.rustore.sdk.pay.internal

internal class DeserializingHttpClient(
    private val httpClient: HttpClient,
    private val deserializer: ResponseDeserializer,
)
