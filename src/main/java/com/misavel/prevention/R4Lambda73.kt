/*
 * Picks by classId: 0 builds an InstalledApplicationListHandler from a ServiceContainer, 1 hands
 * the decoder to a static helper on BitmapFactoryDecoder and returns its result, and other values
 * return the playback controls bottom padding from a RadioPlayerFragment's activity.
 */
package com.misavel.prevention

import coil3.decode.BitmapFactoryDecoder
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.tv.radio.RadioPlayerFragment

class R4Lambda73(
    val classId: Int,
    val first: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val packageRepository = (first as ServiceContainer).run {
                // The dateFormatter lazy value is passed on as a Base64Decoder; the cast throws at
                // invoke time if it holds another type.
                InstalledApplicationListHandler(
                    clock,
                    appContextHolder,
                    storage,
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    resultHandler,
                    dateFormatter.value as Base64Decoder,
                    eventCommonParametersManager,
                    preferencesManager
                )
            }
            packageRepository
        }

        1 -> {
            BitmapFactoryDecoder.`$r8$lambda$IkU2c7r0f381u8BJYshQQ1nIP90`(first as BitmapFactoryDecoder)
        }

        else -> {
            val f = first as RadioPlayerFragment
            // A detached fragment has no activity, so 0 is returned instead of the dimension.
            f.activity?.dimen(R.dimen.lb_playback_controls_padding_bottom) ?: 0
        }
    }
}
