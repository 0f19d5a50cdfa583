/*
 * Reads the DVR flag Boolean from the fragment's arguments under DVR_EXTRA, serving as a property
 * delegate's getter.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvTelecastDetailsFragmentSpecialInlinedArgsDefaultClosure4 : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("DVR_EXTRA")
        // A stored value of another type fails here, naming the key.
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for DVR_EXTRA has different class type")
        }
        return value as Boolean
    }
}
