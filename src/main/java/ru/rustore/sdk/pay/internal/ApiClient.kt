/*
 * Groups an HTTP client, exposed as a property, with a deserializer constructor parameter.
 */
package ru.rustore.sdk.pay.internal

internal class ApiClient(
    val httpClient: HttpClient,
    deserializer: JsonDeserializer2,
)
