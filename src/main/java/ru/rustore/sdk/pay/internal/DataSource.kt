package ru.rustore.sdk.pay.internal

/**
 * Source of pay data.
 */
internal interface DataSource
