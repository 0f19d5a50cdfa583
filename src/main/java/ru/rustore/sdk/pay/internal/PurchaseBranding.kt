package ru.rustore.sdk.pay.internal

/**
 * Whether the pay sheet shows the store's branding.
 */
internal data class PurchaseBranding(val enabled: Boolean)
