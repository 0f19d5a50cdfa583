/*
 * Reads the "EMAIL" fragment argument as a non-null String when used as a property delegate
 * getter.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvLoginPasswordFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val key = "EMAIL"
        val value = thisRef.arguments?.get(key)
        // A stored value of any other type fails here with a message naming the key.
        if (value != null && value !is String) {
            throw ClassCastException("Property for $key has different class type")
        }
        // If the arguments or the key are missing, value is null and this cast throws instead of
        // returning null.
        return value as String
    }
}
