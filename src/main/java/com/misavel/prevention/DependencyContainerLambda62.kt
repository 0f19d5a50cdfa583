/*
 * Dispatches on classId to one of three results. With 0 it builds a CheckCoordinator from eleven
 * DependencyContainer members. With 1 it returns the viewModelFactory of a
 * TvLoginPasswordFragment. Any other value loads the light channel-card outline drawable for a
 * LibraryFeedAdapter.ChannelItemView. captured must hold the type its branch casts to, or the cast
 * throws ClassCastException.
 */
package com.misavel.prevention

import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.tv.auth.fragments.TvLoginPasswordFragment
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter

class DependencyContainerLambda62(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val container = captured as DependencyContainer
                CheckCoordinator(
                    container.coordinatorStore, container.currentTime, container.taskRunner,
                    container.reportUploader, container.sessionStore, container.alarmClock,
                    container.preferencesManager, container.configManager, container.eventQueue,
                    container.networkMonitor, container.logWriter
                )
            }
            1 -> {
                // viewModelFactory is read through the BaseGuidedStepSupportFragment type, while
                // the cast itself still requires the object to be a TvLoginPasswordFragment.
                val fragment: BaseGuidedStepSupportFragment = captured as TvLoginPasswordFragment
                fragment.viewModelFactory
            }
            else -> getDrawableCompat(
                tv.beltenia.app.R.drawable.tv_channel_card_outline_light,
                captured as LibraryFeedAdapter.ChannelItemView
            )
        }
    }
}
