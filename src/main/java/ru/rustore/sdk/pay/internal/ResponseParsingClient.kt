package ru.rustore.sdk.pay.internal

/**
 * Pairs a request factory holder with a response parser.
 */
internal class ResponseParsingClient(
    private val httpClient: RequestFactoryHolder,

    private val responseDeserializer: ResponseParser,
)
