package ru.rustore.sdk.pay.internal

/**
 * Reads response bodies of the pay API.
 */
internal interface JsonDeserializer2
