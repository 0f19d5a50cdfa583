/*
 * Reads the Int under TYPE_EXTRA from a fragment's arguments as a delegated property value.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PresaleFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> Int {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int {
        val value = thisRef.arguments?.get("TYPE_EXTRA")
        // A value of another type throws here; a missing value instead fails at the cast below.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TYPE_EXTRA has different class type")
        }
        return value as Int
    }
}
