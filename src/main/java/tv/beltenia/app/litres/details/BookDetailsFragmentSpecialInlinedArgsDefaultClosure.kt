/*
 * Acts as a property-delegate getter that reads a fragment's book_id_extra argument and returns it
 * as a String.
 */
package tv.beltenia.app.litres.details

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Properties delegates for extra parameters.
 */
class BookDetailsFragmentSpecialInlinedArgsDefaultClosure : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("book_id_extra")
        // A present non-String value fails here. A missing bundle or key fails later, at the cast
        // below.
        if (value != null && value !is String) {
            throw ClassCastException("Property for ${"book_id_extra"} has different class type")
        }
        return value as String
    }
}
