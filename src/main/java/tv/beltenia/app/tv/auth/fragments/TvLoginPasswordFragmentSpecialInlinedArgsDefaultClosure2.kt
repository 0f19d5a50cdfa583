/*
 * Reads the optional "SAVED_PASSWORD" fragment argument as a String, returning null when it is
 * absent instead of failing.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvLoginPasswordFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val key = "SAVED_PASSWORD"
        // Both a missing arguments Bundle and a missing key give null here.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is String) {
            throw ClassCastException("Property for $key has different class type")
        }
        // After the type check, value can only be null or a String, so it is returned as is.
        return value
    }
}
