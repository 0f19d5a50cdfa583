/*
 * Picks by classId: 0 builds an ImsiForDeviceManager from a ServiceContainer, 1 reads the
 * horizontal poster width through a recommendations view holder's context, and other values read a
 * playback rows dimension from a RadioPlayerFragment's activity.
 */
package com.misavel.prevention

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.channels.adapters.TelecastDetailsAdapter
import tv.beltenia.app.tv.radio.RadioPlayerFragment

class R4Lambda72(
    val classId: Int,
    val first: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val imsiHandler = (first as ServiceContainer).run {
                // The requestFactory lazy value is cast to DeviceDataInfo; any other type there
                // throws at invoke time.
                ImsiForDeviceManager(
                    requestFactory.value as DeviceDataInfo,
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    resultHandler,
                    eventCommonParametersManager,
                    preferencesManager
                )
            }
            imsiHandler
        }

        1 -> {
            (first as TelecastDetailsAdapter.RecommendationsViewHolder).itemView.context.dimen(R.dimen.horizontal_mode_poster_width)
        }

        else -> {
            val f = first as RadioPlayerFragment
            // activity is null while the fragment is not attached, so the result falls back to 0.
            f.activity?.dimen(R.dimen.lb_playback_other_rows_center_to_bottom) ?: 0
        }
    }
}
