/*
 * Reads the radio station id string from a fragment's arguments, yielding null when arguments or
 * key are absent and throwing ClassCastException for a non-string value.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class RadioStationIdExtraReader : (Fragment, KProperty<*>) -> String? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val playerStationId = thisRef.arguments?.get("RADIO_STATION_ID_EXTRA")
                ?: return null
        if (playerStationId is String) return playerStationId
        throw ClassCastException("Property for RADIO_STATION_ID_EXTRA has different class type")
    }
}
