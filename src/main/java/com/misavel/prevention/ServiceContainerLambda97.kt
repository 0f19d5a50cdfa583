/*
 * Deferred factory keyed by i: 0 reads six managers from a ServiceContainer and returns a
 * DyldWatcherHolder.Factory built with three nulls, 1 completes a coroutine job, and any other
 * value assembles an EventsAdapter for a sport row fragment.
 */
package com.misavel.prevention

import kotlinx.coroutines.JobImpl
import tv.beltenia.app.sport.adapters.EventsAdapter
import tv.beltenia.app.sport.fragments.SportHomeRowFragment
import tv.beltenia.app.sport.fragments.SportHomeRowFragmentBroadcastsAdapter22
import tv.beltenia.app.sport.fragments.SportHomeRowFragmentLambda5

class ServiceContainerLambda97(private val i: Int, private val initialContext: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> {
                val holder = initialContext as ServiceContainer
                val eventsCounterManager = holder.getEventsCounterManager()
                val eventsManager = holder.getEventsManager()
                val configManager = holder.getConfigManager()
                val resultHandler = holder.getResultHandler()
                val eventCommonParametersManager = holder.getEventCommonParametersManager()
                val preferencesManager = holder.getPreferencesManager()
                return DyldWatcherHolder.Factory(null, null, null)
            }
            // complete() moves the job to its completed state; Unit is then returned because the
            // lambda must yield a value.
            1 -> {
                (initialContext as JobImpl).complete()
                return Unit
            }
        }
        val fragment = initialContext as SportHomeRowFragment
        val preferences = fragment.preferences
        val lambda = SportHomeRowFragmentLambda5(fragment)
        // Wraps showBroadcastActions as a three-argument callable reference; the name and JVM
        // signature string identify the target as taking a View, a Broadcast and a Boolean and
        // returning void.
        val showBroadcastActions = SportHomeRowFragmentBroadcastsAdapter22(
            3,
            fragment, SportHomeRowFragment::class.java, "showBroadcastActions",
            "showBroadcastActions(Landroid/view/View;Ltv/beltenia/app/sport/models/Broadcast;Z)V", 0
        )
        val sportcastsEndlessLoader = fragment.sportcastsEndlessLoader
        // The adapter receives the fragment's preferences and sportcastsEndlessLoader as they are
        // at the moment this runs.
        return EventsAdapter(preferences, lambda, showBroadcastActions, sportcastsEndlessLoader)
    }
}
