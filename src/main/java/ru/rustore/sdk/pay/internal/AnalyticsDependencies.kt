/*
 * Groups the analytics parameter factory and the metrics sender into one holder.
 */
package ru.rustore.sdk.pay.internal

internal class AnalyticsDependencies(
    val generalAnalyticsParametersFactory: GeneralAnalyticsParametersFactory,
    val analyticsSender: MetricsSender
)
