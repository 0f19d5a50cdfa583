/*
 * Reads the TITLE_RES_ID_EXTRA fragment argument as an Int, rejecting other types with
 * ClassCastException.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LoginPasswordFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> Int {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int {
        val value: Any? = thisRef.arguments?.get("TITLE_RES_ID_EXTRA")
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TITLE_RES_ID_EXTRA has different class type")
        }
        // Throws when the key or the arguments bundle is missing, because Int here is non-null.
        return value as Int
    }
}
