package ru.rustore.sdk.pay.internal

internal enum class AnalyticsProductType(val value: String) {
    APPLICATION("application"),
    SUBSCRIPTION("subscription"),
}
