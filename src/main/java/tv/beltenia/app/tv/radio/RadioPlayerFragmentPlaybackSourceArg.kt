/*
 * Declares a Fragment property read through FragmentExtra under RADIO_PLAYBACK_SOURCE_EXTRA, with
 * null as its default.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment
import tv.beltenia.app.analytics.YandexMetrica

val Fragment.radioPlaybackSource: YandexMetrica.RadioPlaybackSource by FragmentExtra(
    null,
    "RADIO_PLAYBACK_SOURCE_EXTRA"
)
