/*
 * Holds an HTTP client and a response deserializer as one value.
 */
package ru.rustore.sdk.pay.internal

internal class ApiRequestDependencies(val httpClient: PayHttpClient, val deserializer: ResponseDeserializer)
