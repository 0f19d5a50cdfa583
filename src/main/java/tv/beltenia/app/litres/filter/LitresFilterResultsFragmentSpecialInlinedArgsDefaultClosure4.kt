/*
 * Delegate reader for the optional title under TITLE_EXTRA in the fragment's arguments.
 */
package tv.beltenia.app.litres.filter

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

internal class LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure4() : (Fragment, KProperty<*>) -> String? {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val value = thisRef.arguments?.get("TITLE_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for TITLE_EXTRA has different class type")
        }
        // Unlike the other readers this cast is nullable, so a missing title returns null.
        return value as String?
    }
}
