/*
 * Returns the LIBRARY_ID_EXTRA argument as a non-null String and throws if it is absent or has
 * another type.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads the required library id from the fragment arguments.
class LibraryFeedFragmentSpecialInlinedArgsDefaultClosure : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        // A missing arguments bundle and a missing key both give null here, which then ends in the
        // NullPointerException below.
        val obj = thisRef.arguments?.get("LIBRARY_ID_EXTRA")
        // A non-String value throws here with the key in the message.
        if (obj != null && obj !is String) throw ClassCastException("Property for LIBRARY_ID_EXTRA has different class type")
        return obj as String?
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
    }
}
