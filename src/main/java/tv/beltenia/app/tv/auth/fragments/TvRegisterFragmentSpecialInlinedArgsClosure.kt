/*
 * Reads the POP_ON_SUCCESS_EXTRA fragment argument as a Boolean for a property delegate, yielding
 * true when the bundle, key or value is missing.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvRegisterFragmentSpecialInlinedArgsClosure : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        // Defaults to true when the argument is absent
        val value = thisRef.arguments?.get("POP_ON_SUCCESS_EXTRA") ?: true
        if (value is Boolean) {
            return value
        }
        // Reached only when a non-Boolean value, such as a String, is stored.
        throw ClassCastException("Property for POP_ON_SUCCESS_EXTRA has different class type")
    }
}
