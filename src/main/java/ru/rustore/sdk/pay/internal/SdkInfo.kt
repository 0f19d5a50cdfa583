package ru.rustore.sdk.pay.internal

/**
 * The type of the SDK (Kotlin, Flutter, Unity, ...) sent with pay requests.
 */
internal data class SdkInfo(val sdkType: String)
