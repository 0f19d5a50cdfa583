/*
 * Reads the RESULT_KEY_EXTRA fragment argument as a String; a value of another type raises
 * ClassCastException.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LoginPasswordFragmentSpecialInlinedArgsDefaultClosure4 : (Fragment, KProperty<*>) -> String {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value: Any? = thisRef.arguments?.get("RESULT_KEY_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for RESULT_KEY_EXTRA has different class type")
        }
        // Throws if the key is absent or arguments is null, as the result type is non-null.
        return value as String
    }
}
