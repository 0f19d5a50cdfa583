/*
 * Holds a general analytics parameters factory and a metrics sender, nothing else.
 */
package ru.rustore.sdk.pay.internal

internal class AnalyticsTracker(
    private val generalAnalyticsParametersFactory: GeneralAnalyticsParametersFactory,
    private val analyticsSender: MetricsSender,
)
