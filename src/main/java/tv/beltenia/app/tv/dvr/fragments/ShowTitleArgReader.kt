/*
 * Fetches the flag from the fragment's arguments on every call, and fails instead of defaulting
 * when it is absent or has the wrong type.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the required Boolean "SHOW_TITLE_EXTRA" argument of a fragment
class ShowTitleArgReader : (Fragment, KProperty<*>) -> Boolean {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("SHOW_TITLE_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for SHOW_TITLE_EXTRA has different class type")
        }
        // Missing arguments or a missing key give null here, so the cast throws rather than
        // returning false.
        return value as Boolean
    }

}
