/*
 * Reads the SHOW_TITLE_EXTRA Boolean from a fragment's arguments, shaped like a property getter
 * taking the owner and the property.
 */
package tv.beltenia.app.tv.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class DvrFeedFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("SHOW_TITLE_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for SHOW_TITLE_EXTRA has different class type")
        }
        // A missing argument or arguments bundle leaves value null, and this cast then throws.
        return value as Boolean
    }
}
