package ru.rustore.sdk.pay.internal

/**
 * The result a finished payment hands back.
 */
internal interface PurchaseResult
