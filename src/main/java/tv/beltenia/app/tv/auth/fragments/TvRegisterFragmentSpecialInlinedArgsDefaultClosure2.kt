/*
 * Reads the required RESULT_KEY_EXTRA fragment argument as a String for a property delegate.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvRegisterFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("RESULT_KEY_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for RESULT_KEY_EXTRA has different class type")
        }
        // Null passes the check above, so a missing bundle or key makes this cast throw.
        return value as String
    }
}
