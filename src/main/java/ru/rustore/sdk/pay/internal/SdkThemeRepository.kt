package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.SdkTheme

/**
 * The theme the app asked the pay sheet to use; null for the system's.
 */
interface SdkThemeRepository {
    fun sdkTheme(): SdkTheme?
}
