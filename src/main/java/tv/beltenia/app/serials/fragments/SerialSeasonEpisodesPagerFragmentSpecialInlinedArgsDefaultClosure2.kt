/*
 * Reads the SEASON_ID fragment argument as a String when invoked with a fragment and property.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SerialSeasonEpisodesPagerFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("SEASON_ID")
        // Any non-String value fails here, with a message naming the key.
        if (value != null && value !is String) {
            throw ClassCastException("Property for SEASON_ID has different class type")
        }
        // A missing key or bundle leaves null, so this cast throws.
        return value as String
    }
}
