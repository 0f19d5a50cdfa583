/*
 * Returns one of three results by classId. With 0 it is a new DataSourceCheck wired from seven
 * DependencyContainer services. With 1 it calls applyPasswordVisibility(false) on a
 * TvLoginPasswordFragment. Any other value gives the dark channel-card outline drawable for a
 * LibraryFeedAdapter.ChannelItemView.
 */
package com.misavel.prevention

import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.tv.auth.fragments.TvLoginPasswordFragment
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter

class DependencyContainerLambda61(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val container = captured as DependencyContainer
                DataSourceCheck(
                    container.dataSource, container.eventsCounterManager, container.eventsManager,
                    container.configManager, container.resultHandler, container.eventCommonParametersManager,
                    container.preferencesManager
                )
            }
            1 -> {
                (captured as TvLoginPasswordFragment).applyPasswordVisibility(false)
                // Unit is returned because invoke must yield a value even for this branch, which
                // only has a side effect.
                Unit
            }
            else -> getDrawableCompat(
                tv.beltenia.app.R.drawable.tv_channel_card_outline_dark,
                captured as LibraryFeedAdapter.ChannelItemView
            )
        }
    }
}
