/*
 * Chooses by classId among three results. With 0 it is a new ContextInfoProvider for the captured
 * AppContext. With 1 it calls applyPasswordVisibility(true) on a TvLoginPasswordFragment and
 * yields Unit. Otherwise it is the secondary colour resolved for a
 * LibraryFeedAdapter.ChannelItemView through getColorCompat.
 */
package com.misavel.prevention

import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.tv.auth.fragments.TvLoginPasswordFragment
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter

class DependencyContainerLambda63(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> ContextInfoProvider(captured as AppContext)
            1 -> {
                (captured as TvLoginPasswordFragment).applyPasswordVisibility(true)
                Unit
            }
            else -> getColorCompat(
                tv.beltenia.app.R.color.secondary,
                captured as LibraryFeedAdapter.ChannelItemView
            )
        }
    }
}
