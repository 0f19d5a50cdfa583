/*
 * Deferred factory whose branch is chosen by i: 0 builds a WhoCallsHandler from a dependency
 * container, and any other value marks one broadcast in a sport row fragment's adapter. Both
 * context arguments are untyped and cast inside each branch, so the caller must pair i with
 * matching objects or a ClassCastException follows.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.SportHomeRowFragment
import tv.beltenia.app.sport.models.Broadcast

class ServiceContainerLambda93(private val initialContext: Any, private val i: Int, private val initialContext2: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> {
                val appContext = initialContext as AppContext
                val provider = initialContext2 as DependencyContainer
                val contactsInfoProvider = provider.contactsInfoProvider
                val permissionChecker = provider.getPermissionChecker()
                val appLifecycleTracker = provider.getAppLifecycleTracker()
                val preferencesManager = provider.getPreferencesManager()
                val eventsCounterManager = provider.getEventsCounterManager()
                val eventsManager = provider.getEventsManager()
                val configManager = provider.getConfigManager()
                val alarmClock = provider.getAlarmClock()
                val resultHandler = provider.getResultHandler()
                val eventCommonParametersManager = provider.getEventCommonParametersManager()
                // Only the config, common-parameter and preferences managers reach the handler;
                // the other getters still run first, so any side effects they have happen before
                // construction.
                return WhoCallsHandler(configManager, eventCommonParametersManager, preferencesManager)
            }
        }
        val rowFragment = initialContext as SportHomeRowFragment
        val broadcast = initialContext2 as Broadcast
        val companion = SportHomeRowFragment.Companion
        // Updates the adapter item whose id matches the broadcast, passing true, then returns Unit
        // so the lambda still yields a value.
        rowFragment.broadcastsAdapter.updateItem(broadcast.id, true)
        return Unit
    }
}
