/*
 * Either builds a SystemInfoProvider for the captured AppContext, or reads the horizontal-mode
 * poster width dimension through a serial view holder's item view context.
 */
package com.misavel.prevention

import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.serials.adapters.SerialsAdapter

class DependencyContainerExternalSyntheticLambda56(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> SystemInfoProvider(field as AppContext)
        else -> (field as SerialsAdapter.SerialViewHolder).itemView.context.dimen(tv.beltenia.app.R.dimen.horizontal_mode_poster_width)
    }
}
