/*
 * A getter in the same shape that reads an optional library name from the fragment's arguments
 * under LIBRARY_NAME_EXTRA.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

private class LibraryFeedFragmentLibraryNameArg() :
    (Fragment, KProperty<*>) -> String? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val value = thisRef.arguments?.get("LIBRARY_NAME_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for LIBRARY_NAME_EXTRA has different class type")
        }
        // A missing key or a null bundle gives null here, and only a non-String value throws, at
        // the check above.
        return value as String?
    }
}
