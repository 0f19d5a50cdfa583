/*
 * Reads the required library id string from fragment arguments, with the signature of a
 * property-reading function. It throws ClassCastException for a non-String value and
 * NullPointerException when the key or the arguments are missing.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LibraryIdExtraReader : (Fragment, KProperty<*>) -> String {
    override fun invoke(fragment: Fragment, property: KProperty<*>): String {
        val value = fragment.arguments?.get("LIBRARY_ID_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for LIBRARY_ID_EXTRA has different class type")
        }
        if (value == null) {
            throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        }
        return value
    }
}
