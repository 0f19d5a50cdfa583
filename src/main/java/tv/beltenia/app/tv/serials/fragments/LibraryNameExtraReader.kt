/*
 * Reads the optional library name string from fragment arguments. It returns null when the key or
 * the arguments are absent and throws ClassCastException only when the stored value is not a
 * String.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LibraryNameExtraReader : (Fragment, KProperty<*>) -> String? {
    override fun invoke(fragment: Fragment, property: KProperty<*>): String? {
        val value = fragment.arguments?.get("LIBRARY_NAME_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for LIBRARY_NAME_EXTRA has different class type")
        }
        return value
    }
}
