/*
 * Reads the EMAIL_EXTRA fragment argument for a property delegate as a String, rejecting other
 * types.
 */
package tv.beltenia.app.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LoginPasswordFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> String {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value: Any? = thisRef.arguments?.get("EMAIL_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for EMAIL_EXTRA has different class type")
        }
        // Throws if the key or the arguments bundle is missing, since the cast is to non-null
        // String.
        return value as String
    }
}
