/*
 * Reads the String stored under ITEM_ID_EXTRA in the fragment's arguments.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class PresaleFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String {
    override fun invoke(fragment: Fragment, property: KProperty<*>): String {
        val value = fragment.arguments?.get("ITEM_ID_EXTRA")
        // Other types fail here by name; a missing key or absent arguments make the cast below
        // fail instead.
        if (value != null && value !is String) {
            throw ClassCastException("Property for ITEM_ID_EXTRA has different class type")
        }
        return value as String
    }
}
