/*
 * Reads the String under ID_EXTRA from a fragment's arguments as a delegated property value.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PresaleFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("ID_EXTRA")
        // A value of another type throws here; a missing value instead fails at the cast below.
        if (value != null && value !is String) {
            throw ClassCastException("Property for ID_EXTRA has different class type")
        }
        return value as String
    }
}
