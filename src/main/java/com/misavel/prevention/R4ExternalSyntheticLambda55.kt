/*
 * Chooses among four results by `$r8$classId`. Id 0 builds a CodeSignatureCheck from seven
 * container services, and id 1 returns a fixed address string. Id 2 returns a
 * ContractDetailsFragment's viewModelFactory, and other ids fire the skip-previous action on a
 * playback controls view holder.
 */
package com.misavel.prevention

import tv.beltenia.app.satellite.fragments.ContractDetailsFragment
import tv.beltenia.app.tv.player.views.PlaybackControlsRowPresenter

class R4ExternalSyntheticLambda55(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                val appInfo = (container.appInfoLazy as Lazy<*>).value as AppInfo
                val eventsCounterManager = container.eventsCounterManager()
                val eventsManager = container.eventsManager()
                val configManager = container.configManager()
                val resultHandler = container.resultHandler()
                val eventCommonParametersManager = container.eventCommonParametersManager()
                val preferencesManager = container.preferencesManager()
                // The AppInfo lazy is read first but passed fourth, so the arguments must follow
                // the constructor's order, not the fetch order.
                CodeSignatureCheck(
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    appInfo,
                    resultHandler,
                    eventCommonParametersManager,
                    preferencesManager
                )
            }
            // This branch never reads `f$0`, so any captured value works with id 1.
            1 -> "https://example.com/"
            2 -> (`f$0` as ContractDetailsFragment).viewModelFactory
            else -> {
                val holder = `f$0` as PlaybackControlsRowPresenter.ViewHolder
                // If no click listener is set the safe call does nothing; otherwise the listener
                // receives the holder's skipPreviousAction.
                holder.onActionClickListener?.invoke(holder.skipPreviousAction)
                Unit
            }
        }
    }
}
