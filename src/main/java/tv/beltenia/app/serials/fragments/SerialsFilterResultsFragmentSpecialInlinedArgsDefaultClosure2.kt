/*
 * Reads the FILTERS_QUERY_EXTRA fragment argument as a non-null string.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SerialsFilterResultsFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("FILTERS_QUERY_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for FILTERS_QUERY_EXTRA has different class type")
        }
        // The cast throws when the bundle or key is absent, so callers must always supply this
        // argument.
        return value as String
    }
}
