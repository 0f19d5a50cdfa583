/*
 * Reads the required "RESULT_KEY_EXTRA" fragment argument as a String, with the same checks as the
 * "EMAIL" reader.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvLoginPasswordFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val key = "RESULT_KEY_EXTRA"
        val value = thisRef.arguments?.get(key)
        // A non-String value is rejected with a ClassCastException that names the key.
        if (value != null && value !is String) {
            throw ClassCastException("Property for $key has different class type")
        }
        // If the arguments Bundle or the key is absent, value is null and this cast throws.
        return value as String
    }
}
