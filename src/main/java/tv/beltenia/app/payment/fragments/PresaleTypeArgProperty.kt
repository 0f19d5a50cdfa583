/*
 * Reads a fragment's TYPE_EXTRA argument as an Int, ignoring the property parameter.
 */
package tv.beltenia.app.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PresaleTypeArgProperty : (Fragment, KProperty<*>) -> Int {


    /* PUBLIC METHODS */

    override fun invoke(fragment: Fragment, p: KProperty<*>): Int {
        val value = fragment.arguments?.get("TYPE_EXTRA")
        // A value of the wrong type fails here with a message; a missing value fails at the final
        // cast.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TYPE_EXTRA has different class type")
        }
        return value as Int
    }
}
