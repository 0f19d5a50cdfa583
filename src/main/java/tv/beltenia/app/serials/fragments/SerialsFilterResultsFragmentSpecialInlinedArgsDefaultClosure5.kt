/*
 * Reads the IS_FROM_ACTORS_EXTRA fragment argument as a Boolean, throwing ClassCastException for
 * other types.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SerialsFilterResultsFragmentSpecialInlinedArgsDefaultClosure5 : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("IS_FROM_ACTORS_EXTRA")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for IS_FROM_ACTORS_EXTRA has different class type")
        }
        // An absent argument is not treated as false; the non-null cast throws instead.
        return value as Boolean
    }
}
