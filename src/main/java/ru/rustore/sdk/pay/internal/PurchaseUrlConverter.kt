package ru.rustore.sdk.pay.internal

/**
 * What PurchaseDtoMapper needs to turn a purchase into a payment url.
 */
class PurchaseUrlConverter(
    val logger: CrashLogger,
    val purchaseTypeMapper: PurchaseTypeMapper,
)
