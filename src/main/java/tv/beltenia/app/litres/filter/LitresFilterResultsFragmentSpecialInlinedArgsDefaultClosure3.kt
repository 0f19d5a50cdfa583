/*
 * Delegate reader for the Boolean under IS_MARKER_VISIBLE_EXTRA in the fragment's arguments.
 */
package tv.beltenia.app.litres.filter

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

internal class LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure3() : (Fragment, KProperty<*>) -> Boolean {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("IS_MARKER_VISIBLE_EXTRA")
        // Wrong types throw; an absent value fails the non-null cast below rather than defaulting
        // to false.
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for IS_MARKER_VISIBLE_EXTRA has different class type")
        }
        return value as Boolean
    }
}
