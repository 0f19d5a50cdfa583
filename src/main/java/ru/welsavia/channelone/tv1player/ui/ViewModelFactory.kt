package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.PreferencesHelper

/**
 * Builds only ValvoroTVPlayerViewModel, handing it the same dependency instances every time, so
 * each created view model shares these objects with the caller and with any other instance built
 * by this factory.
 */
class ViewModelFactory(
    @JvmField val configParser: ConfigParser,
    @JvmField val apiMustacheResolver: ApiMustacheResolver,
    @JvmField val preferencesHelper: PreferencesHelper,
    @JvmField val statisticTrackerManager: StatisticTrackerManager,
    @JvmField val context: Context,
    @JvmField val videoPlayer: CommonPlayerInterface,
    @JvmField val featureCheckerManager: FeatureCheckerManager,
    @JvmField val userFrequencyManagerFactory: UserFrequencyManagerFactory,
    @JvmField val whiteListChecker: WhiteListChecker
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The cast is unchecked but holds, since the branch is taken only when the requested class
        // can hold a ValvoroTVPlayerViewModel.
        @Suppress("UNCHECKED_CAST")
        return if (modelClass.isAssignableFrom(ValvoroTVPlayerViewModel::class.java)) {
            ValvoroTVPlayerViewModel(
                configParser = configParser,
                apiMustacheResolver = apiMustacheResolver,
                preferencesHelper = preferencesHelper,
                statisticTrackerManager = statisticTrackerManager,
                context = context,
                videoPlayer = videoPlayer,
                featureCheckerManager = featureCheckerManager,
                userFrequencyManagerFactory = userFrequencyManagerFactory,
                whiteListChecker = whiteListChecker,
            ) as T
        } else {
            // Any class the check rejects fails here rather than falling back to a no-argument
            // constructor.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
