/*
 * A getter in property-delegate shape that reads the required library id String from the
 * fragment's arguments under LIBRARY_ID_EXTRA.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

private class LibraryFeedFragmentLibraryIdArg() :
    (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("LIBRARY_ID_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for LIBRARY_ID_EXTRA has different class type")
        }
        // A missing key or a null arguments bundle makes this non-null cast throw.
        return value as String
    }
}
