/*
 * Reads the PASSWORD_EXTRA fragment argument as an optional String, throwing ClassCastException
 * for any other type.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LoginPasswordFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String? {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val value: Any? = thisRef.arguments?.get("PASSWORD_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for PASSWORD_EXTRA has different class type")
        }
        // A missing key or absent arguments bundle yields null here instead of throwing.
        return value as String?
    }
}
