package ru.rustore.sdk.pay.internal

/**
 * A subscription period, in ISO 8601 form (e.g. "P1M").
 */
internal data class Interval(val value: String)
