package ru.rustore.sdk.pay.internal

/**
 * An event about the store app's installation.
 */
internal interface RuStoreInstallationEvent
