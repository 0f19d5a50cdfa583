package ru.welsavia.channelone.tv1player.p2p.checker

import kotlinx.coroutines.flow.StateFlow
import ru.welsavia.channelone.tv1player.p2p.checker.model.AllowedFeatures
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager

/**
 * Polls the feature-checker URL and publishes which features the server allows.
 */
interface FeatureCheckerManager {
    val featuresFlow: StateFlow<AllowedFeatures>

    fun setTrackerManager(trackerManager: StatisticTrackerManager)

    fun start(featureCheckerUrlRequestPeriodSec: Int?, featureCheckerUrl: String?)

    fun stop()
}
