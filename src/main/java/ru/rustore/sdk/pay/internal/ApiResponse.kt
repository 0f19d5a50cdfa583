package ru.rustore.sdk.pay.internal

/**
 * A response of the pay API; json is the response body.
 */
class ApiResponse(val json: String)
