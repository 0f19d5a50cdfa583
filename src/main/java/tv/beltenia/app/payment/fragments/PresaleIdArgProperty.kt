/*
 * Reads a fragment's ID_EXTRA argument as a String, ignoring the property parameter.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PresaleIdArgProperty : (Fragment, KProperty<*>) -> String {


    /* PUBLIC METHODS */

    override fun invoke(fragment: Fragment, p: KProperty<*>): String {
        val value = fragment.arguments?.get("ID_EXTRA")
        // A value of the wrong type fails here with a message; a missing value fails at the final
        // cast.
        if (value != null && value !is String) {
            throw ClassCastException("Property for ID_EXTRA has different class type")
        }
        return value as String
    }
}
