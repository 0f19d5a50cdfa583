/*
 * Reads the optional TITLE_EXTRA fragment argument as a nullable string.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SerialsFilterResultsFragmentSpecialInlinedArgsDefaultClosure4 : (Fragment, KProperty<*>) -> String? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val value = thisRef.arguments?.get("TITLE_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for TITLE_EXTRA has different class type")
        }
        // Unlike the other argument readers, a missing bundle or key yields null here instead of
        // throwing.
        return value as String?
    }
}
