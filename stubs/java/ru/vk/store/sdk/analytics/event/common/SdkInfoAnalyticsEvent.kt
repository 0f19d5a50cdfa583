// Plain stand-in for the RuStore SDK analytics (not served): events are not sent anywhere.
package ru.vk.store.sdk.analytics.event.common

import ru.rustore.sdk.core.config.SdkType

data class SdkInfoAnalyticsEvent(
    val sdkName: String,
    val sdkVersion: String,
    val sdkType: SdkType,
)
