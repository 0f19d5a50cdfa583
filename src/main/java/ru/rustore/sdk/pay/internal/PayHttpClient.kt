package ru.rustore.sdk.pay.internal

/**
 * Sends requests of the pay API.
 */
internal interface PayHttpClient
