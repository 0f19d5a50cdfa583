/*
 * Declares the contract for the app-level dependency container: read-only properties that hand out
 * shared services such as the Android Context, preferences and statistics tracking.
 * ValvoroDIAppComponent implements it by building each value lazily from its modules, so there a
 * property returns the same instance on every access.
 */
package ru.welsavia.channelone.tv1player.di.component

import android.content.Context
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.PreferencesHelper

interface AppComponent {

    val context: Context

    val configParser: ConfigParser

    val apiMustacheResolver: ApiMustacheResolver

    val preferencesHelper: PreferencesHelper

    val statisticTrackerManager: StatisticTrackerManager

    val featureCheckerManager: FeatureCheckerManager

    val userFrequencyManagerFactory: UserFrequencyManagerFactory

    val whiteListChecker: WhiteListChecker

}
