/*
 * Reads the timestamp Int from the fragment's arguments under TIMESTAMP_EXTRA, serving as a
 * property delegate's getter.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvTelecastDetailsFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> Int {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int {
        val value = thisRef.arguments?.get("TIMESTAMP_EXTRA")
        // A stored value of another type fails here, naming the key.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TIMESTAMP_EXTRA has different class type")
        }
        return value as Int
    }
}
