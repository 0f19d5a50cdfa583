/*
 * Reads the radio playback source from a fragment's arguments: null when the arguments or the key
 * are missing, a ClassCastException when the stored value has another type.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.analytics.YandexMetrica

class RadioPlaybackSourceExtraReader : (Fragment, KProperty<*>) -> YandexMetrica.RadioPlaybackSource? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): YandexMetrica.RadioPlaybackSource? {
        val playbackSource = thisRef.arguments?.get("RADIO_PLAYBACK_SOURCE_EXTRA")
                ?: return null
        if (playbackSource is YandexMetrica.RadioPlaybackSource) return playbackSource
        throw ClassCastException("Property for RADIO_PLAYBACK_SOURCE_EXTRA has different class type")
    }
}
