/*
 * Reads the telecast id string from the fragment's arguments under TELECAST_ID_EXTRA, serving as a
 * property delegate's getter.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvTelecastDetailsFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("TELECAST_ID_EXTRA")
        // A stored value of another type fails here, naming the key.
        if (value != null && value !is String) {
            throw ClassCastException("Property for TELECAST_ID_EXTRA has different class type")
        }
        return value as String
    }
}
