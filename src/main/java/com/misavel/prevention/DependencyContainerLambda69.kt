/*
 * Returns one of three values by classId. With 0 it is a NetstatCheck assembled from
 * DependencyContainer services. With 1 it is a one-element list wrapping a captured Pair.
 * Otherwise it is the description EditText of the first action in a TvRecoverPasswordFragment.
 */
package com.misavel.prevention

import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import tv.beltenia.app.tv.auth.fragments.TvRecoverPasswordFragment

class DependencyContainerLambda69(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val container = captured as DependencyContainer
                val currentTime: CurrentTime = container.currentTime
                // Unlike the other arguments, the NetstatInfoProvider is not read from the
                // container: a new one is built on each call from the container's commandExecutor.
                val netstatInfoProvider = NetstatInfoProvider(container.commandExecutor)
                val appLifecycleTracker: AppLifecycleTracker = container.appLifecycleTracker
                val eventsCounterManager: EventsCounterManager = container.eventsCounterManager
                val eventsManager: EventsManager = container.eventsManager
                val configManager: ConfigManager = container.configManager
                val preferencesManager: PreferencesManager = container.preferencesManager
                val resultHandler: ResultHandler = container.resultHandler
                val eventCommonParametersManager: EventCommonParametersManager = container.eventCommonParametersManager
                NetstatCheck(
                    currentTime, netstatInfoProvider, appLifecycleTracker, eventsCounterManager, eventsManager,
                    configManager, preferencesManager, resultHandler, eventCommonParametersManager
                )
            }
            // Because the cast targets a non-null Pair<*, *>, a null or non-Pair capture makes it
            // throw rather than produce a list.
            1 -> listOf(captured as Pair<*, *>)
            else -> {
                val fragment: GuidedStepSupportFragment = captured as TvRecoverPasswordFragment
                // getActionItemView(0) is null when no view exists for action 0, and the ?. chain
                // then returns null. findViewById also yields null if that view lacks the
                // description id.
                fragment.getActionItemView(0)
                    ?.findViewById<EditText>(tv.beltenia.app.R.id.guidedactions_item_description)
            }
        }
    }
}
