/*
 * Works like the library id getter but for LIBRARY_NAME_EXTRA, returning null when the bundle or
 * key is absent.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the optional library name from the fragment arguments.
class LibraryFeedFragmentSpecialInlinedArgsDefaultClosure2 : Function2<Fragment, KProperty<*>, String?> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val obj = thisRef.arguments?.get("LIBRARY_NAME_EXTRA")
        // Only a present non-String value throws, so a missing name is never an error.
        if (obj != null && obj !is String) throw ClassCastException("Property for LIBRARY_NAME_EXTRA has different class type")
        return obj as String?
    }
}
