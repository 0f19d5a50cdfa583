/*
 * Reads the Int stored under TYPE_EXTRA in the fragment's arguments.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class PresaleFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> Int {
    override fun invoke(fragment: Fragment, property: KProperty<*>): Int {
        val value = fragment.arguments?.get("TYPE_EXTRA")
        // Other types fail here by name; a missing key or absent arguments make the cast below
        // fail instead.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TYPE_EXTRA has different class type")
        }
        return value as Int
    }
}
