/*
 * Property-delegate reader that returns the fragment argument under FILTERS_QUERY_EXTRA as a
 * string.
 */
package tv.beltenia.app.litres.filter

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

internal class LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure2() : (Fragment, KProperty<*>) -> String {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("FILTERS_QUERY_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for FILTERS_QUERY_EXTRA has different class type")
        }
        // An absent value fails this non-null cast, so the argument must be set.
        return value as String
    }
}
